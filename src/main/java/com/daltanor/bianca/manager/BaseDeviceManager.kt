/*
 * Abstract contract for a USB game controller link. Subclasses find and connect to a device by
 * product and vendor ID, then expose suspend queries that return typed UsbDeviceEvent replies, and
 * setters for lighting, haptics, button mapping, triggers, sticks and polling. Listeners share one
 * concurrent map from callback to a bit mask built from the FILTER_ constants, which
 * implementations can read when choosing whom to notify. Empty lifecycle hooks let subclasses
 * attach work to application and screen lifecycle events.
 */
package com.daltanor.bianca.manager

import androidx.annotation.CallSuper
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.AnalogStickCircularityMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses.ANDROID
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.PreventDoubleDeadZone
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.DevicePollingPeriod
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.dfu.usb.command.LedCommandProvider
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import java.util.concurrent.ConcurrentHashMap

/**
 * Manage and provide API communicate with device.
 * Uses callback to send data after [UsbEventCallback] registered.
 * All data is defined by [UsbDeviceEvent].
 *
 * All API should only be called when device connected or this will have unexpected result.
 */
abstract class BaseDeviceManager {
    /**
     * Callback-to-filter-mask table. It is a ConcurrentHashMap, so registering or unregistering on
     * one thread while another iterates it for dispatch does not throw
     * ConcurrentModificationException. Keys follow the callback's equals, so a callback has at
     * most one mask.
     */
    val registers =
        ConcurrentHashMap<UsbEventCallback, Int>()

    /**
     * Takes pid before vid, the same order as startConnect, so swapped arguments compile but look
     * for a different device.
     */
    abstract fun isAttached(pid: Int, vid: Int): Boolean

    /**
     * Check connection state of device.
     */
    abstract val isConnected: Boolean

    /**
     * Connect to device.
     *
     * [pid], [vid] is target pid, vid to find the device
     */
    abstract fun startConnect(
        requestPermission: Boolean,
        pid: Int,
        vid: Int
    ): Result<Unit>

    /**
     * Callback after the application is created
     * for initialization
     */
    @CallSuper
    open fun onApplicationCreated() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    /**
     * Should manually trigger after it be disposed.
     */
    open fun onDestroy() {
    }

    /**
     * Register [callback] with a [filter] to filter what kind of msg will be received.
     */
    fun registerCallback(callback: UsbEventCallback, filter: Int) {
        // Overwrites any earlier mask for the same callback rather than adding a second entry.
        // Masks are OR-ed flags, e.g. FILTER_USB_CONNECT_STATE or FILTER_USB_ATTACHED_STATE gives
        // 0x02 | 0x20 = 0x22.
        registers[callback] = filter
    }

    /**
     * Unregister target callback.
     */
    fun unregisterCallback(callback: UsbEventCallback) {
        // Removing a callback that was never registered leaves the map unchanged and does not
        // throw.
        registers.remove(callback)
    }

    /**
     * Queries like this suspend until the implementation has a typed reply, so they must be called
     * from a coroutine.
     */
    abstract suspend fun getDeviceMode(): UsbDeviceEvent.DeviceMode

    abstract suspend fun getDeviceHWVersionID(): UsbDeviceEvent.DeviceHWVersionID
    abstract suspend fun getInterHapticsGain(): UsbDeviceEvent.GetInterhapticGain
    abstract suspend fun getHardwareEdition(): UsbDeviceEvent.GetDeviceEdition

    /**
     * Unlike most setters this one suspends and returns a ResultOfCommand, so the caller can see
     * whether the device accepted the new period.
     */
    abstract suspend fun setPollingPeriod(controllerClass: ControllerClasses, rate: DevicePollingPeriod): UsbDeviceEvent.ResultOfCommand

    /**
     * Setters like this return Unit, so the call site gets no confirmation from the device.
     */
    abstract fun setPowerLedEffect(on: Boolean, effect: LedCommandProvider.Effect)

    abstract fun setMasterVolume(volume: Int)

    /**
     * Set current LED brightness.
     *
     * @param brightness brightness value
     */
    abstract fun setChromaBrightness(brightness: Byte)

    abstract fun setOverlayButtonAssignment(
        buttonID: Short,
        buttonMode: Short,
        coordinateX: Short,
        coordinateY: Short
    )

    abstract fun setNexusButtonAsLaunchButton()

    abstract fun setNexusButtonAsHomeButton()

    abstract fun setOverlayJoystickAssignment(joystick: Joystick)

    abstract fun cleanTouchProfile()

    abstract fun setHapticState(isOn: Boolean)

    abstract fun setReportFunctionKeyEventEnabled(enabled: Boolean)

    abstract fun setOverlayJoystickSmartCastAssignment(
        smartCast: SmartCast,
        associatedButtonId: Int
    )

    abstract suspend fun getDevicePID(): UsbDeviceEvent.GetDevicePid

    abstract fun setHapticIntensity(intensity: HapticStrength)

    /**
     * The blocking flag is handed to the implementation, which decides whether the call waits for
     * the transfer.
     */
    abstract fun setHapticAudioData(data: ByteArray, blocking: Boolean)

    abstract suspend fun getDeviceInformation(): UsbDeviceEvent.DeviceInformation

    abstract fun updateFirmwareVersion(firmwareData: ByteArray)

    abstract suspend fun getSerialNumber(): UsbDeviceEvent.SerialNumber

    abstract suspend fun getPollingPeriod(controllerClass: ControllerClasses): UsbDeviceEvent.DevicePollingRate

    abstract suspend fun getDeviceSupportedPollingPeriod(controllerClass: ControllerClasses): UsbDeviceEvent.DeviceSupportedPollingRate

    abstract fun setChromaColor(colors: IntArray)

    /**
     * colorCount is passed separately from colors and is not derived from colors.size here; flag
     * and rate default to 0.
     */
    abstract fun setChromaEffect(
        effect: ChromaCommandProvider.Effect,
        flag: Byte = 0,
        rate: Byte = 0,
        colorCount: Int,
        colors: IntArray
    )

    abstract fun setInterHapticsGain(gain: ByteArray)

    /**
     * blockingWithDelay defaults to 0L, so callers that pass only data and blocking get no extra
     * delay.
     */
    abstract fun setInterhapticsStreamFrame(
        data: ByteArray,
        blocking: Boolean,
        blockingWithDelay: Long = 0L
    )

    /**
     * Plain, non-suspending check that callers can use to poll before sending another stream
     * frame.
     */
    abstract fun isInterhapticFrameBlocked(): Boolean

    abstract fun setInterhapticsMode(mode: InterHapticCommandProvider.Usage)

    abstract fun setMotorVibrationInvert(enable: Boolean)

    abstract suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert

    abstract suspend fun getActiveProfile(): UsbDeviceEvent.ProfileId

    abstract fun setActiveProfile(id: Int)

    abstract suspend fun getInterhapticsMode(): UsbDeviceEvent.InterhapticsMode

    abstract suspend fun getLockControllerState(): UsbDeviceEvent.LockController
    abstract suspend fun getFirmwareVersion(): UsbDeviceEvent.FirmwareVersion
    abstract suspend fun getDigitalTriggerAdjustment(
        controllerClass: ControllerClasses,
        controlId: ControlIds
    ): UsbDeviceEvent.DigitalTriggerAdjustment

    /**
     * The defaulted controllerClass comes before the required controlId, so a caller that omits it
     * must pass controlId by name, e.g. controlId = id. The same holds for the other
     * ANDROID-defaulted methods.
     */
    abstract suspend fun getAnalogTriggerRangeAdjustment(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds
    ): UsbDeviceEvent.AnalogTriggerRangeAdjustment

    abstract suspend fun getAnalogControlZones(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds
    ): UsbDeviceEvent.DeadZone

    abstract suspend fun getTriggerMode(
        controllerClass: ControllerClasses,
        controllerId: ControlIds
    ): UsbDeviceEvent.TriggerMode

    /**
     * buttonID is a Byte, so IDs above 127 must be passed as their signed value.
     */
    abstract suspend fun getButtonMapping(
        controllerClass: ControllerClasses = ANDROID,
        buttonID: Byte
    ): UsbDeviceEvent.SingleButtonAssignment

    abstract suspend fun getIhHEDeviceReport(): UsbDeviceEvent.GetIhHEDeviceReport
    abstract suspend fun getAnalogStickCircularityConfig(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds
    ): UsbDeviceEvent.AnalogStickCircularityConfig

    abstract suspend fun getChromaEffect(effectId: Byte): UsbDeviceEvent.GetChromaEffect
    abstract suspend fun getChromaBrightness(): UsbDeviceEvent.GetChromaBrightness
    abstract suspend fun getLEDEffect(): UsbDeviceEvent.LedEffect

    abstract fun setChromaStaticColorList(
        numberOfColors: Byte,
        selectedColorIndex: Byte,
        colors: ByteArray
    )

    abstract fun setTriggerMode(
        controllerClass: ControllerClasses,
        controllerId: ControlIds,
        mode: TriggerMode
    )

    /**
     * mappingButtonID is a whole array, so one call can map a programmable button to several
     * target IDs.
     */
    abstract fun setButtonMapping(
        controllerClass: ControllerClasses = ANDROID,
        programmableButtonID: Byte,
        mode: Byte,
        functionID: Byte,
        mappingButtonID: ByteArray
    )

    abstract fun setDigitalTriggerAdjustment(
        controllerClass: ControllerClasses,
        controlIds: ControlIds,
        actuation: Int,
        rapidOption: FeatureStatus
    )

    /**
     * The defaults start = 0 and end = 100 request the full travel, so calling with only controlId
     * resets the range.
     */
    abstract fun setAnalogTriggerRangeAdjustment(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds,
        start: Int = 0,
        end: Int = 100
    )

    /**
     * deadZone is a Short; doubleDeadZoneOption defaults to REPORT_BEGINNING_DEAD_ZONE when the
     * caller does not choose one.
     */
    abstract fun setAnalogControlZones(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds,
        deadZone: Short,
        doubleDeadZoneOption: PreventDoubleDeadZone = PreventDoubleDeadZone.REPORT_BEGINNING_DEAD_ZONE
    )

    /**
     * Calling with only controlId applies the STANDARD circularity mode to the ANDROID class.
     */
    abstract fun setAnalogStickCircularityConfig(
        controllerClass: ControllerClasses = ANDROID,
        controlId: ControlIds,
        mode: AnalogStickCircularityMode = AnalogStickCircularityMode.STANDARD
    )

    abstract fun setControllerInputMode(mode: ControllerInputMode)
    abstract suspend fun getControllerInputMode(): UsbDeviceEvent.GetControllerInputMode
    abstract fun setLockController(enabled: Boolean)


    /**
     * Each FILTER_ value is a distinct single bit (0x2 through 0x10000), so masks combine with or
     * and are tested with (mask and FLAG) != 0.
     */
    companion object {

        /**
         * **Filter**
         *
         *
         * ability of listen to usb connected state
         */
        const val FILTER_USB_CONNECT_STATE = 0x00000002

        /**
         * **Filter**
         *
         *
         * ability of listen to usb attached state
         */
        const val FILTER_USB_ATTACHED_STATE = 0x00000020

        /**
         * **Filter**
         *
         *
         * ability of listen to the trigger button ID of a given device.
         */
        const val FILTER_NOTIFY_BUTTON_ID = 0x00000010

        /**
         * **Filter**
         *
         *
         * ability of query the MCU fw version.
         */
        const val FILTER_GET_FIRMWARE_VERSION = 0x00000008

        /**
         * **Filter**
         *
         *
         * ability of update the MCU fw.
         */
        const val FILTER_DFU_FIRMWARE_UPDATE = 0x00000004

        /**
         * **Filter**
         *
         *
         * ability of query single button assignment.
         */
        const val FILTER_GET_SINGLE_BUTTON_ASSIGNMENT = 0x00000040

        /**
         * **Filter**
         *
         *
         * ability of setting haptic control state.
         */
        const val FILTER_SET_HAPTIC_STATE = 0x00000080

        /**
         * **Filter**
         *
         *
         * ability of setting haptic intensity.
         */
        const val FILTER_SET_HAPTIC_INTENSITY = 0x00000100

        /**
         * **Filter**
         *
         *
         * ability of setting single key assignment.
         */
        const val FILTER_SET_SINGLE_BUTTON_ASSIGNMENT = 0x00000200

        /**
         * **Filter**
         *
         *
         * ability of setting reset profile.
         */
        const val FILTER_SET_RESET_PROFILE = 0x00000400


        /**
         * **Filter**
         *
         *
         * ability of setting active profile.
         */
        const val FILTER_SET_ACTIVE_PROFILE = 0x00000800

        /**
         * **Filter**
         *
         *
         * ability of querying device mode.
         */
        const val FILTER_GET_DEVICE_MODE = 0x00001000

        /**
         * **Filter**
         *
         *
         * ability of querying device edition.
         */
        const val FILTER_GET_DEVICE_EDITION = 0x00002000

        /**
         * **Filter**
         *
         *
         * ability of send chroma command respond instead of general result.
         */
        const val FILTER_CHROMA_EVENT = 0x00004000
        // Bit 15 (0x8000), between FILTER_CHROMA_EVENT and FILTER_USB_COMMAND_RESULT; like the
        // others it is a single bit that can be OR-ed into a mask.
        const val FILTER_GENERAL_EVENT = 0x00008000

        /**
         * **Filter**
         *
         *
         * ability of notify usb command result only.
         */
        const val FILTER_USB_COMMAND_RESULT = 0x10000
    }
}
