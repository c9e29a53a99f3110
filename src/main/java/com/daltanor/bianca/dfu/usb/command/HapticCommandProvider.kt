/*
 * Builds haptic commands whose payloads start with profile 0. Per-side settings then add a channel
 * ID: 1 for left, 2 for right.
 */
package com.daltanor.bianca.dfu.usb.command

object HapticCommandProvider {

    private const val HAPTIC_PROFILE: Byte = 0
    private const val HAPTIC_ID_L_CHANNEL: Byte = 1
    private const val HAPTIC_ID_R_CHANNEL: Byte = 2

    const val HAPTIC_STATE_OFF: Byte = 0
    const val HAPTIC_STATE_ON: Byte = 1

    const val MOTOR_INVERT_DISABLE: Byte = 0
    const val MOTOR_INVERT_ENABLE: Byte = 1

    fun provideSetHapticStateLCommand(isOn: Boolean): Command =
        Command("SetHapticStateControl", byteArrayOf())

    fun provideSetHapticStateRCommand(isOn: Boolean): Command =
        Command("SetHapticStateControl", byteArrayOf())

    /**
     * The payload is profile, channel, intensity, so setting the left side to 50 sends [0, 1, 50].
     */
    fun provideSetHapticIntensityLCommand(value: Byte): Command =
        Command("SetHapticIntensity", byteArrayOf(HAPTIC_PROFILE, HAPTIC_ID_L_CHANNEL, value))

    fun provideSetHapticIntensityRCommand(value: Byte): Command =
        Command("SetHapticIntensity", byteArrayOf(HAPTIC_PROFILE, HAPTIC_ID_R_CHANNEL, value))

    /**
     * toByte keeps only the low 8 bits, so 300 is sent as 44 and 200 as the signed byte -56.
     */
    fun provideSetMasterVolumeCommand(volume: Int): Command =
        Command("SetMasterVolume", byteArrayOf(HAPTIC_PROFILE, volume.toByte()))

    fun provideSetMotorVibrationInvertCommand(enable: Boolean): Command =
        Command("SetMotorVibrationInvert", byteArrayOf())

    /**
     * The query carries just the profile byte.
     */
    fun provideGetMotorVibrationInvertCommand(): Command =
        Command("GetMotorVibrationInvert", byteArrayOf(HAPTIC_PROFILE))
}
