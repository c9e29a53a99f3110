package com.daltanor.bianca.start

import com.zensatec.haptic.encoder.RzInterHapticEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the haptic encoder's native library (RzInterHapticEncoder's JNI side, not in the tree), named in
 * src/test/resources/robolectric.properties: set-up gives device 1; each encoded buffer becomes one payload byte per
 * stereo frame, the frame's peak level (0..255).
 */
@Implements(RzInterHapticEncoder::class)
class ShadowStandInEncoder {
    private var payload = ByteArray(0)

    @Implementation
    fun setupEncoderJNI(deviceReport: String, outputDeviceID: IntArray): Int {
        outputDeviceID[0] = 1
        return 0
    }

    @Implementation
    fun updateEncoderParametersFromJSONOnDeviceJNI(deviceID: Int, encoderParams: String): Int = 0

    @Implementation
    @Synchronized
    fun encodeHapticsJNI(audioBuffer: ShortArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int {
        val n = bufferSize.toInt() / channelCount
        payload = ByteArray(n) { f ->
            val peak = (0 until channelCount).maxOf { c -> kotlin.math.abs(audioBuffer[f * channelCount + c].toInt()) }
            (minOf(peak, 32767) shr 7).toByte()
        }
        return 0
    }

    @Implementation
    @Synchronized
    fun getHapticPayloadSizeJNI(deviceID: Int): Long = payload.size.toLong()

    @Implementation
    @Synchronized
    fun getHapticPayloadJNI(deviceID: Int, hapticBuffer: ByteArray, hapticBufferSize: Long): Int {
        payload.copyInto(hapticBuffer, 0, 0, minOf(payload.size, hapticBufferSize.toInt()))
        return 0
    }
}
