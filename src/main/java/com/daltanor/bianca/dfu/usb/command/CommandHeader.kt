/*
 * Defines the size, command class and command ID bytes for each device command, grouped by class
 * byte: 0x00 miscellaneous, 0x05 profile, 0x02 button, 0x0C controller, 0x10 DFU and 0xFE haptic.
 * Each open group class fixes the class byte. Its singletons fix size and ID, while GetProfileIds
 * and GetControllerIds take their size at construction. Among the entries here, those named Get
 * use IDs of 0x80 or above, and those named Set use IDs below that.
 */
package com.daltanor.bianca.dfu.usb.command

/**
 * The constructor is private, so only the types nested here can extend CommandHeader, which keeps
 * the set of headers closed.
 */
abstract class CommandHeader private constructor(size: Byte, clazz: Byte, id: Byte) : BaseCommandHeader(size, clazz, id) {
    // Device Miscellaneous

    open class DeviceMiscellaneous(size: Byte, id: Byte) : CommandHeader(size, 0x00, id)

    /**
     * IDs of 0x80 and above need toByte because Kotlin Int literals above 127 do not fit a Byte;
     * 0x81 becomes -127.
     */
    object GetFirmwareVersion : DeviceMiscellaneous(0x02, 0x81.toByte())
    object SetDeviceMode : DeviceMiscellaneous(0x02, 0x04)

    // Profile

    open class Profile(size: Byte, id: Byte) : CommandHeader(size, 0x05, id)

    object GetNumberOfProfiles : Profile(0x01, 0x80.toByte())

    object SetActiveProfileId : Profile(0x01, 0x04)
    object SetProfileReset : Profile(0x01, 0x0B)
    object GetActiveProfileId : Profile(0x01, 0x84.toByte())

    class GetProfileIds(
        size: Byte
    ) : Profile(
        size = size,
        id = 0x81.toByte()
    )

    // Button

    open class ButtonAndKey(size: Byte, id: Byte) : CommandHeader(size, 0x02, id)

    object GetButtonMapping : ButtonAndKey(0x0A, 0x8C.toByte())

    object SetSingleButtonAssignment : ButtonAndKey(0x0A, 0x0C)

    // Controller

    open class Controller(size: Byte, id: Byte) : CommandHeader(size, 0x0C, id)

    object SetAnalogControlSensitivity : Controller(0x03.toByte(), 0x02)
    object GetAnalogControlSensitivity : Controller(0x03.toByte(), 0x82.toByte())

    object SetSingleJoystickAssignment : Controller(0x10, 0x09)

    class GetControllerIds(
        size: Byte
    ) : Controller(
        size = size,
        id = 0x80.toByte(),
    )

    // DFU

    open class Dfu(size: Byte, id: Byte) : CommandHeader(size, 0x10, id)

    object SetErase : Dfu(0x08, 0x01)
    object SetProgram : Dfu(0x08, 0x02)
    /**
     * Exit and Abort carry a size of zero, unlike the other DFU headers.
     */
    object SetExit : Dfu(0x00, 0x05)
    object SetAbort : Dfu(0x00, 0x04)

    object GetDeviceInformation : Dfu(0x09, 0x80.toByte())
    object GetVerify : Dfu(0x05, 0x83.toByte())

    // Haptic

    class SendHapticAudioData(dataSize: Int, audioSelect: Byte) : CommandHeader(
        size = dataSize.toByte(),
        clazz = 0xFE.toByte(),
        id = audioSelect
    ) {
        // Builds a ten-byte header: two leading marker bytes, two data-size bytes, three zero
        // bytes, then size, class and ID. dataSize is narrowed with toByte, so only its low eight
        // bits become size; 300 becomes 44.
        override fun getHeader(): ByteArray {
            val dataSizeBytes = byteArrayOf(0, 0)

            return byteArrayOf(
                0x55.toByte(), 0xAA.toByte(),
                dataSizeBytes[0], dataSizeBytes[1],
                0x00, 0x00, 0x00,
                size, commandClass, commandId
            )
        }
    }
}
