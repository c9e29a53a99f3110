/*
 * Drives one controller model through the UsbDeviceManager held by the DeniseDevice base: most
 * overrides forward straight to that manager, while this class keeps the haptics pipeline state.
 * Audio samples enter setHapticAudioData, are encoded by one lazily built encoder, and leave
 * through sendHapticPayload, which splits the payload into steps and sends each with a delay
 * chosen from the current audio output. The encoder needs a device report through setupEncoder
 * before setupEncoderParams accepts parameters; setupControllerWhenConnected starts that chain and
 * the firmware-update check on background coroutines. Button events become actions using one
 * remembered previous event.
 */
package com.daltanor.bianca.model.device

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.daltanor.bianca.common.ExceptionLogger
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.command.ChromaCommand.ChromaEffect
import com.daltanor.bianca.dfu.command.ControllerCommand.ControllerClass
import com.daltanor.bianca.dfu.command.ControllerCommand.ControllerInputMode
import com.daltanor.bianca.dfu.command.LedEffect
import com.daltanor.bianca.dfu.model.FirmwareUrls
import com.daltanor.bianca.dfu.model.InterhapticsUrls
import com.daltanor.bianca.error.ResultFactory
import com.daltanor.bianca.haptic.HapticIntensity
import com.daltanor.bianca.manager.DeviceResponses
import com.daltanor.bianca.manager.DeviceResponses.ButtonEventResponse.Payload.ButtonEvent
import com.daltanor.bianca.manager.UsbDeviceManager
import com.daltanor.bianca.manager.inter.AndroidDeviceManager
import com.daltanor.bianca.manager.inter.AudioOutputDeviceType.AudioOutputDevice
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.device.interfaces.InputModeSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported.ButtonEventAction
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.ByteFormatter
import com.zensatec.haptic.encoder.RzInterHapticEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

const val DEFAULT_CHECK_DURATION_MS = 9000
const val DEFAULT_INTERHAPITC_DELAY_MS = 0L
const val DEFAULT_DEVICE_REPORT_JSON =
    "{\"DeviceName\":\"Denise T0\",\"Manufacturer\":\"Acme\",\"Version\":\"1.0\",\"NumberBodyPart\":2,\"StreamBodyType\":1,\"TargetingType\":1,\"Bodypart\":[{\"Perception\":1,\"BodypartID\":216,\"Characteristics\":{\"Resolution\":{\"Height\":1,\"Angle\":1,\"Offset\":0,\"AllEqual\":1},\"ValueReport\":[{\"ActuatorType\":2,\"Height\":0,\"Theta\":0,\"FrequencyMin\":5,\"FrequencyMax\":400,\"FrequencyResonance\":49}]},\"StreamCharacteristics\":{\"Bands\":4,\"Points\":4,\"Transients\":2}},{\"Perception\":1,\"BodypartID\":116,\"Characteristics\":{\"Resolution\":{\"Height\":1,\"Angle\":1,\"Offset\":0,\"AllEqual\":1},\"ValueReport\":[{\"ActuatorType\":2,\"Height\":0,\"Theta\":0,\"FrequencyMin\":5,\"FrequencyMax\":400,\"FrequencyResonance\":49}]},\"StreamCharacteristics\":{\"Bands\":4,\"Points\":4,\"Transients\":2}}]}"

class DeniseT1Device(
    deviceHash: String,
    product: RazerProducts,
    usbDeviceManager: UsbDeviceManager,
    val androidDeviceManager: AndroidDeviceManager
) :
    DeniseDevice(
        deviceHash,
        product,
        usbDeviceManager
    ),
    InputModeSupported,
    ButtonMappingSupported,
    ChromaSupported,
    InterhapticsSupported,
    VirtualControllerSupported,
    FirmwareUpdateSupported,
    PowerLedSupported,
    CalibrationSupported,
    RazerButtonSupported {
    /**
     * Fixed at true; isMotorVibrationInvertSupported reports it, so the invert getter and setter
     * below are offered for every instance.
     */
    private val motorVibrationInvertSupported: Boolean = true
    /**
     * Created on first use and shared by encoding, report setup, parameter setup and the version
     * query, so a report and parameters set on it stay in effect for later encodes.
     */
    private val interhapticsEncoder by lazy { RzInterHapticEncoder() }
    /**
     * Wall-clock milliseconds of the last debug dump in setHapticAudioData; starting at 0 makes
     * the first call after construction log.
     */
    private var lastLogSetHapticAudioData = 0L //timestamp
    /**
     * Volatile because it is written inside the synchronized setHapticState and by the lifecycle
     * callbacks, but read by isHapticsOn without a lock.
     */
    @Volatile private var lastSetHapticState = false
    /**
     * Starts with code 0, so a code-0 event arriving before any recorded press yields no nexus
     * action.
     */
    private var prevButtonEvent: ButtonEvent = ButtonEvent(0,0)
    /**
     * Null until setupEncoder succeeds; a non-null value both unlocks setupEncoderParams and lets
     * setupEncoder skip sending an identical report again.
     */
    private var lastSentDeviceReportJson: String? = null
    /**
     * True from construction only for one product name; updateIsFirmwareUpdatableFlag may later
     * set it from a background coroutine, for a different product name.
     */
    private var isSupportFirmwareUpdateFlag: Boolean = (product.getProductName() == "Razer Kishi Ultra")  // by default return true for Kishi Ultra
    private var editionInformation: Any? = null

    // --- interhaptics payload sending ---
    private var interHapticPayloadCount = 0
    /**
     * Queried once during construction, then refreshed only by updateCurrentAudioOutputIfNeed, so
     * an output change is noticed after a number of payloads rather than at once.
     */
    private var currentAudioOutputDevice: AudioOutputDevice = androidDeviceManager.getCurrentAudioOutputDevice()

    /**
     * Both lifecycle callbacks clear the cached flag so isHapticsOn reports false after the device
     * goes away, until setHapticState is called again; the encoder and the recorded report are
     * left as they are.
     */
    override fun onDetached() {
        super.onDetached()
        lastSetHapticState = false
    }

    override fun onDisconnected() {
        super.onDisconnected()
        lastSetHapticState = false
    }

    private fun compareVersionNumbers(version1: String, version2: String): Int {
        return with(version1.split(".").map { it.toInt() }) {
            val otherParts = version2.split(".").map { it.toInt() }
            for (i in 0 until maxOf(size, otherParts.size)) {
                val thisPart = getOrElse(i) { 0 }
                val thatPart = otherParts.getOrElse(i) { 0 }

                if (thisPart != thatPart) return thisPart - thatPart
            }
            return@with 0
        }
    }

    override suspend fun hasValidFirmwareVersion(): Boolean {
        // Returns false without a device query while disconnected; otherwise hasValidControllerPID
        // decides.
        if (!isConnected()) return false

        return hasValidControllerPID()
    }

    override fun hasAutoXInputFirmwareSupport(): Boolean {
        return true
    }

    override fun getFunctionKeyType(): FunctionKeyType = FunctionKeyType.L4R4
    override fun isHomeKeySupported(): Boolean = true

    /**
     * The base setup runs first; the encoder setup and the firmware flag update each launch their
     * own IO coroutine, so both may still be running, in either order, when this returns.
     */
    override fun setupControllerWhenConnected() {
        Timber.j("setupControllerWhenConnected: ")
        super.setupControllerWhenConnected()
        setupInterhapticsEncoder()
        updateIsFirmwareUpdatableFlag()
    }

    private fun updateIsFirmwareUpdatableFlag() {
        // Only one product name gets the check; for every other product the flag keeps its
        // constructor value. Any failure inside the coroutine, such as a disconnected device or an
        // unparsable version, is logged and leaves the flag unchanged.
        when (getProduct().getProductName()) {
            "Razer Kishi V2 Pro Ultra" -> {
                CoroutineScope(Dispatchers.IO + ExceptionLogger.exceptionHandler).launch {
                    try {
                        val firmwareV4_3_8 = "0.0.0.0"
                        val underlyingVersion = getUsbDeviceManager().getDeviceHWVersionID().version.value

                        // any underlying version above the baseline can be updated
                        if (compareVersionNumbers(underlyingVersion, firmwareV4_3_8) > 0 ) {
                            isSupportFirmwareUpdateFlag = true
                            return@launch
                        }

                        // otherwise only this controller firmware version can be updated
                        val firmwareVersionV0_0_2_0 = "0.0.2.0"
                        val version = getFirmwareVersion()
                        isSupportFirmwareUpdateFlag = compareVersionNumbers(version.version.versionString, firmwareVersionV0_0_2_0) == 0
                    } catch (t: Throwable) {
                        Timber.b("updateIsFirmwareUpdatableFlag: catch: $t")
                    }
                }
            }
            else -> {}
        }
    }

    private fun deduceControllerInputMode(): ControllerInputMode? {
        // Each input mode has a regular and a departed product variant with its own PID; both map
        // to the same mode, and any other PID gives null.
        return when(getProduct().getPid()) {
            RazerProducts.DENISE_TIER1_HID.getPid() -> ControllerInputMode.INPUT_MODE_HID

            RazerProducts.DENISE_TIER1_XINPUT.getPid() -> ControllerInputMode.INPUT_MODE_XINPUT
            RazerProducts.DENISE_TIER1_XINPUT_PLUS.getPid() -> ControllerInputMode.INPUT_MODE_XINPUT_PLUS

            RazerProducts.DENISE_TIER1_DEPARTED_HID.getPid() -> ControllerInputMode.INPUT_MODE_HID
            RazerProducts.DENISE_TIER1_DEPARTED_XINPUT.getPid() -> ControllerInputMode.INPUT_MODE_XINPUT
            RazerProducts.DENISE_TIER1_DEPARTED_XINPUT_PLUS.getPid() -> ControllerInputMode.INPUT_MODE_XINPUT_PLUS

            else -> null
        }
    }


    override suspend fun getControllerInputMode(): ControllerInputMode {
        // When the controller doesn't report its mode, it is deduced from the device PID.
        var inputModeResponse: ControllerInputMode? = null

        // Only a connected device is asked; a disconnected one falls through to the PID mapping.
        if (isConnected()) {
            inputModeResponse = getUsbDeviceManager().getControllerInputMode().inputMode.value
        }

        if (inputModeResponse == null) {
            inputModeResponse = deduceControllerInputMode()
        }

        // Reached only when neither the device nor the PID mapping yields a mode; the exception is
        // logged and recorded to Crashlytics but not thrown, so callers always receive a mode.
        val mode = inputModeResponse ?: run {
            // the mode is unknown, fall back to hid
            val ex = IllegalStateException("Unknown input mode with a PID of ${getProduct().getPid()}")

            Timber.c(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)

            ControllerInputMode.INPUT_MODE_HID
        }

        return mode
    }

    override fun getHasPredefinedVibrationDefinition(): Boolean {
        return false
    }

    /**
     * Both paths sit in the same product folder; the manifest name comes from
     * getFirmwareManifestFileName.
     */
    override fun getFirmwareUrls(): FirmwareUrls = FirmwareUrls(
        "Denise/T1/${getFirmwareManifestFileName()}",
        "Denise/T1/firmware_release_note.json"
    )

    override fun getFirmwareVersionAsCallback() {
        getUsbDeviceManager().getFirmwareVersionAsCallback()
    }

    override fun getInterHapticsGain() {
        getUsbDeviceManager().getInterHapticsGain()
    }

    override fun setInterHapticsGain(gain: Byte) {
        val fwParam = byteArrayOf(0x00, gain)
        getUsbDeviceManager().setInterHapticsGain(fwParam)
    }

    // section for vibration intensity
    override fun isIntensitySupported() = false

    override fun setHapticIntensity(intensity: HapticIntensity) {
        Timber.a("setHapticIntensity: Unsupported operation")
    }

    // section for master volume ui
    override fun isMasterVolumeSupported() = false

    override fun setMasterVolume(volume: Int) {
        Timber.a("setMasterVolume: Unsupported operation")
    }

    // section for motor vibration invert
    override fun isMotorVibrationInvertSupported() = motorVibrationInvertSupported

    override fun setMotorVibrationInvert(inverted: Boolean) {
        getUsbDeviceManager().setMotorVibrationInvert(inverted)
    }

    override suspend fun getMotorVibrationInvert(): DeviceResponses.MotorVibrationInvertResponse {
        return getUsbDeviceManager().getMotorVibrationInvert()
    }

    // section for nexus button as
    override fun setNexusButtonAsHomeButton() {
        Timber.a("setNexusButtonAsHomeButton: Unsupported operation")
    }

    override fun setNexusButtonAsLaunchButton() {
        Timber.a("setNexusButtonAsLaunchButton: Unsupported operation")
    }

    // InterHaptics based
    @Synchronized
    override fun setHapticState(isOn: Boolean): Result<Boolean> = try {
        // The flag is stored before any encoder work, so isHapticsOn follows the request even when
        // parameter setup fails; setupEncoderParams reports failure as an error Result rather than
        // throwing, and that Result is not inspected here, so turning on returns Success(true)
        // also before a device report has been sent.
        lastSetHapticState = isOn
        if (isOn) {
            setupEncoderParams()
            Result.Success(true)
        } else {
            Result.Success(false)
        }
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        Result.Error(e)
    }

    override fun isHapticsOn(): Boolean {
        return lastSetHapticState
    }

    override fun setVoiceRejectionEnabled(isOn: Boolean) {
        // The preference is written first because setupEncoderParams reads the enabled flag and
        // the stored value from it; before a device report is sent, only the preference changes.
        SettingPref.setVoiceRejectionEnabled(isOn)
        setupEncoderParams()
    }

    override fun isVoiceRejectionEnabled(): Boolean {
        return SettingPref.isVoiceRejectionEnabled()
    }

    override fun setVoiceRejectionValue(voiceRejectionValue: Float) {
        // Applied at once; if no device report has been sent yet, the value is only stored and
        // takes effect when setupEncoderParams later runs with its default argument.
        SettingPref.setVoiceRejectionValue(voiceRejectionValue)
        setupEncoderParams(voiceRejectionValue)
    }

    override fun getVoiceRejectionValue(): Float {
        return SettingPref.getVoiceRejectionValue()
    }

    override fun setHapticAudioData(
        audioData: ShortArray,
        sizeInShorts: Int,
        offsetInShorts: Int,
        blocking: Boolean
    ): Result<Boolean> {
        // Encodes the samples, asks the encoder for the payload size, copies the payload into a
        // buffer of that size and sends it. Encoder error codes become an error Result that is
        // logged and returned early, while thrown exceptions become Result.Error; sizeInShorts is
        // forwarded as the sample count.
        val encoder = interhapticsEncoder
        return try {
            val encodeResult = ResultFactory.fromErrorCode(
                encoder.encodeHaptics(
                    audioData,
                    sizeInShorts.toLong(),
                    2,
                    4000.0,
                    1.0
                ),
                true,
                "encodeHaptics"
            )
            encodeResult.exceptionOrNull()?.let {
                ExceptionLogger.logFrequentException(it)
                return encodeResult
            }

            val payloadSize = encoder.getHapticPayloadSize()
            val payloadBuffer = ByteArray(payloadSize.toInt())

            val payloadResult = ResultFactory.fromErrorCode(
                encoder.getHapticPayload(payloadBuffer, payloadSize),
                true,
                "getHapticPayload"
            )
            payloadResult.exceptionOrNull()?.let {
                ExceptionLogger.logFrequentException(it)
                return payloadResult
            }
            // An overrideTimeout of 0 lets sendHapticPayload choose the delay from the current
            // audio output.
            sendHapticPayload(payloadBuffer, payloadSize, true, 0L)

            // log encodeHaptics input --> output payload every 2 seconds
            if (System.currentTimeMillis() - lastLogSetHapticAudioData > 2000) {
                val sourceInBytes = ByteArray(audioData.size * 2)
                audioData.forEachIndexed { index, audioSample ->
                    val byteIndex = index * 2
                    sourceInBytes[byteIndex] = (audioSample.toInt() and 0xFF).toByte()
                    sourceInBytes[byteIndex + 1] = (audioSample.toInt() shr 8).toByte()
                    audioData[index] = 0 // reset to zero
                }
                Timber.j("encodeHaptics: --> " + ByteFormatter.toHex(false, sourceInBytes))
                Timber.j("hapticPayload: <-- " + ByteFormatter.toHex(false, payloadBuffer))
                lastLogSetHapticAudioData = System.currentTimeMillis()
            }
            Result.Success(true)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            Result.Error(e)
        }
    }

    @Synchronized
    private fun setupEncoder(
        reportJson: String
    ): Result<Boolean> {
        // Synchronized so two setup calls cannot both push a report; an identical report already
        // accepted returns success without calling the encoder. Only a successful setup records
        // the JSON, so after a failure the same report is tried again on the next call.
        if (lastSentDeviceReportJson != null) {
            val sentReportString = lastSentDeviceReportJson ?: ""
            if (sentReportString == reportJson) {
                return Result.Success(true)
            }
        }
        val result = ResultFactory.fromErrorCode(interhapticsEncoder.setupEncoder(reportJson), true, "setupEncoder")

        result.exceptionOrNull()?.let { ExceptionLogger.logException(it) }
        if (result !is Result.Error)
            lastSentDeviceReportJson = reportJson
        Timber.j("setupEncoder: ${if (result is Result.Error) "error:" + result.exceptionOrNull()?.message else "success"}")

        return result
    }

    private fun setupEncoderParams(
        voiceRejectionValue: Float = getVoiceRejectionValue()
    ): Result<Boolean> {
        // Parameters are refused with an error Result until a device report has been accepted by
        // setupEncoder.
        if (isAudioDeviceReportSent().not()) {
            return Result.Error(IllegalStateException("Cannot setup params before device"))
        }

        // With voice rejection disabled, 1.0f is applied instead of the stored value.
        val encoderParams = InterhapticsSupported.baseEncoderParams()
            .applyVoiceRejection(if (isVoiceRejectionEnabled()) voiceRejectionValue else 1.0f)

        // The three encoder updates run in a fixed order, volume, transient, then underlying band;
        // each runs only if the previous one did not fail, so the first error ends the chain and
        // becomes the result, and the encoder may be left with only the earlier updates applied.
        val result = with(interhapticsEncoder) {
            val volParams = encoderParams.volumeParams

            var stepResult: Result<Boolean> = ResultFactory.fromErrorCode(
                updateVolumeParameters(
                    volParams.audioChannel,
                    volParams.hapticVolume,
                    volParams.transientVolume,
                    volParams.bandsVolume
                ),
                true,
                "updateVolumeParameters"
            )

            if (stepResult !is Result.Error) {
                Timber.j("setupEncoderParams: applied updateVolumeParameters: $stepResult")

                val transientParams = encoderParams.transientParams
                stepResult = ResultFactory.fromErrorCode(
                    updateTransientParameters(
                        transientParams.audioChannel,
                        transientParams.transientProminence,
                        transientParams.transientDuration,
                        transientParams.transientFilteredMinRange,
                        transientParams.transientFilteredMaxRange
                    ),
                    true,
                    "updateTransientParameters"
                )

                if (stepResult !is Result.Error) {
                    Timber.j("setupEncoderParams: applied updateTransientParameters: $stepResult")

                    val ubParams = encoderParams.underlyingBandParams
                    stepResult = ResultFactory.fromErrorCode(
                        updateUnderlyingBandParameters(
                            ubParams.audioChannel,
                            ubParams.underlyingBandIndex,
                            ubParams.underlyingBandVolume,
                            ubParams.underlyingBandWindowLength,
                            ubParams.underlyingBandsMinimalAmplitudeThreshold,
                            ubParams.underlyingBandMinFrequency,
                            ubParams.underlyingBandMaxFrequency,
                            ubParams.underlyingBandMinOutputFrequency,
                            ubParams.underlyingBandMaxOutputFrequency
                        ),
                        true,
                        "updateUnderlyingBandParameters"
                    )

                    if (stepResult !is Result.Error) {
                        Timber.j("setupEncoderParams: applied updateUnderlyingBandParameters: $stepResult")
                        // Replaces the last step's Result with a plain Success(true) once all
                        // three steps passed.
                        stepResult = Result.Success(true)
                    }
                }
            }

            stepResult
        }

        result.exceptionOrNull()?.let { t -> ExceptionLogger.logException(t) }
        Timber.j("setupEncoderParams: ${if (result !is Result.Error) "success" else "error:" + result.exceptionOrNull()?.message}")

        return result
    }

    override fun sendHapticPayload(hapticPayload: ByteArray, payloadSize: Long, a2dpOnOverride: Boolean, overrideTimeout: Long) {
        // The payload is split by applyStepFunction and every piece is sent with the same delay: a
        // positive overrideTimeout wins, otherwise the delay for the current audio output. The
        // output is refreshed first, so the delay can change between payloads.
        val bySteps = InterhapticsSupported.applyStepFunction(
            hapticPayload,
            payloadSize
        )
        updateCurrentAudioOutputIfNeed()
        val delay = if (overrideTimeout > 0L) overrideTimeout else delayForInterhaptic(currentAudioOutputDevice)
        for (payload in bySteps) {
            getUsbDeviceManager().sendHapticPayload(payload, delay)
        }
    }

    private fun updateCurrentAudioOutputIfNeed() {
        // The output is re-queried on the call after the counter reaches the threshold; with a
        // threshold of 3000 the counter climbs 1..3000 and the 3001st call queries the device and
        // resets it to 0.
        if (interHapticPayloadCount >= getCheckAudioPathPerPayloadCount()) {
            currentAudioOutputDevice = androidDeviceManager.getCurrentAudioOutputDevice()
            Timber.j("update current output:" + currentAudioOutputDevice + " delay config:" + delayForInterhaptic(
                currentAudioOutputDevice))
            interHapticPayloadCount = 0
        } else {
            interHapticPayloadCount += 1
        }
    }

    override fun setInterHapticDelay(time: Long) {
        SettingPref.setInterHapticDelayValue(time)
    }

    override fun getInterHapticDelay(): Long {
        return SettingPref.getInterHapticDelayValue()
    }

    override fun getInterHapticDelayOn(): Boolean {
        return SettingPref.isInterHapticDelayEnabled()
    }

    override fun isSupportFirmwareUpdate() = isSupportFirmwareUpdateFlag

    override suspend fun activateInUsedChromaEffect() {
        // Reads the effect stored at index 0 back from the device and writes it again with its own
        // slot, speed, direction and colors.
        val inUsed = getInUsedChromaEffect()
        setChromaEffect(
            inUsed.effect(), inUsed.effect().slotIndex(),
            inUsed.effect().speed(), inUsed.effect().direction(),
            inUsed.effect().colors()
        )
    }

    // ------------------------------------------------------------------------------------------
    // system event

    override fun setScreenRecordingEffect(on: Boolean) {
        getUsbDeviceManager().setLedEffect(on, LedEffect.BREATH)
    }

    override fun setScreenShotEffect(on: Boolean) {
        getUsbDeviceManager().setLedEffect(on, LedEffect.BLINK)
    }

    override fun setBatteryChargingEffect(on: Boolean, isFullCharged: Boolean) {
        Timber.a("setBatteryChargingEffect:on:$on, fullCharged:$isFullCharged")

        // The full-charge flag picks which LED effect is switched on or off.
        if (isFullCharged) {
            getUsbDeviceManager().setLedEffect(on, LedEffect.FULL_CHARGED)
        } else {
            getUsbDeviceManager().setLedEffect(on, LedEffect.NOT_FULL_CHARGED)
        }
    }

    // ------------------------------------------------------------------------------------------
    // Commands

    override suspend fun getDeviceMode() =
        getUsbDeviceManager().getDeviceMode()

    override suspend fun getDevicePid() =
        getUsbDeviceManager().getDevicePid()

    override suspend fun getHardwareEdition() =
        getUsbDeviceManager().getHardwareEdition()

    override fun setControllerInputMode(mode: ControllerInputMode) {
        getUsbDeviceManager().setControllerInputMode(mode)
    }

    override suspend fun getDeviceHWVersionID() =
        getUsbDeviceManager().getDeviceHWVersionID()

    override suspend fun getFirmwareVersion() : DeviceResponses.FirmwareVersionResponse {
        // Throws unless the manager reports exactly true; getParamsUrls propagates this, while the
        // firmware flag check catches it.
        if (getUsbDeviceManager().isDeviceConnected() != true) {
            throw Exception("Device not connected")
        }
        return getUsbDeviceManager().getFirmwareVersion()
    }

    // ------------------------------------------------------------------------------------------
    // Interhaptics Encoder

    override fun getInterhapticLibVersion(): String {
        // Never throws: on success it returns the string the library wrote into the one-element
        // array, otherwise the error message, falling back to "error-<result>" or "invalid" when
        // there is no message.
        return try {
            val outStrLen = interhapticsEncoder.getLibraryVersionLength()
            val versionStrArray = arrayOf("")
            val result = ResultFactory.fromErrorCode(
                interhapticsEncoder.getLibraryVersion(versionStrArray, outStrLen),
                versionStrArray,
                "getLibraryVersion"
            )

            Timber.j("getInterhapticLibVersion: version=${versionStrArray.joinToString()} outputStringLength=$outStrLen")
            when (result) {
                is Result.Success -> versionStrArray.joinToString()
                is Result.Error -> result.exception.message ?: "error-$result"
            }
        } catch (t: Throwable) {
            t.message ?: "invalid"
        }
    }

    private fun setupInterhapticsEncoder() {
        // Only a connected device is asked for its report; the report fetch and both setup calls
        // run on an IO coroutine, and anything thrown there is logged rather than propagated.
        if (isConnected()) {
            CoroutineScope(Dispatchers.IO + ExceptionLogger.exceptionHandler).launch {
                try {
                    Timber.j("setupInterhapticsEncoder: getIhHEDeviceReportAsEvent")
                    getUsbDeviceManager().getIhHEDeviceReportAsEvent().apply {
                        Timber.j("setupInterhapticsEncoder: event.report = ${this.report}")
                        // A missing, blank or literal "null" report skips setup, leaving
                        // setupEncoderParams locked.
                        if (this.report == null || this.report!!.trim() == "null" || this.report!!.isBlank()) {
                            return@apply
                        }
                        // The report must be set before the parameters, since setupEncoderParams
                        // returns an error until setupEncoder has accepted a report.
                        setupEncoder(this.report ?: "")
                        setupEncoderParams()
                    }
                } catch (t: Throwable) {
                    Timber.b("setupInterhapticsEncoder: catch: $t")
                }
            }
        } else {
            Timber.l("setupInterhapticsEncoder: Must be called when device is connected")
        }
    }

    // =========================================================================================

    private fun isAudioDeviceReportSent(): Boolean {
        return lastSentDeviceReportJson != null
    }

    private fun getCheckAudioPathPerPayloadCount(): Int {
        // The per-output delay also feeds the threshold: a nonzero delay d gives 9000 / (3 + d),
        // e.g. 57 gives 150 payloads, and a delay of 0 gives 3000.
        val count = delayForInterhaptic(currentAudioOutputDevice).toInt()
        if (count != 0) {
            return (9000 / (3 + count))
        }
        return 3000
    }

    private fun delayForInterhaptic(audioDeviceType: AudioOutputDevice): Long {
        return when (audioDeviceType) {
            // Only Bluetooth output gets a delay, and only when the delay preference is enabled;
            // wired and other outputs always get 0.
            AudioOutputDevice.BLUETOOTH -> if (getInterHapticDelayOn()) getInterHapticDelay() else 0L
            AudioOutputDevice.WIRED_HEADSET, AudioOutputDevice.OTHER -> 0L
        }
    }

    override fun cleanTouchProfile() {
        getUsbDeviceManager().cleanTouchProfile()
    }

    override suspend fun getInUsedChromaEffect() = getUsbDeviceManager().getChromaEffect(0)

    override suspend fun getLEDEffect() = getUsbDeviceManager().getLEDEffect()

    override fun getEditionInformation(): Any? {
        return editionInformation
    }

    override suspend fun getParamsUrls(): InterhapticsUrls {
        return getFirmwareVersion().versionBytes.run {
            val hexFirmwareVersion = if (size < 4) "00.00.00.00" else "%02d.%02d.%02d.%02d".format(this[0], this[1], this[2], this[3])
            val productFolder = "Denise/T1"
            InterhapticsUrls(
                "$productFolder/$hexFirmwareVersion/interhaptics_encoder_params.json",
                "$productFolder/interhaptics_encoder_params.json"
            )
        }
    }

    override suspend fun getLockControllerState() = getUsbDeviceManager().getLockControllerState()

    override fun setLockController(lockMode: Boolean) {
        getUsbDeviceManager().setLockController(lockMode)
    }

    override fun processButtonEventAndGetAction(event: ButtonEvent): ButtonEventAction {
        // Codes 1 and 43 return their action without touching prevButtonEvent, so a nexus press
        // stays remembered across them; e.g. (50,1), (43,1), (0,0) still yields
        // NexusButtonShortPressed.
        return when (event.code) {
            // lock controller
            1 -> {
                ButtonEventAction.SetLockController
            }

            // share button: 1 = short press, 2 = long press
            43 -> {
                when (event.subCode) {
                    1 -> ButtonEventAction.ShareButtonShortPressed
                    2 -> ButtonEventAction.ShareButtonLongPressed
                    else -> ButtonEventAction.NoAction
                }
            }

            // nexus button: remember the press, the release is reported with code 0
            50 -> {
                // Only subCode 1 is remembered; any other subCode on code 50 leaves the previous
                // event in place.
                if (event.subCode == 1) {
                    prevButtonEvent = event
                }
                ButtonEventAction.NoAction
            }

            else -> {
                // A code-0 event right after a remembered code-50 press completes a short press;
                // every event reaching this branch replaces prevButtonEvent, so a second code 0
                // gives NoAction.
                if (prevButtonEvent.code == 50 && event.code == 0) {
                    prevButtonEvent = event
                    ButtonEventAction.NexusButtonShortPressed
                } else {
                    prevButtonEvent = event
                    ButtonEventAction.NoAction
                }
            }
        }
    }

    override fun getChromaEffectAsCallback() {
        getUsbDeviceManager().getChromaEffectAsCallback()
    }

    override fun getChromaBrightnessAsCallback() {
        getUsbDeviceManager().getChromaBrightnessAsCallback()
    }

    override suspend fun getChromaEffect(effectId: Byte) =
        getUsbDeviceManager().getChromaEffect(effectId)

    override suspend fun getChromaBrightness() =
        getUsbDeviceManager().getChromaBrightness()

    override fun setChromaEffect(
        effect: ChromaEffect,
        slotIndex: Byte,
        speed: Int,
        direction: Int,
        colors: IntArray
    ) {
        // Speed is narrowed to a Byte, keeping its low 8 bits, so 300 becomes 44; direction is
        // passed as an Int.
        getUsbDeviceManager().setChromaEffect(effect, slotIndex, speed.toByte(), direction, colors)
    }

    override fun setChromaStaticColorList(brightness: Byte, slotIndex: Byte, colors: ByteArray) {
        getUsbDeviceManager().setChromaStaticColorList(brightness, slotIndex, colors)
    }

    override fun setChromaBrightness(brightness: Int) {
        // Narrowing to Byte keeps the bit pattern, so 200 is sent as -56 (0xC8) and 256 as 0.
        getUsbDeviceManager().setChromaBrightness(brightness.toByte())
    }

    override fun setChromaColor(colors: IntArray) {
        getUsbDeviceManager().setChromaColor(colors)
    }

    override suspend fun getDeadZone(
        controllerClass: ControllerClass,
        controlId: Byte
    ): DeviceResponses.DeadZoneResponse {
        return getUsbDeviceManager().getDeadZone(controllerClass, controlId)
    }

    override fun setDeadZone(
        dzClass: ControllerClass,
        dzMode: Byte,
        settingValue: Int
    ) {
        // The value is narrowed to Short, keeping its low 16 bits, e.g. 70000 becomes 4464.
        getUsbDeviceManager().setDeadZone(dzClass, dzMode, settingValue.toShort())
    }

    override suspend fun getButtonMapping(buttonID: Byte) =
        getUsbDeviceManager().getButtonMapping(buttonID)

    override fun setButtonMapping(buttonID: Byte, mappingID: Byte) =
        getUsbDeviceManager().setButtonMapping(buttonID, mappingID)

    override fun getButtonMappingAsCallback(customModeID: Byte) =
        getUsbDeviceManager().getButtonMappingAsCallback(customModeID)

    override fun setVirtualControllerButton(b: Short, b2: Short, b3: Short, b4: Short) =
        getUsbDeviceManager().setVirtualControllerButton(b, b2, b3, b4)

    override fun setVirtualControllerJoystick(joystick: Joystick) =
        getUsbDeviceManager().setVirtualControllerJoystick(joystick)

    override fun setVirtualControllerJoystickSmartCast(smartCast: SmartCast, value: Int) =
        getUsbDeviceManager().setVirtualControllerJoystickSmartCast(smartCast, value)

    override fun updateFirmware(firmwareData: ByteArray) =
        getUsbDeviceManager().updateFirmware(firmwareData)


    override fun setReportFunctionKeyEventEnabled(enabled: Boolean) {
        getUsbDeviceManager().setReportFunctionKeyEventEnabled(enabled)
    }

    /**
     * True only for the three departed product variants; the regular variants and any other
     * product give false.
     */
    fun isDeparted() = when (getProduct()) {
        RazerProducts.DENISE_TIER1_DEPARTED_HID,
        RazerProducts.DENISE_TIER1_DEPARTED_XINPUT,
        RazerProducts.DENISE_TIER1_DEPARTED_XINPUT_PLUS -> true
        else -> false
    }
}
