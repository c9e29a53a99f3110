package com.daltanor.bianca.model.device.interfaces

import android.content.Context
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.readJsonFileFromAssets
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.dfu.usb.model.InterhapticsUrls
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.defaultJson
import timber.log.Timber

/**
 * Devices that encode audio into haptic payloads and send them to the controller.
 */
interface InterhapticsSupported : HapticSupported {
    val localEncoderParamsAssetsFileName: String

    var isInterhapticsEncoderReady: Boolean

    var isVoiceRejectionEnabled: Boolean

    var voiceRejectionValue: Float

    suspend fun isManualXInputVibrationSupported(): Boolean = false

    val isStreamFrameCommandBlocked: Boolean

    var isSensaEndpointSupported: Boolean

    suspend fun getParamsUrls(): InterhapticsUrls

    /**
     * Any exception, a missing asset or bad JSON, yields null, which baseInterhapticsEncoderParams
     * accepts and replaces with the default.
     */
    fun getLocalEncoderParams(context: Context): InterhapticsEncoderParams? {
        return try {
            val file = context.readJsonFileFromAssets(this.localEncoderParamsAssetsFileName)
            return defaultJson.fromJson(file, InterhapticsEncoderParams::class.java)
        } catch (e: Exception) {
            Timber.w("Failed to parse Sensa parameters from assets! $e")
            null
        }
    }

    /**
     * Set up general encoder params
     * return: true if successful, the error result if failed
     */
    fun setupInterhapticsEncoderParams(voiceRejectionValue: Float = this.voiceRejectionValue): Result<Boolean>

    suspend fun setupInterhapticsEncoder(isConnected: Boolean)

    /**
     * Sends the encoded haptic payload to the device.
     */
    fun sendHapticPayload(hapticPayload: ByteArray, payloadSize: Long, blocking: Boolean, blockingWithDelay: Long)

    /** The form the haptics effects call: the frame with its length in bytes. */
    fun sendHapticPayload(frame: ByteArray, length: Int, flush: Boolean, leeway: Long) =
        sendHapticPayload(frame, length.toLong(), flush, leeway)

    // region DFU interHaptics

    var interhapticsDeviceId: IntArray
    var interHapticDelay: Long
    fun getHapticGainLevel(payload: Byte): HapticGainLevelInterface
    fun getHapticGainLevel(index: Int): HapticGainLevelInterface

    val hapticGainLevelCount: Int
    val interHapticDelayOn: Boolean

    suspend fun getInterHapticMode(): InterHapticCommandProvider.Usage
    fun setInterHapticMode(mode: InterHapticCommandProvider.Usage)

    suspend fun getInterHapticsGain(): Byte
    fun setInterHapticsGain(gain: Byte)

    val interhapticLibVersion: String

    companion object {
        /**
         * Example: payloadSize 130 gives three 65-byte arrays, headed 1, 2 and 3, holding bytes
         * 0–63, 64–127 and 128–129. Size 0 gives an empty list.
         */
        fun applyStepFunction(hapticPayload: ByteArray, payloadSize: Long): List<ByteArray> {
            // split the payload into 64-byte chunks, each prefixed with its 1-based block number
            return (0 until payloadSize step 0x40).mapIndexed { index, i ->
                val blockSize = index + 0x1
                val start: Int = i.toInt()
                var end: Int = start + 0x40
                // Clamps the last chunk; payloadSize must not exceed hapticPayload.size, or
                // copyOfRange throws.
                if (end >= payloadSize) {
                    end = payloadSize.toInt()
                }

                // divide
                val dividedByteArray = ByteArray(0x41)
                // toByte wraps, so block 128 is stored as -128 and block 256 as 0.
                dividedByteArray[0x0] = blockSize.toByte()
                hapticPayload.copyOfRange(start, end).copyInto(dividedByteArray, 0x1)
                return@mapIndexed dividedByteArray
            }.toList()
        }

        /**
         * Picks the encoder params with the highest id:
         *    - local params are used only if their id is greater than the default's, else the default
         *    - the level-adjusted params from the settings win if their id is greater still
         */
        fun baseInterhapticsEncoderParams(razerProducts: RazerProducts, localEncoderParams: InterhapticsEncoderParams?): InterhapticsEncoderParams {
            // Ties keep the default; a local file must carry a strictly higher id to win.
            val baseEncoderParams = if (localEncoderParams != null && localEncoderParams.id > InterhapticsEncoderParams.default.id) {
                localEncoderParams
            } else {
                InterhapticsEncoderParams.default
            }

             // Read from settings on every call, so stored changes apply without restarting.
             val levelAdjustedEncoderParams = SettingPref.getProductProp(razerProducts).interhapticsEncoderParams


            // Stored params replace the base only with a strictly greater id.
            return if (levelAdjustedEncoderParams != null && levelAdjustedEncoderParams.id > baseEncoderParams.id) {
                levelAdjustedEncoderParams
            } else {
                baseEncoderParams
            }
        }
    }
}
