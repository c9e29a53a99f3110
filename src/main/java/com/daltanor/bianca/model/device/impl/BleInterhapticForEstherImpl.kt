/*
 * Turns captured audio into haptic stream frames for a BLE device: an Interhaptics encoder
 * converts audio buffers into a payload, and the BLE command manager sends it. Before encoding can
 * run, setupInterhapticsEncoder fetches a device report over BLE and passes it to setupEncoder. It
 * then applies local encoder parameters with the stored voice rejection value.
 * isInterhapticsEncoderReady becomes true only after both steps succeed, and setHapticAudioData
 * does nothing until then. The last accepted report JSON is shared state: it skips repeated
 * encoder setups and must exist before parameters can be applied. Gain is read and written
 * directly through the command manager and mapped onto seven fixed levels.
 */
package com.daltanor.bianca.model.device.impl

import android.content.Context
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.throttleLogAndRecordException
import com.daltanor.bianca.common.transformSuccess
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsStreamFrame
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.dfu.usb.model.InterhapticsUrls
import com.daltanor.bianca.error.InterhapticsException.Companion.toInterhapticsResult
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.BleInterhapticSupported
import com.daltanor.bianca.model.device.interfaces.HapticGainLevelInterface
import com.daltanor.bianca.model.device.interfaces.HapticsAudioData
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.setupEncoderParams
import com.daltanor.bianca.model.pref.SettingPref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BleInterhapticForEstherImpl(
    private val razerProduct: RazerProducts,
    private val bleCommandManager: IBleDeviceCommandManager,
    private val interhapticsEncoder: InterhapticsEncoder
) : BleInterhapticSupported {

    override val audioRecordSpec: AudioRecordSpec = AudioRecordSpec.interhapticsRecordingSpec
    override var isSensaEndpointSupported: Boolean = false
    /**
     * Starts as a single zero. The whole array goes to the encoder's setupEncoder, and later
     * encoder calls read only its first element.
     */
    override var interhapticsDeviceId = intArrayOf(0)
    override var isInterhapticsEncoderReady: Boolean = false
    /**
     * Holds the report JSON the encoder last accepted, and stays null until one setupEncoder call
     * succeeds. It is the precondition for parameter setup and the text shown by
     * remoteDeviceReport.
     */
    private var lastSentDeviceReportJson: String? = null
    override val localEncoderParamsAssetsFileName = "sensa_profile_ent_0716.json"
    override val hasPredefinedVibrationDefinition = false

    /**
     * Gain writes and encoder setup both launch on this IO scope. This class never cancels it, so
     * work started here outlives the calling coroutine.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + globalUnexpectedExceptionHandler) }
    val context: Context by lazy { BiancaApplication.appContext }

    override var voiceRejectionValue: Float
        get() = SettingPref.voiceRejectionValue
        set(sl) {
            // The value is persisted first, so it is kept even when reapplying it fails.
            SettingPref.voiceRejectionValue = sl
            // The Result is discarded here. If no device report has been accepted yet, this
            // returns an Error and nothing on the encoder changes.
            setupInterhapticsEncoderParams(sl)
        }

    override suspend fun isMotorVibrationInvertSupported(): Boolean = false

    override suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert =
        throw UnsupportedOperationException()

    override fun setMotorVibrationInvert(enable: Boolean) {
        throw UnsupportedOperationException()
    }

    /**
     * payloadSize, blocking and blockingWithDelay are not used. The whole array becomes one frame,
     * and unlike setHapticAudioData this does not check whether stream frames are blocked.
     */
    override fun sendHapticPayload(hapticPayload: ByteArray, payloadSize: Long, blocking: Boolean, blockingWithDelay: Long) =
        bleCommandManager.setInterhapticsStreamFrame(InterhapticsStreamFrame.create(hapticPayload))

    /**
     * This always reports false. Blocking is instead checked on the command manager inside
     * setHapticAudioData.
     */
    override val isStreamFrameCommandBlocked: Boolean get() = false

    override fun isCompatibleWith(audioRecordSpec: AudioRecordSpec): Boolean = true

    override fun setHapticAudioData(spec: AudioRecordSpec, data: HapticsAudioData): Result<Boolean> {
        // "Not ready" is reported as Success(false), not as an Error.
        if (!isInterhapticsEncoderReady) {
            return Result.Success(false)
        }

        // Buffers already encoded elsewhere skip encoding, and only the ready payload is fetched.
        if (!data.didEncodeByInterhaptics) {
            val sampleRate = spec.sampleRate
            val setHapticsResult: Int = interhapticsEncoder.encodeHaptics(
                data.audioData,
                data.sizeInShorts.toLong(),
                spec.numChannel,
                sampleRate.toDouble(),
                1.0
            )
            // Encoding failures are only logged, with throttling because this runs for every audio
            // buffer, and the payload fetch still follows.
            setHapticsResult.toInterhapticsResult("encodeHaptics", true)
                .errorOrNull()
                ?.throttleLogAndRecordException()
        }

        // The buffer is sized from the encoder's reported payload size for the first device id.
        val payloadSize = interhapticsEncoder.getHapticPayloadSize(interhapticsDeviceId.first())
        val payload = ByteArray(payloadSize.toInt())
        val result = interhapticsEncoder.getHapticPayload(interhapticsDeviceId.first(), payload, payloadSize)
        // A payload error is logged but does not stop the frame from being sent.
        result.toInterhapticsResult("getHapticPayload", true)
            .errorOrNull()
            ?.throttleLogAndRecordException()

        // When the manager reports frames as blocked, this payload is dropped silently and the
        // method still returns Success(true).
        if (!bleCommandManager.isInterhapticsStreamFrameBlocked()) {
            bleCommandManager.setInterhapticsStreamFrame(InterhapticsStreamFrame.create(payload))
        }
        return Result.Success(true)
    }

    override var interHapticDelay: Long
        get() = TODO("Not yet implemented")
        set(delayMs) {
            TODO("Not yet implemented")
        }

    override val interHapticDelayOn: Boolean
        get() = TODO("Not yet implemented")

    override suspend fun getParamsUrls(): InterhapticsUrls = TODO("Not yet implemented")

    override suspend fun getInterHapticMode(): InterHapticCommandProvider.Usage = throw UnsupportedOperationException()

    override fun setInterHapticMode(mode: InterHapticCommandProvider.Usage) {
        throw UnsupportedOperationException()
    }

    override suspend fun getInterHapticsGain(): Byte {
        val result = bleCommandManager.getInterhapticsHapticsGain()
        // A failed read and a null response both yield 0, the same value as OFF, so callers cannot
        // tell a failure from gain being off.
        return if (result.isSuccess) result.getOrNull()?.gain ?: 0.toByte() else 0.toByte()
    }

    override fun setInterHapticsGain(gain: Byte) {
        // This is fire-and-forget: the method returns before the BLE write happens, and the
        // write's result is never checked.
        scope.launch {
            bleCommandManager.setInterhapticsHapticsGain(InterhapticsHapticsGain(gain = gain))
            Timber.v("setInterHapticsGain: $gain")
        }
    }

    /**
     * Seven levels span 0 to 100 in roughly equal steps. Each value is the byte written as gain.
     */
    enum class HapticGainLevel(override val value: Byte) : HapticGainLevelInterface {
        OFF(0),
        LEVEL1(17),
        LEVEL2(33),
        LEVEL3(50),
        LEVEL4(67),
        LEVEL5(83),
        MAX(100);

        /**
         * Index equals declaration order: OFF is 0 and MAX is 6. getHapticGainLevel(index) relies
         * on this.
         */
        override val index: Int
            get() = ordinal

        companion object {
            /**
             * Each input rounds up to the next level at or above it. For example, 40 falls in
             * 34..50 and gives LEVEL3, 17 gives LEVEL1, and 0 gives OFF. Negative bytes and
             * 101..127 match no range and fall back to LEVEL4.
             */
            fun getClosestLevel(input: Byte): HapticGainLevel {
                return when (input.toInt()) {
                    OFF.value.toInt() -> OFF
                    in OFF.value + 1..LEVEL1.value -> LEVEL1
                    in LEVEL1.value + 1..LEVEL2.value -> LEVEL2
                    in LEVEL2.value + 1..LEVEL3.value -> LEVEL3
                    in LEVEL3.value + 1..LEVEL4.value -> LEVEL4
                    in LEVEL4.value + 1..LEVEL5.value -> LEVEL5
                    in LEVEL5.value + 1..MAX.value -> MAX
                    else -> LEVEL4
                }
            }
        }
    }

    override fun getHapticGainLevel(payload: Byte) = HapticGainLevel.getClosestLevel(payload)

    /**
     * An out-of-range index such as -1 or 7 gives LEVEL4, the same fallback as the byte lookup.
     */
    override fun getHapticGainLevel(index: Int) = HapticGainLevel.values().getOrNull(index) ?: HapticGainLevel.LEVEL4

    /**
     * This is 7, from OFF through MAX.
     */
    override val hapticGainLevelCount get() = HapticGainLevel.values().size

    override fun clearHapticsState() {
        throw UnsupportedOperationException()
    }

    override val isMasterVolumeSupported: Boolean get() = false

    override fun setMasterVolume(volume: Int) {
        TODO("Not yet implemented")
    }

    override val isIntensitySupported: Boolean get() = false

    override fun setHapticIntensity(intensity: HapticStrength) {
        TODO("Not yet implemented")
    }

    override val isHapticsOn: Boolean get() = throw UnsupportedOperationException()

    override fun setHapticState(isOn: Boolean): Result<Boolean> = throw UnsupportedOperationException()

    /**
     * This always reads false, and writes are ignored. Voice rejection reaches the encoder only
     * through voiceRejectionValue in the parameter setup.
     */
    override var isVoiceRejectionEnabled: Boolean
        get() = false
        set(enabled) {}

    override val remoteDeviceReport: String get() = lastSentDeviceReportJson ?: "failed to setup remote device report"

    /**
     * Errors never escape this getter. Both an encoder Error and a thrown exception become the
     * returned string.
     */
    override val interhapticLibVersion: String get() {
        return try {
            val libraryVersionLength = interhapticsEncoder.getLibraryVersionLength()
            // The one-element array is the output slot the encoder fills. joinToString on one
            // element yields just that string.
            val version = arrayOf("")
            val result = interhapticsEncoder.getLibraryVersion(version, libraryVersionLength)
                .toInterhapticsResult("getLibraryVersion", version)
            Timber.v("getInterhapticLibVersion: version=${version.joinToString()} outputStringLength=$libraryVersionLength")
            when (result) {
                is Result.Success -> version.joinToString()
                is Result.Error -> result.exception.message ?: "error-$result"
            }
        } catch (t: Throwable) {
            t.message ?: "invalid"
        }
    }

    /**
     * await() rethrows when the deferred completed exceptionally (not connected, missing report,
     * or a thrown error). Only a Result.Error from the encoder or params step reaches the else branch.
     */
    override suspend fun setupInterhapticsEncoder(isConnected: Boolean) {
        // This checks only the caller's flag. The Deferred overload checks the command manager's
        // own connection state again.
        if (!isConnected) {
            Timber.w("setupInterhapticsEncoder: Must be called when device is connected")
            return
        }
        val result = setupInterhapticsEncoder().await()
        if (result.isSuccess) {
            Timber.v("setupInterhapticsEncoder: success")
        } else {
            Timber.e("setupInterhapticsEncoder: error: ${result.errorOrNull()?.message}")
        }
    }

    override fun setupInterhapticsEncoder(): Deferred<Result<Boolean>> {
        // Every path below completes this deferred exactly once: with a Result on the encoder and
        // params steps, or exceptionally otherwise.
        val deferred = CompletableDeferred<Result<Boolean>>()
        if (!bleCommandManager.isConnected()) {
            val msg = "Must be called when device is connected"
            Timber.w("setupInterhapticsEncoder: $msg")
            // The deferred fails before it is returned, so await rethrows at once and no coroutine
            // is launched.
            deferred.completeExceptionally(IllegalStateException(msg))
            return deferred
        }
        scope.launch {
            try {
                // The flag is cleared first, so setHapticAudioData stops encoding while setup
                // runs. It stays false if any later step fails.
                isInterhapticsEncoderReady = false

                Timber.v("setupInterhapticsEncoder: getIhHEDeviceReport")
                delay(100)

                val event = bleCommandManager.getInterhapticsDeviceReport()
                Timber.v("setupInterhapticsEncoder: event = $event")

                if (event.isSuccess) {
                    // A blank report is turned into null, so the run block is skipped and
                    // execution reaches the "null or blank" failure below.
                    event.getOrNull()?.report?.let { report ->
                        if (report.isBlank())
                            return@let null
                        else
                            return@let report
                    }?.run {
                        Timber.v("setupInterhapticsEncoder: event.report = $this")

                        // If the report was rejected, that Error is returned and the params step
                        // below is skipped.
                        val resultSetupEncoder = this@BleInterhapticForEstherImpl.setupEncoder(this, this@BleInterhapticForEstherImpl.interhapticsDeviceId)
                            .also {
                                // This logs the first device id after setupEncoder has been given
                                // the array.
                                Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                                    .v("setup encoder for Esther, id = ${interhapticsDeviceId.first()}")
                            }
                        if (!resultSetupEncoder.isSuccess) {
                            deferred.complete(resultSetupEncoder)
                            return@launch
                        }

                        // need to setup params too
                        val resultSetupEncoderParams = this@BleInterhapticForEstherImpl.setupInterhapticsEncoderParams()
                        // Ready is set only when the params result is a Success. That result
                        // reaches the caller only through the deferred.
                        if (resultSetupEncoderParams.isSuccess) {
                            this@BleInterhapticForEstherImpl.isInterhapticsEncoderReady = true // mark as ready
                        }
                        deferred.complete(resultSetupEncoderParams)
                        // This return is needed because the failure log and exceptional completion
                        // below sit after the run block. Without it they would run after every
                        // successful setup.
                        return@launch
                    }
                    Timber.e("setupInterhapticsEncoder: Report is null or blank")
                    deferred.completeExceptionally(IllegalStateException("Report is null or blank"))
                } else {
                    Timber.e("setupInterhapticsEncoder: Failed to get device report")
                    deferred.completeExceptionally(IllegalStateException("Failed to get device report"))
                }
            } catch (t: Throwable) {
                // Any throwable from the BLE or encoder calls lands here and fails the deferred,
                // including coroutine cancellation.
                Timber.e("setupInterhapticsEncoder: catch: $t")
                deferred.completeExceptionally(t)
            }
        }
        return deferred
    }

    private fun hasRequiredTimePassed(
        timeMillis: Long,
        lastTimeMillis: Long,
        timeThreshold: Long = 5L
    ): Boolean = timeMillis - lastTimeMillis > timeThreshold

    private fun isDeviceReportSent(): Boolean = lastSentDeviceReportJson != null

    /**
     * Serialized, so concurrent setup coroutines cannot interleave the report comparison with the
     * update of lastSentDeviceReportJson.
     */
    @Synchronized
    private fun setupEncoder(deviceReportJson: String, deviceId: IntArray): Result<Boolean> {

        // An identical report is not sent to the encoder again. A repeated setup with the same
        // report therefore reruns only the parameter step.
        if (lastSentDeviceReportJson == deviceReportJson) {
            return Result.Success(true)
        }

        val setupResult: Int = interhapticsEncoder.setupEncoder(deviceReportJson, deviceId)
        val result = setupResult.toInterhapticsResult("setupEncoder", true)
        // Setup errors use the unthrottled logger, because this runs once per setup and not per
        // audio buffer.
        result.errorOrNull()?.let { e -> logAndRecordException(e) }

        // Only an accepted report is recorded. After a rejection, the earlier report (or null)
        // stays, and the next setup tries again.
        if (result.isSuccess) {
            lastSentDeviceReportJson = deviceReportJson
        }
        val info = result.let { if (it.isSuccess) "success" else "error:${it.errorOrNull()?.message}" }
        Timber.v("setupEncoder: $info")
        return result
    }

    override fun setupInterhapticsEncoderParams(voiceRejectionValue: Float): Result<Boolean> {

        // This checks only that some report was accepted at some point. A report from an earlier
        // successful setup still satisfies it after a later setup fails.
        if (!isDeviceReportSent()) {
            // Need to setup device before setup params
            return Result.Error(IllegalStateException("Cannot setup params before device"))
        }

        val interhapticsEncoderParams = getLocalEncoderParams(context) ?: return Result.Error(
            IllegalStateException("Failed to read encoder parameters due to missing JSON")
        )
        // Product-specific base parameters are built from the local JSON and adjusted by the given
        // voice rejection value. They are then applied to the first device id.
        val setupEncoderResult = interhapticsEncoder.setupEncoderParams(
            interhapticsDeviceId.first(),
            InterhapticsSupported.baseInterhapticsEncoderParams(
                razerProduct,
                interhapticsEncoderParams
            ).applyVoiceRejection(voiceRejectionValue)
        )
        setupEncoderResult.errorOrNull()?.let { logAndRecordException(it) }
        val info = setupEncoderResult.let { if (it.isSuccess) "success" else "error:${it.errorOrNull()?.message}" }
        Timber.v("setupEncoderParams: $info")
        return setupEncoderResult.transformSuccess { it }
    }
}
