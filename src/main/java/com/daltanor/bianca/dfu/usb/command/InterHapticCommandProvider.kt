/*
 * Builds Interhaptics commands: getting and setting the mode by a Usage byte, and getting and
 * setting haptic gain addressed by usage plus a two-byte body part ID.
 */
package com.daltanor.bianca.dfu.usb.command

object InterHapticCommandProvider {

    fun provideGetDeviceReport(): Command = Command("IhHE_GetDeviceReport", byteArrayOf())

    fun provideSetInterhapticsModeCommand(mode: Usage): Command =
        Command("SetInterhapticsMode", byteArrayOf(mode.value))

    fun provideGetInterhapticsModeCommand(): Command =
        Command("GetInterhapticsMode", byteArrayOf(0))

    /**
     * The payload is usage, the two body part bytes, then gain. With the defaults and gain [0,
     * 100] it is [0, 0, 0, 0, 100].
     */
    fun provideSetInterhapticsHapticsGainCommand(
        usage: Usage = Usage.DESIGN_MODE,
        bodyPartID: HapticGain.BodyPartID = HapticGain.BodyPartID.ALL,
        gain: ByteArray
    ): Command =
        Command("SetInterhapticsHapticsGain", byteArrayOf(usage.value) + bodyPartID.value + gain)

    /**
     * Same layout as the setter, with two zero bytes where the gain would go.
     */
    fun provideGetInterhapticsHapticsGainCommand(
        usage: Usage = Usage.DESIGN_MODE,
        bodyPartID: HapticGain.BodyPartID = HapticGain.BodyPartID.ALL
    ): Command = Command("GetInterhapticsHapticsGain", byteArrayOf(usage.value) + bodyPartID.value + byteArrayOf(0, 0))

    /**
     * A mutable holder matching the setter's arguments; its default gain is the two bytes 0 and
     * 100.
     */
    data class HapticGain(
        var usage: Usage = Usage.DESIGN_MODE,
        var bodyPartID: BodyPartID = BodyPartID.ALL,
        var gain: ByteArray = byteArrayOf(0, 100)
    ){

        enum class BodyPartID(val value: ByteArray) {
            ALL(byteArrayOf(0x00, 0x00)),
            BP_RIGHT_PALM(byteArrayOf(0x00, 0x74)),
            BP_LEFT_PALM(byteArrayOf(0x00, 0xD8.toByte())),
        }
    }

    enum class Usage(val value: Byte) {
        DESIGN_MODE(0x00),
        A2H_MODE(0x01),
        ERM_MODE(0x02);

        companion object {
            /**
             * Returns null for any byte other than 0, 1 or 2.
             */
            fun fromValue(value: Byte): Usage? = entries.find { it.value == value }
        }
    }
}
