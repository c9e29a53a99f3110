/*
 * Builds the parameter payloads for controller-class commands, each a Command holding a name and a
 * byte buffer. The provider is typed to CommandHeader.Controller through BaseCommandProvider. Most
 * Get builders fill value slots with zero placeholders, so their payload is as long as the
 * matching Set payload. The enums and constants at the end hold the byte values that callers pass
 * in as parameters.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.common.extension.toStringBusHoundFormat
import com.daltanor.bianca.common.extension.toTwoBitByte
import timber.log.Timber

object ControllerCommandProvider : BaseCommandProvider<CommandHeader.Controller>() {

    /**
     * GetAnalogControlSensitivity 0x0C 0x82
     */
    fun provideGetAnalogControlSensitivity(
        controllerClass: Byte = ControllerClasses.ANDROID_VIRTUAL_TOUCH.value,
        id: Byte
    ) = Command(
        name = "GetAnalogControlSensitivity",
        buffer = byteArrayOf(
            controllerClass,//param 0:Controller Class
            id,//param 1:Control ID
        )
    )

    /**
     * SetAnalogControlSensitivity 0x0C 0x02
     */
    fun provideSetAnalogControlSensitivity(
        controllerClass: Byte = ControllerClasses.ANDROID_VIRTUAL_TOUCH.value,
        id: Byte,
        sensitivity: Byte = 100
    ) = Command(
        name = "SetAnalogControlSensitivity",
        buffer = byteArrayOf(
            controllerClass,//param 0:Controller Class
            id,//param 1:Control ID
            sensitivity//param 2:Sensitivity
        )
    )

    /**
     * SetSingleJoystickAssignment  0x0C 0x09
     */
    fun provideSetSingleJoystickAssignmentCommand(
        joystickId: Short,
        coordinateX: Short,
        coordinateY: Short,
        radiusX: Short,
        radiusY: Short,
        action: Short,
        associatedButtonId: Short = 0,
        invert: Short = 0,
        mode: Short = 0,
    ): Command {
        // toTwoBitByte splits each Short into two bytes, and element 0 is placed in the payload
        // before element 1.
        val uint16LE_coordinateX = coordinateX.toTwoBitByte()
        val uint16LE_coordinateY = coordinateY.toTwoBitByte()

        val uint16LE_radiusX = radiusX.toTwoBitByte()
        val uint16LE_radiusY = radiusY.toTwoBitByte()

        // Always 17 bytes, params 0 to 16. The class is forced to ANDROID_VIRTUAL_TOUCH, and bytes
        // 3, 4 and 9 are fixed. joystickId, mode, action, associatedButtonId and invert are
        // narrowed with toByte, so only their low byte survives; 0x0105 becomes 0x05.
        val byteArray = byteArrayOf(
            ControllerClasses.ANDROID_VIRTUAL_TOUCH.value,//param 0:Controller Class (Must set to Android virtual_touch)
            joystickId.toByte(),//param 1:Joystick ID
            mode.toByte(),//param 2:Joystick Mode (“0x00” is analog, “0x01” is virtual joystick)
            0x13,//param 3:Joystick Activation Event
            0x0c,//param 4:Joystick Action Event
            uint16LE_coordinateX[0],//param 5:x0 of Coordinate(X, Y)
            uint16LE_coordinateX[1],//param 6:x1 of Coordinate(X, Y)
            uint16LE_coordinateY[0],//param 7:y0 of Coordinate(X, Y)
            uint16LE_coordinateY[1],//param 8:y1 of Coordinate(X, Y)
            0xFA.toByte(),//param 9:Place Holder 0
            uint16LE_radiusX[0],//param 10:radius of X
            uint16LE_radiusX[1],//param 11:radius of X
            uint16LE_radiusY[0],//param 12:radius of Y
            uint16LE_radiusY[1],//param 13:radius of Y
            action.toByte(),//param 14:Analog Trigger Action
            associatedButtonId.toByte(),//param 15:Associated button ID
            invert.toByte(),//param 16:Invert
        )

        // Logs the finished payload in Bus Hound format before returning it.
        Timber.i("[provide SetSingleJoystickAssignment Command] : ${byteArray.toStringBusHoundFormat()}")
        return Command(
            name = "SetSingleJoystickAssignment",
            buffer = byteArray
        )
    }

    /**
     * The layout is class, control ID, deadZone, softBumper, threshold, then the option byte,
     * which is nine bytes with the defaults. Array lengths are not checked, so a longer deadZone
     * shifts every later field.
     */
    fun provideGetAnalogControlZonesCommand(
        controllerClass: Byte = ControllerClasses.ANDROID.value,
        controlId: Byte = 0,
        deadZone: ByteArray = byteArrayOf(0, 0),
        softBumper: ByteArray = byteArrayOf(0, 0),
        threshold: ByteArray = byteArrayOf(0, 0),
        doubleDeadZoneOption: Byte = 0,
    ) = Command(
        name = "GetAnalogControlZones",
        buffer = byteArrayOf(
            controllerClass,
            controlId,
        ) + deadZone + softBumper + threshold + byteArrayOf(doubleDeadZoneOption)
    )

    /**
     * Uses the same layout as the Get variant. The default class 1 matches
     * ControllerClasses.ANDROID, and the default option is REPORT_BEGINNING_DEAD_ZONE (1).
     */
    fun provideSetAnalogControlZonesCommand(
        controllerClass: Byte = 1,//0 means volatile 1 means android
        controlId: Byte,
        deadZone: ByteArray,
        softBumper: ByteArray = byteArrayOf(0, 0),
        threshold: ByteArray = byteArrayOf(0, 0),
        doubleDeadZoneOption: Byte = PreventDoubleDeadZone.REPORT_BEGINNING_DEAD_ZONE.value,
    ) = Command(
        name = "SetAnalogControlZones",
        buffer = byteArrayOf(
            controllerClass,
            controlId,
        ) + deadZone + softBumper + threshold + byteArrayOf(doubleDeadZoneOption)
    )

    /**
     * mode takes a ControllerInputMode value, such as 1 for HID.
     */
    fun provideSetControllerInputMode(
        mode: Byte,
    ) = Command("SetControlInputMode", byteArrayOf(mode))

    /**
     * The Get variant sends a single zero byte in place of the mode.
     */
    fun provideGetControllerInputMode() = Command("GetControlInputMode", byteArrayOf(0))

    fun provideSetInvertedVibration(
        mode: Byte
    ) = Command("SetInvertedVibration", byteArrayOf(mode))

    fun provideGetInvertedVibration() = Command("GetInvertedVibration", byteArrayOf(0))

    fun provideGetControllerLockCtrl() = Command("GetControllerLockCtrl", byteArrayOf(0))

    fun provideSetControllerLockCtrl(
        lock: Byte = 0x00
    ) = Command("SetControllerLockCtrl", byteArrayOf(lock))

    fun provideSetVirtualControllerRemappingStatus(enable: Byte = 0x00) =
        Command("SetVirtualControllerRemappingStatus", byteArrayOf(enable))

    /**
     * Unlike the other Get builders here, this one sends an empty buffer.
     */
    fun provideGetVirtualControllerRemappingStatus() =
        Command("GetVirtualControllerRemappingStatus", byteArrayOf())


    fun provideSetAnalogTriggerRangeAdjustment(controllerClass: Byte, controlId: Byte, start: Byte, end: Byte) =
        Command("SetAnalogTriggerRangeAdjustment", byteArrayOf(controllerClass, controlId, start, end))

    /**
     * Zeros fill the start and end slots, so the payload keeps the four-byte Set length.
     */
    fun provideGetAnalogTriggerRangeAdjustment(controllerClass: Byte, controlId: Byte) =
        Command("GetAnalogTriggerRangeAdjustment", byteArrayOf(controllerClass, controlId, 0, 0))

    fun provideSetDigitalTriggerAdjustment(controllerClass: Byte, controlId: Byte, actuation:Byte, rapidOption:Byte) = Command(
        name="SetDigitalTriggerAdjustment",
        byteArrayOf(controllerClass, controlId, actuation, rapidOption)
    )

    /**
     * Zeros stand in for actuation and rapidOption, giving the same four-byte length as the Set
     * variant.
     */
    fun provideGetDigitalTriggerAdjustment(controllerClass: Byte, controlId: Byte) =
        Command("GetDigitalTriggerAdjustment", byteArrayOf(controllerClass, controlId, 0, 0))

    fun provideSetAnalogStickCircularityConfig(controllerClass: Byte, controlId: Byte, mode: Byte) =
        Command("SetAnalogStickCircularityConfig", byteArrayOf(controllerClass, controlId, mode))

    /**
     * A trailing zero fills the mode slot, matching the three-byte Set payload.
     */
    fun provideGetAnalogStickCircularityConfig( controllerClass: Byte,  controlId: Byte) =
        Command("GetAnalogStickCircularityConfig", byteArrayOf(controllerClass, controlId, 0))

    fun provideSetTriggerMode( controllerClass: Byte,  controllerId: Byte, mode: Byte) = Command(
        name = "SetTriggerMode",
        buffer = byteArrayOf(
            controllerClass,
            controllerId,
            mode
        )
    )

    /**
     * A trailing zero fills the mode slot, as in the Set variant.
     */
    fun provideGetTriggerMode(controllerClass: Byte,  controllerId: Byte) =
        Command("GetTriggerMode",byteArrayOf(controllerClass,controllerId, 0))

    /**
     * Its byte values go in the mode parameter of provideSetAnalogStickCircularityConfig.
     */
    enum class AnalogStickCircularityMode(val value: Byte) {
        STANDARD(0),
        CIRCULAR(1)
    }

    enum class ANDROID_VIRTUAL_TOUCH_INVERT_OPTIONS(val value: Byte) {
        INVERT_NONE(0),
        INVERT_X(1),
        INVERT_Y(2),
        INVERT_XY(3)
    }

    enum class FeatureStatus(val value: Byte) {
        DISABLE(0),
        ENABLE(1)
    }

    enum class TriggerMode(val value: Byte) {
        ANALOG_TRIGGER_ACTUATION(0),
        DIGITAL_TRIGGER(1)
    }

    /**
     * Its values feed doubleDeadZoneOption, the last byte of the analog control zone payloads.
     */
    enum class PreventDoubleDeadZone(val value: Byte) {
        REPORT_BEGINNING_ZERO(0),//Report 0x0 at the start of dead zone
        REPORT_BEGINNING_DEAD_ZONE(1)//Report dead zone value at the start of dead zone
    }

    enum class ControllerInputMode(val value: Byte) {
        INPUT_MODE_XINPUT_PLUS(0),
        INPUT_MODE_HID(1),
        INPUT_MODE_XINPUT(2),
        INPUT_MODE_AUTO_XINPUT(3),
    }

    /**
     * Its values are passed as control IDs; the SENSITIVITY entries start at 0x11.
     */
    enum class ControlIds(val value: Byte) {
        JOYSTICK_LR(0x00.toByte()),
        JOYSTICK_L(0x01.toByte()),
        JOYSTICK_R(0x02.toByte()),

        JOYSTICK_L_SENSITIVITY(0x11.toByte()),
        JOYSTICK_R_SENSITIVITY(0x12.toByte()),

        JOYSTICK_LX_SENSITIVITY(0x13.toByte()),
        JOYSTICK_LY_SENSITIVITY(0x14.toByte()),
        JOYSTICK_RX_SENSITIVITY(0x15.toByte()),
        JOYSTICK_RY_SENSITIVITY(0x16.toByte())
    }

    /**
     * Its values fill the controllerClass byte at the head of most payloads here.
     */
    enum class ControllerClasses(val value: Byte) {
        VOLATILE(0x00.toByte()),
        ANDROID(0x01.toByte()),
        WINDOWS(0x02.toByte()),

        /**
         * (Must set to Android virtual_touch)
         */
        ANDROID_VIRTUAL_TOUCH(0x03.toByte()),
        APPLE_IOS(0x04.toByte());

        companion object {
            /**
             * Does a linear search over values() and returns the first entry whose byte matches,
             * or null when none does; 0x03 gives ANDROID_VIRTUAL_TOUCH and 0x05 gives null.
             */
            fun get(value: Byte): ControllerClasses? {
                for (item in values()) {
                    if (item.value == value) {
                        return item
                    }
                }
                return null
            }
        }
    }

    /**
     * These carry the same bytes as FeatureStatus.ENABLE and DISABLE, as plain constants.
     */
    const val ENABLE = 1.toByte()
    const val DISABLE = 0.toByte()

    const val JOYSTICK_ACT_MOVEMENT = 0.toByte()//0 means movement
    const val JOYSTICK_ACT_AIM = 1.toByte()//1 means aim

}
