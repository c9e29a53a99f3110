/*
 * Connects a haptics encoder to a USB accessory and streams vibration data to it. Setup reads a
 * device report over USB and passes it to the encoder. It then loads encoder parameters from a
 * local JSON asset and applies voice rejection. After that, each audio buffer is encoded, turned
 * into a payload and sent to the device as stream frames. Two pieces of state control this flow:
 * `lastSentDeviceReportJson` must be set before parameters can be applied, and
 * `isInterhapticsEncoderReady` must be true before `setHapticAudioData` sends anything, so
 * `setupInterhapticsEncoder` has to succeed first.
 */
package com.daltanor.bianca.model.device.impl

import android.content.Context
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.throttleLogAndRecordException
import com.daltanor.bianca.common.transformSuccess
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.dfu.usb.model.InterhapticsUrls
import com.daltanor.bianca.error.InterhapticsException.Companion.toInterhapticsResult
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.haptic.HapticsIndicator
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.inter.AudioSystemInformation
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.HapticGainLevelInterface
import com.daltanor.bianca.model.device.interfaces.HapticsAudioData
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.setupEncoderParams
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.isNullOrNullString
import timber.log.Timber

/**
 * Handles encoder work for the product of `connectSupported` and delegates mode, gain and frame
 * I/O to `usbDeviceManager`.
 */
class InterhapticsForDeniseT1Impl(
    val connectSupported: ConnectSupported,
    val usbDeviceManager: BaseDeviceManager,
    val androidDeviceManager: IAndroidDeviceManager,
    private val interhapticsEncoder: InterhapticsEncoder
) : InterhapticsSupported {
    val context: Context by lazy { BiancaApplication.appContext }
    override var isInterhapticsEncoderReady: Boolean = false
    override val audioRecordSpec: AudioRecordSpec = AudioRecordSpec.interhapticsRecordingSpec
    override val hasPredefinedVibrationDefinition = false
    override val isIntensitySupported = false
    override val isMasterVolumeSupported = false
    /**
     * Equals the seven `HapticGainLevel` entries, indexed 0 (`OFF`) to 6 (`MAX`).
     */
    override val hapticGainLevelCount: Int
        get() = HapticGainLevel.values().size

    /**
     * Each level carries a gain byte between 0 and 100, and its `index` is its declaration
     * position.
     */
    enum class HapticGainLevel(
        private val gain: Byte
    ): HapticGainLevelInterface {
        OFF(0),
        LEVEL1(17),     // For MAX level is 6
        LEVEL2(33),
        LEVEL3(50),
        LEVEL4(67),
        LEVEL5(83),
        MAX(100);
        override val value = gain
        override val index: Int
            get() = ordinal

        companion object {
            // return the HapticGainLevel whose gain is closest to the input value
            fun getClosestGainLevel(input: Byte): HapticGainLevel =
                HapticGainLevelInterface.findClosestGainLevel(input, values(), HapticGainLevel::value)
        }
    }
    /**
     * An index outside 0..6, such as -1 or 9, falls back to `LEVEL4` (gain 67) instead of failing.
     */
    override fun getHapticGainLevel(index: Int) = HapticGainLevel.values().getOrNull(index) ?: HapticGainLevel.LEVEL4
    override fun getHapticGainLevel(payload: Byte) : HapticGainLevelInterface = HapticGainLevel.getClosestGainLevel(payload)

    /**
     * A one-element array handed to the encoder during setup; its first element is the id used by
     * every later encoder call.
     */
    override var interhapticsDeviceId = intArrayOf(0)
    override val localEncoderParamsAssetsFileName: String = "sensa_profile_ent_0716.json"

    private val product: RazerProducts = connectSupported.product

    @Volatile
    private var lastSetHapticState: Boolean = false
    /**
     * Holds the report the encoder last accepted; null means setup has not yet succeeded, which
     * blocks parameter setup.
     */
    private var lastSentDeviceReportJson: String? = null
    override val interHapticDelayOn: Boolean
        get() = SettingPref.isInterHapticDelayEnabled

    override var interHapticDelay: Long
        get() = SettingPref.interHapticDelayValue
        set(value) {
            SettingPref.interHapticDelayValue = value
        }
    /**
     * Read once at construction; after that it changes only in `updateCurrentAudioOutputIfNeed`.
     */
    private var currentAudioOutputDevice = androidDeviceManager.getAudioOutputDevice()

    /**
     * Only Bluetooth output gets a delay, and only when the setting is enabled; wired and other
     * outputs always get 0.
     */
    private fun delayForInterhaptic(device : AudioSystemInformation.AudioOutputDevice): Long {
        return when(device){
            AudioSystemInformation.AudioOutputDevice.BLUETOOTH ->{
                if(interHapticDelayOn){
                    interHapticDelay
                }else{
                    0
                }
            }
            AudioSystemInformation.AudioOutputDevice.WIRED_HEADSET,
            AudioSystemInformation.AudioOutputDevice.OTHER ->{
                0
            }
        }
    }

    /**
     * Gives how many payloads pass between output-device checks. For example, a delay of 60 gives
     * 9000 / 63 = 142 (integer division), and no delay gives 3000.
     */
    private fun getCheckAudioPathPerPayloadCount() : Int{
        var delay = delayForInterhaptic(currentAudioOutputDevice).toInt()
        if(delay != 0){
            delay = 3 + delay
            return 9000 / delay
        }else{
            return 3000
        }
    }

    override suspend fun getInterHapticMode(): InterHapticCommandProvider.Usage {
        return usbDeviceManager.getInterhapticsMode().value
    }

    override fun setInterHapticMode(mode: InterHapticCommandProvider.Usage) {
        usbDeviceManager.setInterhapticsMode(mode)
    }

    override suspend fun getInterHapticsGain(): Byte {
        // The gain is the second byte of the reply; a shorter reply yields 0.
        return usbDeviceManager.getInterHapticsGain().info.gain.getOrNull(1) ?: 0
    }

    override fun setInterHapticsGain(gain: Byte) {
        // Mirrors the read layout: byte 0 stays zero and the gain goes in byte 1.
        val gainByteArray = ByteArray(2).apply { this[1] = gain }
        usbDeviceManager.setInterHapticsGain(gainByteArray)
    }

    override suspend fun isMotorVibrationInvertSupported(): Boolean = false

    /**
     * Always throws; `isMotorVibrationInvertSupported` returns false, so callers should check it
     * first.
     */
    override suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert  = throw IllegalStateException("Not supported")

    override fun setMotorVibrationInvert(enable: Boolean) {
        //no-op
    }

    override val isStreamFrameCommandBlocked: Boolean
        get() = usbDeviceManager.isInterhapticFrameBlocked()

    override suspend fun getParamsUrls(): InterhapticsUrls {
        val relFPath = "Denise/T1"
        val version = usbDeviceManager.getFirmwareVersion()
        val relUrlPath = "$relFPath/${
            if(version.params.size < 4){
                "00.00.00.00"
            }else{
                "%02d.%02d.%02d.%02d".format(
                    version.params[0],
                    version.params[1],
                    version.params[2],
                    version.params[3],
                )
            }
        }/sensa_profile.json"
        // Also returns a version-independent path alongside the firmware-specific one.
        return InterhapticsUrls(
            versionSpecificUrl = relUrlPath,
            genericUrl = "$relFPath/sensa_profile.json"
        )
    }

    /**
     * The getter never throws. On success it joins the version written into the one-slot array; on
     * failure it returns the error message, or "invalid" when a throwable has no message.
     */
    override val interhapticLibVersion: String
        get() = try {
            interhapticsEncoder.let {
                val outputStringLength = it.getLibraryVersionLength()
                val version = arrayOf("")
                val result = it.getLibraryVersion(version, outputStringLength).toInterhapticsResult(
                    "getLibraryVersion", version
                )
                Timber.v("getInterhapticLibVersion: version=${version.joinToString()} outputStringLength=$outputStringLength")
                when (result) {
                    is Result.Success -> version.joinToString()
                    is Result.Error -> result.exception.message ?: "error-$result"
                }
            }
        } catch (t: Throwable) {
            t.message ?: "invalid"
        }

    private fun isDeviceReportSent(): Boolean {
        return lastSentDeviceReportJson != null
    }

    /**
     * If the same report was already accepted, the encoder call is skipped. The cache is updated
     * only on success, so a rejected report is tried again next time.
     */
    @Synchronized
    private fun setupEncoder(deviceReportJson: String): Result<Boolean> {
        if (lastSentDeviceReportJson == deviceReportJson) {
            return Result.Success(true)
        }
        val setupResult = interhapticsEncoder.setupEncoder(deviceReportJson, interhapticsDeviceId)
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
            .v("setup encoder for Denise, id = ${interhapticsDeviceId.first()}")
        return setupResult.toInterhapticsResult(
            "setupEncoder",
            true
        ).also {
            it.errorOrNull()?.let { e -> logAndRecordException(e) }
            if (it.isSuccess) {
                lastSentDeviceReportJson = deviceReportJson
            }
        }.also {
            val msg = "setupEncoder: ${if (it.isSuccess) "success" else "error:${it.errorOrNull()?.message}"}"
            Timber.v(msg)
        }
    }

    /**
     * Including setupEncoder, getIhHEDeviceReport and setupEncoderParams
     *
     * @param isConnected Should be true
     */
    override suspend fun setupInterhapticsEncoder(isConnected: Boolean) {
        if (!isConnected) {
            Timber.w("setupInterhapticsEncoder: Must be called when device is connected")
            return
        }

        Timber.v("setupInterhapticsEncoder: getIhHEDeviceReportAsEvent")
        val event = usbDeviceManager.getIhHEDeviceReport()
        val deviceReportJson = event.report
        Timber.v("setupInterhapticsEncoder: event.report = $deviceReportJson")
        // A null, "null" or blank report stops setup early and leaves the ready flag untouched.
        if (deviceReportJson.isNullOrNullString() || deviceReportJson.isBlank())
            return

        // Cleared before reconfiguring so audio data is not encoded mid-setup; it becomes true
        // only when both steps succeed.
        isInterhapticsEncoderReady = false
        if (!setupEncoder(deviceReportJson).isSuccess) return
        // Uses the method's default voice-rejection argument.
        if (!setupInterhapticsEncoderParams().isSuccess) return
        isInterhapticsEncoderReady = true
    }

    override var isVoiceRejectionEnabled: Boolean
        get() = SettingPref.isVoiceRejectionEnabled
        set(value) {
            SettingPref.isVoiceRejectionEnabled = value
            // The parameter result is ignored here; before a device report is accepted it is an
            // error, and only the setting is stored.
            setupInterhapticsEncoderParams()
        }

    override var voiceRejectionValue: Float
        get() = SettingPref.voiceRejectionValue
        set(value) {
            SettingPref.voiceRejectionValue = value
            // Applies the new value directly instead of reading it back from settings.
            setupInterhapticsEncoderParams(value)
        }

    private var interHapticPayloadCount = 0

    /**
     * Each call increments the counter until it reaches the threshold. That call then re-queries
     * the output device and resets the counter. The threshold is recomputed from the current
     * device on each call.
     */
    private fun updateCurrentAudioOutputIfNeed(){
        if(interHapticPayloadCount >= getCheckAudioPathPerPayloadCount()){
            currentAudioOutputDevice = androidDeviceManager.getAudioOutputDevice()
            Timber.v("update current output:${currentAudioOutputDevice} delay config:${delayForInterhaptic(currentAudioOutputDevice)}")
            interHapticPayloadCount = 0
        }else {
            interHapticPayloadCount++
        }
    }

    /**
     * When the encoder is ready, this encodes the buffer (unless the data is already encoded),
     * pulls the device payload and sends it. Any exception becomes an `Error` result.
     */
    override fun setHapticAudioData(spec: AudioRecordSpec, data: HapticsAudioData): Result<Boolean> {
        return try {
            if (isInterhapticsEncoderReady) {
                // Data marked as already encoded skips encoding, but a payload is still fetched
                // from the encoder's current state.
                if (!data.didEncodeByInterhaptics) {
                    interhapticsEncoder.encodeHaptics(
                        data.audioData,
                        data.sizeInShorts.toLong(),
                        spec.numChannel,
                        spec.sampleRate.toDouble(),
                        1.0
                    ).toInterhapticsResult("encodeHaptics", true)
                        .errorOrNull()?.throttleLogAndRecordException()
                }
                val hapticPayloadSize =
                    interhapticsEncoder.getHapticPayloadSize(interhapticsDeviceId.first())
                // The buffer is sized from the encoder's reported size for this device id.
                val hapticPayload = ByteArray(hapticPayloadSize.toInt())
                interhapticsEncoder.getHapticPayload(
                    interhapticsDeviceId.first(),
                    hapticPayload,
                    hapticPayloadSize
                ).toInterhapticsResult(
                        "getHapticPayload",
                        true
                    ).also {
                    it.errorOrNull()?.throttleLogAndRecordException()
                    // A failed payload fetch returns its error, so nothing is sent to the
                    // indicator or the device.
                    if (it.errorOrNull() != null) {
                        return it
                    }
                }
                // The payload goes to the indicator first and then to the device. The blocking
                // arguments are fixed, and `sendHapticPayload` does not read them.
                HapticsIndicator.sendHapticPayload(hapticPayload, hapticPayloadSize)
                sendHapticPayload(hapticPayload, hapticPayloadSize, true, 0)
            } else {
                Timber.w("setHapticAudioData: encoder not ready")
                // Not being ready is reported as `Success(false)`, not as an error.
                return Result.Success(false)
            }
            Result.Success(true)
        } catch (throwable: Exception) {
            throwable.logAndRecordException()
            return Result.Error(throwable)
        }
    }

    override fun setupInterhapticsEncoderParams(voiceRejectionValue: Float): Result<Boolean> {
        // Parameters are tied to the encoder set up for the device id, so a successful
        // `setupEncoder` must come first.
        if (!isDeviceReportSent()) {
            return Result.Error(IllegalStateException("Cannot setup params before device"))
        }

        // Missing or unreadable local JSON makes this return an error without touching the
        // encoder.
        val encoderParams = getLocalEncoderParams(context)
            ?: return Result.Error(
                IllegalStateException("Failed to read encoder parameters due to missing JSON")
            )

        // Builds the product's base parameters and then overlays the voice-rejection value.
        val newEncoderParams =
            InterhapticsSupported.baseInterhapticsEncoderParams(product, encoderParams).applyVoiceRejection(voiceRejectionValue)

        return interhapticsEncoder.setupEncoderParams(
            interhapticsDeviceId.first(),
            newEncoderParams
        ).also {
            it.errorOrNull()?.let { e -> logAndRecordException(e) }
        }.also {
            val msg = "setupEncoderParams: ${if (it.isSuccess) "success" else "error:${it.errorOrNull()?.message}"}"
            Timber.v(msg)
        }.transformSuccess { it }
    }

    @Synchronized
    override fun setHapticState(isOn: Boolean): Result<Boolean> {
        return try {
            // The state is recorded before parameter setup, so `isHapticsOn` reports true even if
            // that setup fails.
            lastSetHapticState = isOn
            if (isOn)
                setupInterhapticsEncoderParams().run {
                    // A failed setup returns its error; a non-success with no error is treated as
                    // `Success(true)`. Turning haptics off returns `Success(false)` without
                    // touching the encoder.
                    if (isSuccess) Result.Success(true)
                    else errorOrNull()?.let { Result.Error(it) } ?: Result.Success(true)
                }
            else
                return Result.Success(false)
        } catch (throwable: Exception) {
            throwable.logAndRecordException()
            return Result.Error(throwable)
        }
    }

    override val isHapticsOn get() = lastSetHapticState

    override fun setMasterVolume(volume: Int) {
        Timber.d("setMasterVolume: Unsupported operation")
    }

    override fun setHapticIntensity(intensity: HapticStrength) {
        Timber.d("setHapticIntensity: Unsupported operation")
    }

    override fun isCompatibleWith(audioRecordSpec: AudioRecordSpec) = true

    /**
     * Resets only the local flag; nothing is sent to the device or encoder.
     */
    override fun clearHapticsState() {
        if (lastSetHapticState) {
            lastSetHapticState = false
        }
    }

    override var isSensaEndpointSupported: Boolean = false

    override fun sendHapticPayload(
        hapticPayload: ByteArray,
        payloadSize: Long,
        blocking: Boolean,
        blockingWithDelay: Long
    ) {
        // With the endpoint flag set, the whole payload goes out as one frame. Otherwise
        // `applyStepFunction` splits it into several frames, which are sent in list order.
        if (isSensaEndpointSupported) {
            usbDeviceManager.setInterhapticsStreamFrame(hapticPayload, true)
        } else {
            val payloadList = InterhapticsSupported.applyStepFunction(hapticPayload, payloadSize)
            payloadList.forEach {
                usbDeviceManager.setInterhapticsStreamFrame(it, true)
            }
        }
    }
}
