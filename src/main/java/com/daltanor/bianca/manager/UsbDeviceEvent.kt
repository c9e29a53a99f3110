/*
 * Turns command replies from the native USB SDK into typed events. getUsbDataEvent reads a JSON
 * object, converts its CommandData into bytes and chooses a subclass by CommandName, building it
 * through that subclass's companion factory. Each subclass decodes its own fixed byte layout, some
 * eagerly in the initializer and some lazily on first access, and falls back to defaults when the
 * payload is short or holds an unknown value. SetHapticIntensity also writes the decoded strength
 * into HapticPref, and GetChromaEffect and NotifyEvent set fields on shared Effect enum entries.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.interhaptics.toUnsignedInt
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider.Effect
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.AnalogStickCircularityMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.PreventDoubleDeadZone
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.DevicePollingPeriod
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.GetEditionInformationIndex
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider.HapticGain
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider.Usage
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.pref.HapticPref
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

/**
 * In each subclass that passes filter, the name resolves to that subclass's own companion
 * Factory.filter, so an event's filter equals its factory's; several types share 0x8000, so filter
 * groups events rather than naming one.
 */
sealed class UsbDeviceEvent(val filter: Int) {

    /**
     * Carries no payload, and create ignores the bytes; Detached has the same filter 0x0020, so
     * only the class tells the two apart.
     */
    class Attached : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0020

            override fun create(value: ByteArray): UsbDeviceEvent {
                return Attached()
            }
        }
    }

    class Detached : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0020

            override fun create(value: ByteArray): UsbDeviceEvent {
                return Detached()
            }
        }
    }

    class ConnectState(
        val params: ByteArray,
        val isSensaEndpointSupported: Boolean = false
    ) :
        UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {

            /**
             * Only this overload sets isSensaEndpointSupported; the one-argument create below
             * always leaves it false.
             */
            fun create(value: ByteArray, isSensaHIDSupported: Boolean): UsbDeviceEvent {
                return ConnectState(value, isSensaHIDSupported)
            }

            override val filter = 0x0002

            override fun create(value: ByteArray): UsbDeviceEvent {
                return ConnectState(value)
            }
        }

        /**
         * Computed at construction; only a first byte of exactly 1 means connected, so an empty
         * payload or any other value gives false.
         */
        val connected: Boolean = parseParams()

        private fun parseParams(): Boolean {
            return if (params.isEmpty()) false else params[0].toInt() == 1
        }
    }

    /**
     * Payload layout: button class, button id, mode, function, data length n, then n data bytes
     * starting at index 5.
     */
    class SingleButtonAssignment(val params: ByteArray) : UsbDeviceEvent(filter) {

        object ByteArrayIndices {
            const val INDEX_BUTTON_CLASS = 0
            const val INDEX_BUTTON_ID = 1
            const val INDEX_MODE = 2
            const val INDEX_FUNCTION = 3
            const val INDEX_DATA_SIZE = 4
            const val INDEX_BUTTON_DATA_START = 5
        }

        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0040

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SingleButtonAssignment(value)
            }
        }

        /**
         * Decoded once at construction; the returned button comes from the data bytes, while the
         * button id byte only decides whether they are read.
         */
        val value: ButtonID = parseParams()

        @OptIn(ExperimentalUnsignedTypes::class)
        private fun parseParams(): ButtonID {
            // Under five bytes the header is incomplete and no data length can be read.
            if (params.size < ByteArrayIndices.INDEX_BUTTON_DATA_START) {
                return ButtonID.UNASSIGNED
            }

            // Example: a 7-byte payload with length byte 2 needs 2 + 5 = 7 bytes, so bytes 5 and 6
            // are copied; with the same length byte a 6-byte payload gives UNASSIGNED.
            val targetValue =
                if (params.size < params[ByteArrayIndices.INDEX_DATA_SIZE] + ByteArrayIndices.INDEX_BUTTON_DATA_START) {
                    return ButtonID.UNASSIGNED
                } else {
                    params.copyOfRange(
                        ByteArrayIndices.INDEX_BUTTON_DATA_START,
                        ByteArrayIndices.INDEX_BUTTON_DATA_START + params[ByteArrayIndices.INDEX_DATA_SIZE]
                    )
                }

            // Only the six buttons listed report a target; any other or unknown source id, or data
            // that ButtonID.fromValue does not recognise, gives UNASSIGNED.
            return when (ButtonID.fromValue(byteArrayOf(params[ByteArrayIndices.INDEX_BUTTON_ID]))) {
                ButtonID.MACRO_1,
                ButtonID.MACRO_2,
                ButtonID.L4,
                ButtonID.R4,
                ButtonID.SHARE,
                ButtonID.HOME,
                -> ButtonID.fromValue(targetValue) ?: ButtonID.UNASSIGNED

                else -> {
                    ButtonID.UNASSIGNED
                }
            }
        }
    }

    class SetHapticIntensity(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0100

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetHapticIntensity(value)
            }
        }

        /**
         * Computing this at construction has a side effect: a recognised strength is saved to
         * HapticPref.intensity, so creating the event changes the stored preference.
         */
        val intensity: HapticStrength = parseParams()

        private fun parseParams(): HapticStrength {
            // Only a 3-byte payload is read, matching the byte at index 2 against each
            // HapticStrength value; any other length or an unmatched byte returns the stored
            // preference unchanged.
            if (params.size == 3) {
                HapticStrength.values().associateBy { it.value }[params[2]]?.let {
                    HapticPref.intensity = it
                    return it
                }
            }

            return HapticPref.intensity
        }
    }

    class SetHapticState(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0080

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetHapticState(value)
            }
        }

        val isOn: Boolean = parseParams()

        private fun parseParams(): Boolean {
            // A 3-byte payload with 1 or 0 at index 2 decides the state; anything else falls back
            // to HapticPref.state, which is read here but, unlike the intensity, never written.
            if (params.size == 3) {
                when (params[2].toInt()) {
                    1 -> return true
                    0 -> return false
                }
            }

            return HapticPref.state
        }
    }

    class SetSingleButtonAssignmentResult(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0200

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetSingleButtonAssignmentResult(value)
            }
        }

        /**
         * The payload is not inspected, so result is always Result.Success(true).
         */
        val result: Result<Boolean> = parseParams()

        private fun parseParams(): Result<Boolean> {
            return Result.Success(true)
        }

    }

    class SetActiveProfile(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0800

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetActiveProfile(value)
            }
        }

        /**
         * Always Result.Success(true), whatever the payload holds.
         */
        val result: Result<Boolean> = parseParams()

        private fun parseParams(): Result<Boolean> {
            return Result.Success(true)
        }

    }

    class SetResetProfile(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0400

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetResetProfile(value)
            }
        }

        /**
         * Always Result.Success(true), whatever the payload holds.
         */
        val result: Result<Boolean> = parseParams()

        private fun parseParams(): Result<Boolean> {
            return Result.Success(true)
        }

    }

    /**
     * Payload: controller class, control id, circularity mode.
     */
    class AnalogStickCircularityConfig(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return AnalogStickCircularityConfig(value)
            }
        }

        data class Info(
            val controllerClass: ControllerClasses = ControllerClasses.ANDROID,
            val controlId: Byte = 0x00,
            val circularityMode: AnalogStickCircularityMode = AnalogStickCircularityMode.STANDARD
        )

        /**
         * Decoded on first access and then cached by lazy.
         */
        val info: Info by lazy { parseValue() }

        private fun parseValue(): Info {
            // A short payload, or an unknown class or mode, yields a fully default Info rather
            // than a partly filled one; the control id byte is kept raw and never matched.
            if (params.size < 3) return Info()

            val controllerClass =
                ControllerClasses.values().find { it.value == params[0] } ?: return Info()
            val controlId = params[1]
            val circularityMode =
                AnalogStickCircularityMode.values()
                    .find { it.value == params[2] } ?: return Info()

            return Info(controllerClass, controlId, circularityMode)
        }
    }

    class AnalogTriggerRangeAdjustment(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return AnalogTriggerRangeAdjustment(value)
            }
        }

        /**
         * start and end default to 0 and 100 when the payload cannot be decoded.
         */
        data class Info(
            val controllerClass: ControllerClasses = ControllerClasses.ANDROID,
            val controlId: ControlIds = ControlIds.JOYSTICK_L,
            val start: Int = 0,
            val end: Int = 100
        )

        val info: Info by lazy { parseValue() }

        private fun parseValue(): Info {
            if (params.size < 4) return Info()

            val controllerClass =
                ControllerClasses.values().find { it.value == params[0] } ?: return Info()
            val controlId = ControlIds.values().find { it.value == params[1] } ?: return Info()
            // Bytes 2 and 3 are read unsigned, so each ranges 0 to 255 and 0xFF gives 255, not -1.
            val start = params[2].toUnsignedInt()
            val end = params[3].toUnsignedInt()

            return Info(controllerClass, controlId, start, end)
        }
    }

    class DigitalTriggerAdjustment(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DigitalTriggerAdjustment(value)
            }
        }

        data class Info(
            val controllerClass: ControllerClasses = ControllerClasses.ANDROID,
            val controlId: ControlIds = ControlIds.JOYSTICK_L,
            val actuation: Int = 100,
            val rapidOption: FeatureStatus = FeatureStatus.DISABLE
        )

        val info: Info by lazy { parseValue() }

        private fun parseValue(): Info {
            // Needs four bytes: class, control id, actuation, rapid option; a mismatch in class,
            // id or rapid option returns the defaults, actuation 100 and DISABLE.
            if (params.size < 4) return Info()

            val controllerClass =
                ControllerClasses.values().find { it.value == params[0] } ?: return Info()
            val controlId = ControlIds.values().find { it.value == params[1] } ?: return Info()
            // Read unsigned, so the actuation ranges 0 to 255.
            val actuation = params[2].toUnsignedInt()
            val rapidOption = FeatureStatus.values().find { it.value == params[3] } ?: return Info()

            return Info(controllerClass, controlId, actuation, rapidOption)
        }
    }

    class TriggerMode(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return TriggerMode(value)
            }
        }

        data class Info(
            val controllerClass: ControllerClasses = ControllerClasses.ANDROID,
            val controlId: ControlIds = ControlIds.JOYSTICK_L,
            val triggerMode: ControllerCommandProvider.TriggerMode = ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION
        )

        val info: Info by lazy { parseValue() }

        private fun parseValue(): Info {
            // Needs three bytes: class, control id, trigger mode; any unmatched byte returns the
            // default analog actuation mode.
            if (params.size < 3) return Info()

            val controllerClass =
                ControllerClasses.values().find { it.value == params[0] } ?: return Info()
            val controlId = ControlIds.values().find { it.value == params[1] } ?: return Info()
            val triggerMode =
                ControllerCommandProvider.TriggerMode.values().find { it.value == params[2] }
                    ?: return Info()

            return Info(controllerClass, controlId, triggerMode)
        }
    }

    class DevicePollingRate(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DevicePollingRate(value)
            }
        }

        val value: DevicePollingPeriod = parseValue()

        private fun parseValue(): DevicePollingPeriod {
            // Reads the second byte, so the payload must hold at least two bytes.
            return DevicePollingPeriod.fromValue(params[1])
                ?: DevicePollingPeriod.HZ_1000 // Default to 1000Hz
        }
    }

    class DeviceSupportedPollingRate(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DeviceSupportedPollingRate(value)
            }
        }

        val value: List<DevicePollingPeriod> = parseValue()

        private fun parseValue(): List<DevicePollingPeriod> {
            // Byte 1 carries the supported set; turning it into a list is left to
            // DevicePollingPeriod.parsePollingRateSupportList.
            return DevicePollingPeriod.parsePollingRateSupportList(params[1])
        }
    }

    class DeviceInformation(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DeviceInformation(value)
            }
        }

        /**
         * Four bootloader version parts taken from bytes 2 to 5 in order.
         */
        data class BootLoaderVersion(
            val major: Int,
            val minor: Int,
            val internal: Int,
            val reserved: Int
        )

        val support: Int
        val processorID: Int
        val bootLoaderVersion: BootLoaderVersion
        val firmwareID: Int
        val PID: Int
        val hardwareVersion: Int

        /**
         * All fields are val, so both branches must assign every one; a payload under 10 bytes
         * gives all zeros instead of a partial read.
         */
        init {
            if (params.size >= 10) {
                support = params[0].toInt()
                processorID = params[1].toInt()
                bootLoaderVersion = BootLoaderVersion(
                    params[2].toInt(),
                    params[3].toInt(),
                    params[4].toInt(),
                    params[5].toInt()
                )
                firmwareID = params[6].toInt()
                // PID is stored big-endian in bytes 7 and 8
                PID = params[7].toInt() and 0xFF shl 8 or (params[8].toInt() and 0xFF)
                hardwareVersion = params[9].toInt()
            } else {
                support = 0
                processorID = 0
                bootLoaderVersion = BootLoaderVersion(0, 0, 0, 0)
                firmwareID = 0
                PID = 0
                hardwareVersion = 0
            }
        }
    }

    class DeviceHWVersionID(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DeviceHWVersionID(value)
            }
        }

        val value: String by lazy { parseParams() }

        private fun parseParams(): String {
            if (params.size < 4) return "0.0.0.0"

            return String.format(
                "%d.%d.%d.%d",
                params[0].toUnsignedInt(),
                params[1].toUnsignedInt(),
                params[2].toUnsignedInt(),
                params[3].toUnsignedInt()
            )
        }
    }

    class DeviceMode(params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x1000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DeviceMode(value)
            }
        }

        /**
         * Raw first byte, read at construction, so the payload must not be empty.
         */
        val value: Byte = params[0]
    }

    class DeadZone(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return DeadZone(value)
            }
        }

        /**
         * Bytes 2 and 3 joined big-endian by ByteArray.toInt on first access; an empty payload
         * gives 0.
         */
        val value: Int by lazy { parseParams() }
        /**
         * Eager, unlike value: construction reads byte 8 and uses it as an ordinal into
         * PreventDoubleDeadZone, so the payload needs at least nine bytes and that byte must be a
         * valid ordinal.
         */
        val doubleDeadzoneOption = PreventDoubleDeadZone.values()[params[8].toInt()]

        private fun parseParams(): Int {
            return if (params.isEmpty()) 0 else {
                byteArrayOf(params[2], params[3]).toInt()
            }
        }
    }

    /**
     * Open base for command outcomes; Fail and Success call its no-argument constructor and so
     * carry its filter 0x10000.
     */
    open class ResultOfCommand : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x10000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return ResultOfCommand()
            }
        }

    }

    class Fail(val params: ByteArray) : ResultOfCommand() {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x10000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return Fail(value)
            }
        }

        /**
         * The whole payload decoded as UTF-8; toResult puts this text into its error message.
         */
        val message: String = String(params, Charsets.UTF_8)
    }

    class Success : ResultOfCommand()

    class GetControllerInputMode(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetControllerInputMode(value)
            }
        }

        /**
         * The first byte is matched to a ControllerInputMode; an empty payload or an unknown byte
         * leaves inputMode null, so callers must handle null.
         */
        val inputMode: ControllerInputMode? by lazy { parseValue() }

        private fun parseValue(): ControllerInputMode? {
            return params.getOrNull(0)?.let { value ->
                ControllerInputMode.values().find { it.value == value }
            }
        }

    }

    class SetControllerInputMode(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetControllerInputMode(value)
            }
        }

        /**
         * Decoded exactly as in GetControllerInputMode.
         */
        val inputMode: ControllerInputMode? by lazy { parseValue() }

        private fun parseValue(): ControllerInputMode? {
            return params.getOrNull(0)?.let { value ->
                ControllerInputMode.values().find { it.value == value }
            }
        }

    }

    class SetInvertedVibration(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SetInvertedVibration(value)
            }
        }

        /**
         * parseValue gives null for an empty payload; comparing with true turns that null, and any
         * first byte other than 1, into false.
         */
        val isInverted: Boolean by lazy { parseValue() == true }

        private fun parseValue(): Boolean? {
            return params.getOrNull(0)?.let { value ->
                value.toInt() == 1
            }
        }

    }

    class GetInvertedVibration(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetInvertedVibration(value)
            }
        }

        /**
         * Same rule as SetInvertedVibration: only a first byte of 1 means inverted.
         */
        val isInverted: Boolean by lazy { parseValue() == true }

        private fun parseValue(): Boolean? {
            return params.getOrNull(0)?.let { value ->
                value.toInt() == 1
            }
        }
    }

    class GetDevicePid(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetDevicePid(value)
            }
        }

        val pid: Int = parseValue()

        private fun parseValue(): Int {
            // Under two bytes gives 0; otherwise the first two bytes are joined big-endian, e.g.
            // 0x05 0x2A gives 1322, and later bytes are ignored.
            if (params.size < 2) return 0

            return params.toInt()
        }
    }

    class GetDeviceEdition(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x2000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetDeviceEdition(value)
            }
        }

        val edition: Byte = parseParams()

        private fun parseParams(): Byte {
            // The payload must hold at least as many bytes as GetEditionInformationIndex has
            // entries; the edition byte sits at EDITION_VALUE's ordinal, so reordering that enum
            // moves the index read here, and a shorter payload gives 0.
            return if (params.size >= GetEditionInformationIndex.values().size) {
                params[GetEditionInformationIndex.EDITION_VALUE.ordinal]
            } else 0
        }
    }

    class LockController(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return LockController(value)
            }
        }

        val locked: Boolean = parseParameter()

        private fun parseParameter(): Boolean {
            // An empty payload counts as locked; otherwise a first byte above zero means locked.
            return if (params.isEmpty()) true else params[0] > 0
        }
    }

    class LedEffect(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return LedEffect(value)
            }
        }

        private val value: Int = parseValue()

        private fun parseValue(): Int {
            // Byte 2 read unsigned; under three bytes gives 0; the field is private and read
            // through getValue.
            return if (params.size >= 3) params[2].toUnsignedInt() else 0
        }

        fun getValue(): Int {
            return value
        }
    }

    class GetChromaBrightness(val params: ByteArray) : UsbDeviceEvent(filter) {

        /**
         * Must stay above brightness: property initializers run top to bottom, and below it the
         * fallback would read 0 instead of 255.
         */
        private val defaultValue = 255

        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x4000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetChromaBrightness(value)
            }
        }

        /**
         * Byte 2 read unsigned, 0 to 255; under three bytes gives 255.
         */
        val brightness: Int = if (params.size >= 3) {
            params[2].toUnsignedInt()
        } else defaultValue
    }

    class GetChromaEffect(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x4000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetChromaEffect(value)
            }
        }

        val effect: Effect by lazy { parseValue() }

        private fun parseValue(): Effect {
            // Needs six bytes: effect id at 2, flags at 3, rate at 4, colour count at 5; fewer
            // returns OFF.
            if (params.isEmpty() || params.size < 6) return Effect.OFF

            // effect is an enum entry, a single shared instance, so the flags, rate and colours
            // set below stay on that entry and are seen by every other holder of it, earlier
            // events included.
            val effect = Effect.values().find { it.value == params[2] } ?: return Effect.OFF
            when (effect) {
                Effect.OFF -> return Effect.OFF
                // WAVE and SPECTRUM carry no colour list; effects matched by the empty else branch
                // are returned with whatever fields they already hold.
                Effect.WAVE, Effect.SPECTRUM -> {
                    effect.flags = params[3]
                    effect.rate = params[4]
                }
                Effect.STATIC -> {
                    effect.flags = params[3]
                    effect.rate = params[4]
                    effect.numberOfColors = params[5]
                    // Three bytes (RGB) per color, starting at index 6
                    val colorsLength = effect.numberOfColors * 3
                    // Example: a count of 2 gives 6 colour bytes, so the payload needs 12 bytes
                    // and bytes 6 to 11 are copied, otherwise OFF is returned; a count of 0 stores
                    // an empty array.
                    effect.colors = if (colorsLength > 0) {
                        if (params.size < colorsLength + 6) return Effect.OFF
                        params.copyOfRange(6, colorsLength + 6)
                    } else {
                        byteArrayOf()
                    }
                }
                else -> {}
            }
            return effect
        }
    }

    class GetIhHEDeviceReport(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetIhHEDeviceReport(value)
            }
        }

        val report: String = parseValue()

        private fun parseValue(): String {
            // The whole payload becomes text, so any zero bytes in it become NUL characters.
            return String(params, Charsets.UTF_8)
        }
    }

    /**
     * Passes 0x0004 directly rather than the companion's filter, which holds the same value.
     */
    class FirmwareUpdateProgress(val params: ByteArray) : UsbDeviceEvent(0x0004) {

        /**
         * Only Program, Verify and Exit change what is reported; other states report progress 0.
         */
        enum class State(val value: Int) {
            ParseFirmwareData(0x00),
            Start(0x01),
            Erase(0x02),
            Program(0x03),
            Verify(0x04),
            Exit(0x05)
        }

        /**
         * progress is a percentage; -1 marks an empty payload.
         */
        data class ProgressInfo(val finished: Boolean = false, val progress: Int = 0)

        val state: ProgressInfo = parseParams()

        private fun parseParams(): ProgressInfo {
            return if (params.isEmpty()) {
                ProgressInfo(false, -1)
            } else {
                // Program and Verify read byte 1, so they need a payload of at least two bytes.
                when (params[0].toInt()) {
                    State.Program.value -> {
                        // Halving maps the byte onto the first half: 100 gives 50, 37 gives 18.
                        ProgressInfo(false, params[1].toInt() shr 1)
                    }
                    State.Verify.value -> {
                        // Offset by 50%; 100% is held back until Exit.
                        val progress = (params[1].toInt() shr 1) + 50
                        // Example: byte 60 gives 30 + 50 = 80; byte 100 gives 100, which is
                        // reported as 99.
                        ProgressInfo(false, if (progress == 100) 99 else progress)
                    }
                    State.Exit.value -> {
                        // Progress is 0 here, so finished, not progress, marks completion.
                        ProgressInfo(true, 0)
                    }
                    else -> {
                        ProgressInfo(false, 0)
                    }
                }
            }
        }

        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0004

            override fun create(value: ByteArray): UsbDeviceEvent {
                return FirmwareUpdateProgress(value)
            }
        }
    }

    class FirmwareVersion(val params: ByteArray) : UsbDeviceEvent(filter) {

        companion object Factory : UsbDeviceEventFactory {

            override val filter = 0x0008

            override fun create(value: ByteArray): UsbDeviceEvent {
                return FirmwareVersion(value)
            }
        }

        /**
         * version packs the four parts into one comparable Int; versionLabel is the dotted text
         * form.
         */
        data class VersionInfo(val version: Int, val versionLabel: String) {
            companion object {
                val INVALID = VersionInfo(Int.MAX_VALUE, "Invalid")
                fun create(major: Int, minor: Int, patch: Int, build: Int): VersionInfo {
                    val versionLabel = "$major.$minor.$patch.$build"
                    return VersionInfo(
                        (major * 1000000) + (minor * 10000) + (patch * 100) + build,
                        versionLabel
                    )
                }
            }
        }

        val info: VersionInfo = parseParameter()

        private fun parseParameter(): VersionInfo {
            // Needs four bytes, each read unsigned; later bytes are ignored.
            if (params.size < 4) return VersionInfo.INVALID

            val major = params[0].toUnsignedInt()
            val minor = params[1].toUnsignedInt()
            val patch = params[2].toUnsignedInt()
            val build = params[3].toUnsignedInt()

            return VersionInfo.create(major, minor, patch, build)
        }
    }

    class ProfileId(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return ProfileId(value)
            }
        }

        private val id: Int = parseParameter()

        private fun parseParameter(): Int {
            // An empty payload defaults to profile 1; otherwise the first byte is taken as the id.
            return if (params.isEmpty()) 0x01 else params[0].toInt()
        }

        fun getId(): Int {
            return id
        }
    }

    class MotorVibrationInvert(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return MotorVibrationInvert(value)
            }
        }

        val isEnabled: Boolean by lazy { parseValue() }

        private fun parseValue(): Boolean {
            // An empty payload gives false; a first byte above zero gives true.
            return if (params.isNotEmpty()) params[0].toInt() > 0 else false
        }
    }

    class SerialNumber(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return SerialNumber(value)
            }
        }

        /**
         * The byte value removed by the filter in parseParameter.
         */
        private var zero: Byte = 0

        val value: String by lazy { parseParameter() }

        private fun parseParameter(): String {
            // Payloads under 16 bytes give an empty string.
            if (params.size < 16) return ""

            // Drop zero padding before decoding
            val filteredParams = params.filter { it != zero }

            // The filter removes every zero byte, not only trailing ones, so a zero inside the
            // serial is dropped too before UTF-8 decoding.
            return String(filteredParams.toByteArray(), Charsets.UTF_8)
        }
    }

    class GetInterhapticGain(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return GetInterhapticGain(value)
            }
        }

        val info: HapticGain = parseValue()

        private fun parseValue(): HapticGain {
            // Two separate instances: the default is returned untouched on any failure, while
            // hapticGain is filled field by field.
            val defaultValue = HapticGain()
            val hapticGain = HapticGain()

            // Layout: usage at 0, body part id in bytes 1 and 2, gain in bytes 3 and 4; a short
            // payload or an unmatched usage or body part returns the default.
            if (params.size < 5) return defaultValue

            hapticGain.usage =
                Usage.values().find { it.value == params[0] } ?: return defaultValue

            val bodyPartValue = byteArrayOf(params[1], params[2])
            // contentEquals compares the two-byte arrays by content; == on arrays would compare
            // identity and never match.
            hapticGain.bodyPartID = HapticGain.BodyPartID.values()
                .find { it.value.contentEquals(bodyPartValue) } ?: return defaultValue

            // The gain is kept as its two raw bytes, not converted to a number.
            hapticGain.gain = byteArrayOf(params[3], params[4])

            return hapticGain
        }
    }

    class InterhapticsMode(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x8000

            override fun create(value: ByteArray): UsbDeviceEvent {
                return InterhapticsMode(value)
            }
        }

        val value: Usage by lazy { parseValue() }

        private fun parseValue(): Usage {
            // An empty payload, or a null from Usage.fromValue, falls back to DESIGN_MODE.
            return params.getOrNull(0)?.let { value ->
                Usage.fromValue(value)
            } ?: Usage.DESIGN_MODE
        }
    }

    /**
     * Unsolicited device notification; byte 0 selects the kind, and every kind needs at least nine
     * bytes.
     */
    class NotifyEvent(val params: ByteArray) : UsbDeviceEvent(filter) {
        companion object Factory : UsbDeviceEventFactory {
            override val filter = 0x0010

            override fun create(value: ByteArray): UsbDeviceEvent {
                return NotifyEvent(value)
            }

            /**
             * Codes matched against byte 0 of the payload.
             */
            enum class Type(val value: Byte) {
                ButtonEvent(0x07.toByte()),
                ChromaEvent(0x08),
                HapticEvent(0x09),
                TriggerEvent(0x0A),
                ButtonMappingEvent(0x0B),
            }

            /**
             * Byte positions used only for ButtonEvent decoding.
             */
            private const val INDEX_NOTIFY_TYPE = 0
            private const val INDEX_NEXUS_ID = 1
            private const val INDEX_NEXUS_ACTION = 2
            private const val INDEX_SHARE_ID = 3
            private const val INDEX_SHARE_ACTION = 4
            private const val INDEX_FUNCTION_M1 = 5
            private const val INDEX_FUNCTION_M2 = 6
            private const val INDEX_WAKEUP = 7

            /**
             * Returns the first positive byte among the nexus, share, M1, M2 and wakeup slots, in
             * that order; e.g. byte 1 = 0 and byte 3 = 0x02 give 2, and all zero gives 0.
             */
            private fun getId(params: ByteArray): Int {
                for (paramIndex in listOf(
                    INDEX_NEXUS_ID, INDEX_SHARE_ID, INDEX_FUNCTION_M1, INDEX_FUNCTION_M2, INDEX_WAKEUP
                )) {
                    if (params.size > paramIndex && params[paramIndex] > 0) {
                        return params[paramIndex].toInt()
                    }
                }

                return 0
            }

            /**
             * The nexus action wins over the share action; both zero gives 0.
             */
            private fun getAction(params: ByteArray): Int {
                if (params.size > INDEX_NEXUS_ACTION && params[INDEX_NEXUS_ACTION] > 0) {
                    return params[INDEX_NEXUS_ACTION].toInt()
                }

                if (params.size > INDEX_SHARE_ACTION && params[INDEX_SHARE_ACTION] > 0) {
                    return params[INDEX_SHARE_ACTION].toInt()
                }

                return 0
            }
        }

        val info: Info = parseParams()

        /**
         * Decoded result of a notification; InvalidEvent covers short payloads and unknown type
         * codes.
         */
        sealed class Info {
            object InvalidEvent : Info()

            class ButtonEvent(val id: Int, val action: Int) : Info()

            class ChromaEvent(
                val effect: Effect, val brightness: Int
            ) : Info()

            class HapticEvent(val gain: Byte) : Info()

            // The left trigger uses bytes 2 to 4 and the right bytes 6 to 8, each read as mode,
            // first and second parameter; bytes 1 and 5 are not read.
            class TriggerEvent(val params: ByteArray) : Info() {
                sealed class TriggerEventInfo {
                    class AnalogModeInfo(
                        val start: Int = 0,
                        val end: Int = 100
                    ) : TriggerEventInfo() {
                        override fun toString(): String {
                            return "AnalogModeInfo(start: $start end: $end)"
                        }
                    }

                    class DigitalModeInfo(
                        val actuation: Int = 10,
                        val rapidOption: FeatureStatus = FeatureStatus.DISABLE
                    ) : TriggerEventInfo() {
                        override fun toString(): String {
                            return "DigitalModeInfo(actuation: $actuation rapidOption: $rapidOption)"
                        }
                    }
                }

                /**
                 * Built at construction, so params needs at least nine bytes, which parseParams
                 * checks before creating this.
                 */
                val leftTriggerInfo =
                    getTriggerInfo(params[2], params[3], params[4])

                val rightTriggerInfo =
                    getTriggerInfo(params[6], params[7], params[8])

                private fun getTriggerInfo(
                    mode: Byte, param1: Byte, param2: Byte
                ): TriggerEventInfo {
                    // An unknown mode byte gives the analog defaults 0 to 100; the when has no
                    // else, so a new TriggerMode entry needs a branch here.
                    return when (ControllerCommandProvider.TriggerMode.values().find { it.value == mode }
                        ?: return TriggerEventInfo.AnalogModeInfo()) {
                        ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                            // The first parameter is the start and the second the end, both
                            // unsigned.
                            TriggerEventInfo.AnalogModeInfo(param1.toUnsignedInt(), param2.toUnsignedInt())
                        }
                        ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                            // The first parameter is the actuation; an unknown rapid option byte
                            // discards that actuation as well and returns the defaults, 10 and
                            // DISABLE.
                            TriggerEventInfo.DigitalModeInfo(
                                param1.toUnsignedInt(),
                                FeatureStatus.values()
                                    .find { it.value == param2 }
                                    ?: return TriggerEventInfo.DigitalModeInfo()
                            )
                        }
                    }
                }
            }

            // Bytes 1 to 8 hold four source and target pairs: (1,2), (3,4), (5,6), (7,8).
            class ButtonMappingEvent(val params: ByteArray) : Info() {
                private fun parseButton(params: ByteArray): MutableList<Pair<ButtonID, ButtonID>> {
                    val buttonList: MutableList<Pair<ButtonID, ButtonID>> = mutableListOf()

                    // i runs 1, 3, 5, 7; an unknown or UNASSIGNED source skips the pair, while an
                    // unknown target is kept as UNASSIGNED.
                    for (i in 1..7 step 2) {
                        val origButton = ButtonID.fromValue(byteArrayOf(params[i])) ?: continue
                        if (origButton == ButtonID.UNASSIGNED) {
                            continue
                        }

                        val targetButton = ButtonID.fromValue(byteArrayOf(params[i + 1])) ?: ButtonID.UNASSIGNED
                        buttonList.add(Pair(origButton, targetButton))
                    }

                    return buttonList
                }

                val buttonList: MutableList<Pair<ButtonID, ButtonID>> = parseButton(params)

                // Raw (unsigned) target byte of the M1 / M2 pair, the key id written by
                // setButtonMapping; 0 when the report holds no pair for that button.
                private fun rawTarget(button: ButtonID): Int =
                    (1..7 step 2).firstOrNull { params[it] == button.values[0] }?.let { params[it + 1].toInt() and 0xFF } ?: 0

                /**
                 * Example: a pair whose source byte equals MACRO_1's first value byte and whose
                 * target byte is 0xE0 gives m1 = 224; with no such pair m1 is 0.
                 */
                val m1: Int = rawTarget(ButtonID.MACRO_1)
                val m2: Int = rawTarget(ButtonID.MACRO_2)
            }
        }

        /**
         * Chroma layout: effect at 1, flags at 2, rate at 3, one RGB colour in bytes 4 to 6; an
         * unknown effect returns STATIC as it stands, and copyOfRange(4, 7) relies on the
         * nine-byte check in parseParams.
         */
        private fun parseEffectValue(): Effect {
            val effect = Effect.STATIC
            if (params.size < 6) return effect

            val effectValue = params.getOrNull(1) ?: return effect
            val notifyEffect = Effect.values().find { it.value == effectValue } ?: return effect
            val effectFlags = params.getOrNull(2) ?: return effect
            val effectRate = params.getOrNull(3) ?: return effect
            val effectColors = params.copyOfRange(4, 7)
            // Fields are set on the shared enum entry, as in GetChromaEffect, so other holders of
            // it see them.
            return notifyEffect.apply {
                flags = effectFlags
                rate = effectRate
                numberOfColors = 1
                colors = effectColors
            }
        }

        /**
         * Anything under nine bytes is invalid for every type, since the trigger and mapping
         * layouts reach index 8.
         */
        private fun parseParams(): Info {
            if (params.isEmpty()) return Info.InvalidEvent
            if (params.size < 9) return Info.InvalidEvent

            return when (Type.values().find { it.value == params[INDEX_NOTIFY_TYPE] }) {
                Type.ButtonEvent -> Info.ButtonEvent(getId(params), getAction(params))
                Type.ChromaEvent -> {
                    val effect = parseEffectValue()
                    // Brightness follows the colour bytes at index 7, read unsigned.
                    val brightness = params[7].toUnsignedInt()
                    Info.ChromaEvent(effect, brightness)
                }
                Type.HapticEvent -> {
                    // The gain is the raw byte at index 1.
                    Info.HapticEvent(params.getOrNull(0x01) ?: 0x00)
                }
                Type.TriggerEvent -> Info.TriggerEvent(params)
                Type.ButtonMappingEvent -> Info.ButtonMappingEvent(params)
                else -> Info.InvalidEvent
            }
        }
    }

    /**
     * Logs bytes as two-digit uppercase hex joined by spaces, e.g. [10, -1] logs "Hex: 0x0A 0xFF".
     */
    @Throws(IOException::class)
    fun ByteArray.printAsHex() {
        val hexString = joinToString(" ") { "0x" + String.format("%02X", it) }
        Timber.d("Hex: $hexString")
    }

    /**
     * Joins the first two bytes big-endian, e.g. 0x01 0x02 gives 258; needs at least two bytes and
     * ignores the rest.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun ByteArray.toInt(): Int {
        return (this[0].toUnsignedInt() and 0xFF shl 8) or (this[1].toUnsignedInt() and 0xFF)
    }

    /**
     * Reads a byte as 0 to 255, so 0xFF gives 255 instead of the -1 that toInt gives.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun Byte.toUnsignedInt(): Int {
        return this.toUByte().toInt()
    }

    /**
     * Implemented by the companion Factory objects; getUsbDataEvent calls create, and filter
     * supplies the value subclasses pass to the base class.
     */
    interface UsbDeviceEventFactory {
        @OptIn(ExperimentalUnsignedTypes::class)
        fun create(value: ByteArray): UsbDeviceEvent

        val filter: Int
    }

    companion object {
        /**
         * Returns null when CommandData is absent or CommandName matches none of the names below;
         * matching is exact, and a missing CommandName reads as an empty string, which matches
         * nothing.
         */
        fun getUsbDataEvent(argJson: JSONObject): UsbDeviceEvent? {
            if (!argJson.has("CommandData")) {
                return null
            }

            val cmd = argJson.optString("CommandName")
            val data: String = argJson.optString("CommandData")
            // This payload string is converted into the byte array that every factory decodes.
            val value = Convert.StringToHex(data)

            // Some set and get replies decode alike, e.g. SetInvertedVibration and
            // GetInvertedVibration read the same first byte.
            return when (cmd) {
                "GetFirmwareVersion" -> FirmwareVersion.create(value)
                "GetEditionInformation" -> GetDeviceEdition.create(value)
                "GetDFUDeviceInformation" -> DeviceInformation.create(value)
                "GetDeviceHWVersionID" -> DeviceHWVersionID.create(value)
                "GetDeviceSupportedPollingPeriod" -> DeviceSupportedPollingRate.create(value)
                "GetUSBHighSpeedPollingPeriod" -> DevicePollingRate.create(value)
                "GetDeviceMode" -> DeviceMode.create(value)
                "GetDevicePID" -> GetDevicePid.create(value)
                "GetSerialNumber" -> SerialNumber.create(value)
                "GetActiveProfileID" -> ProfileId.create(value)
                "GetControllerLockCtrl" -> LockController.create(value)
                "GetInvertedVibration" -> GetInvertedVibration.create(value)
                "SetInvertedVibration" -> SetInvertedVibration.create(value)
                "GetMotorVibrationInvert" -> MotorVibrationInvert.create(value)
                "GetControlInputMode" -> GetControllerInputMode.create(value)
                "GetSingleButtonAssignment" -> SingleButtonAssignment.create(value)
                "GetChromaBrightness" -> GetChromaBrightness.create(value)
                "GetChromaEffect" -> GetChromaEffect.create(value)
                "GetInterhapticsHapticsGain" -> GetInterhapticGain.create(value)
                "GetInterhapticsMode" -> InterhapticsMode.create(value)
                "IhHE_GetDeviceReport" -> GetIhHEDeviceReport.create(value)
                "GetLEDEffect" -> LedEffect.create(value)
                "SetHapticIntensity" -> SetHapticIntensity.create(value)
                "GetAnalogStickCircularityConfig" -> AnalogStickCircularityConfig.create(value)
                "GetAnalogTriggerRangeAdjustment" -> AnalogTriggerRangeAdjustment.create(value)
                "GetDigitalTriggerAdjustment" -> DigitalTriggerAdjustment.create(value)
                "GetTriggerMode" -> TriggerMode.create(value)
                "GetAnalogControlZones" -> DeadZone.create(value)
                "SetControlInputMode" -> SetControllerInputMode.create(value)
                "SetHapticStateControl" -> SetHapticState.create(value)
                "DfuFirmwareUpdater" -> FirmwareUpdateProgress.create(value)
                "NotifyButtonID" -> NotifyEvent.create(value)
                else -> {
                    // Unknown command names produce no event.
                    null
                }
            }

        }
    }
}

/**
 * Extension function to check if the event is a success
 */
fun UsbDeviceEvent.isSuccess(): Boolean = this is UsbDeviceEvent.Success

/**
 * Extension function to get result status
 */
fun UsbDeviceEvent.toResult(): Result<Boolean> {
    // Only Success maps to success, and Fail carries its decoded text; any other event, a plain
    // ResultOfCommand included, becomes a generic error.
    return when (this) {
        is UsbDeviceEvent.Success -> Result.Success(true)
        is UsbDeviceEvent.Fail -> Result.Error(Exception("Command failed: $message"))
        else -> Result.Error(Exception("Unknown error occurred"))
    }
}
