/*
 * Builds named miscellaneous device commands, each a Command holding a name and a raw payload.
 * Write commands put the caller's values in the payload. Read commands send a fixed-length zero
 * buffer or a class byte. The nested enums and constants give meaning to the exchanged bytes:
 * edition info fields, the two device modes and polling periods encoded as single-bit flags.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

object DeviceMiscellaneousCommandProvider : BaseCommandProvider<CommandHeader.DeviceMiscellaneous>() {

    //********************** write command ************************//

    /**
     * Set Device mode command,
     * @param mode DEVICE_MODE_NORMAL(0) or DEVICE_MODE_DRIVER(3)
     */
    fun provideSetDeviceModeCommand(mode: Byte, param: Byte = 0): Command =
        Command("SetDeviceMode", byteArrayOf(mode, param))

    /**
     * Set Interhaptics data payload
     */
    fun provideSetInterhapticsStreamFrameCommand(data: ByteArray): Command =
        Command("SetInterhapticsStreamFrame", data)

    /**
     * @param controllerClasses
     * @param period refer to [DevicePollingPeriod]
     */
    fun provideSetUSBHighSpeedPollingPeriodCommand(
        controllerClasses: Byte,
        period: Byte
    ): Command =
        Command("SetUSBHighSpeedPollingPeriod", byteArrayOf(controllerClasses, period))

    /**
     * Wraps DFU firmware data in a command.
     */
    fun provideUpdateFirmwareVersionCommand(firmwareData: ByteArray): Command =
        Command("DfuFirmwareUpdater", firmwareData)



    //********************** read command ************************//
    /**
     * Get device mode command
     */
    fun provideGetDeviceModeCommand(): Command = Command("GetDeviceMode", ByteArray(2))

    /**
     * Get product ID command
     */
    fun provideGetDevicePIDCommand(): Command = Command("GetDevicePID", ByteArray(2))

    /**
     * The payload is the controller class followed by one zero byte, two bytes in total.
     */
    fun provideGetDeviceSupportedPollingPeriodCommand(
        controllerClasses: Byte
    ): Command =
        Command("GetDeviceSupportedPollingPeriod", byteArrayOf(controllerClasses, 0))

    /**
     * Sends three zero bytes, the same count as the entries of GetEditionInformationIndex.
     */
    fun provideGetEditionInformation(): Command = Command("GetEditionInformation", ByteArray(3))

    /**
     * Get firmware version command
     */
    fun provideGetFirmwareVersionCommand(): Command = Command("GetFirmwareVersion", ByteArray(4))

    fun provideGetDeviceHWVersionID(): Command = Command("GetDeviceHWVersionID", byteArrayOf(0,0,0,0))

    /**
     * Get serial number command
     */
    fun provideGetSerialNumberCommand(): Command = Command("GetSerialNumber", ByteArray(16))

    /**
     * Unlike the supported-period query, this payload is the class byte alone, one byte long.
     */
    fun provideGetUSBHighSpeedPollingPeriodCommand(
        controllerClasses: Byte
    ): Command =
        Command("GetUSBHighSpeedPollingPeriod", byteArrayOf(controllerClasses))

    enum class GetEditionInformationIndex {
        KEYBOARD_LAYOUT,
        EDITION_VALUE,
        FIRMWARE_ID,
    }

    /**
     * Mode bytes for provideSetDeviceModeCommand.
     */
    const val DEVICE_MODE_NORMAL: Byte = 0
    const val DEVICE_MODE_DRIVER: Byte = 3

    /**
     * Each rate owns one bit, from bit 0 for 8000 Hz up to bit 6 for 125 Hz. A supported-rate mask
     * of 0b0000_1100 therefore parses to HZ_2000 and HZ_1000, in entry order.
     */
    enum class DevicePollingPeriod(val value: Byte, private val readableValue: String) {
        HZ_8000(0b0000_0001, "8000"),
        HZ_4000(0b0000_0010, "4000"),
        HZ_2000(0b0000_0100, "2000"),
        HZ_1000(0b0000_1000, "1000"),
        HZ_500(0b0001_0000, "500"),
        HZ_250(0b0010_0000, "250"),
        HZ_125(0b0100_0000, "125");

        /**
         * A localized label built from the hz format string and the plain number, re-read on each
         * access.
         */
        val label: String
            get() = getStringExt(R.string.hz, readableValue)

        companion object {
            // Exact match only: a mask with more than one bit set, or with none set, returns null.
            fun fromValue(value: Byte): DevicePollingPeriod? =
                entries.find { it.value == value }

            // Each period is a bit flag; keep the ones set in the given mask
            fun parsePollingRateSupportList(byteValue: Byte) =
                DevicePollingPeriod.entries.filter { (it.value.toInt() and byteValue.toInt()) != 0 }
        }
    }

}
