/*
 * Frames haptic audio chunks. The header records the data length and a mono, stereo or stop
 * selector, and providerCommand builds the raw bytes with a 64-byte payload size.
 */
package com.daltanor.bianca.dfu.usb.command

object HapticAudioProvider : BaseCommandProvider<CommandHeader.SendHapticAudioData>() {

    private const val PAYLOAD_SIZE = 64
    private const val AUDIO_MONO: Byte = 0x78
    private const val AUDIO_STEREO: Byte = 0x79
    private const val AUDIO_STOP: Byte = 0x7A

    fun provideSendAudioHapticDataCommand(data: ByteArray, audioSelect: Byte = AUDIO_STEREO): ByteArray =
        providerCommand(CommandHeader.SendHapticAudioData(data.size, audioSelect), data, PAYLOAD_SIZE)
}
