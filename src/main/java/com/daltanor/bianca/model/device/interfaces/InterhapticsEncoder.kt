/*
 * Wraps the native haptic encoder that turns audio samples into haptic payloads for connected
 * devices, with getImpl exposing the underlying encoder object. Most configuration calls come
 * twice: once without a device id, and once as an OnDevice form addressed by a device id. Every
 * method except getImpl, getHapticPayloadSize and getLibraryVersionLength returns an Int, which
 * the setupEncoderParams extension turns into a Result through toInterhapticsResult. setupEncoder
 * takes a device report string and an array of device ids, terminateEncoder takes one id and
 * terminateAllEncoders takes none, while encoded output is read back through getHapticPayloadSize
 * and getHapticPayload.
 */
package com.daltanor.bianca.model.device.interfaces

import com.zensatec.haptic.encoder.IhEncoderParameters
import com.zensatec.haptic.encoder.RzInterHapticEncoder

interface InterhapticsEncoder {

    fun getImpl(): RzInterHapticEncoder

    // region encoderParams

    fun updateEncoderParametersFromJSON(encoderParams: String): Int
    /**
     * Takes the same parameter set as a typed object instead of a JSON string.
     */
    fun updateEncoderParameters(encoderParams: IhEncoderParameters): Int

    fun updateVolumeParameters(hapticVolume: Double, transientVolume: Double, bandsVolume: Double): Int
    fun updateTransientParameters(
        transientProminence: Double,
        transientDuration: Double,
        transientFilteredMinRange: Double,
        transientFilteredMaxRange: Double
    ): Int

    /**
     * Sets one band, chosen by underlyingBandIndex, with its volume, window lengths, amplitude
     * threshold, and input and output frequency ranges.
     */
    fun updateUnderlyingBandParameters(
        underlyingBandIndex: Int,
        underlyingBandVolume: Double,
        underlyingBandAmplitudeWindowLength: Double,
        underlyingBandFrequencyWindowLength: Double,
        underlyingBandsMinimalAmplitudeThreshold: Double,
        underlyingBandMinFrequency: Double,
        underlyingBandMaxFrequency: Double,
        underlyingBandMinOutputFrequency: Double,
        underlyingBandMaxOutputFrequency: Double
    ): Int

    // endregion

    // region encoderParams on device

    fun updateEncoderParametersFromJSONOnDevice(deviceId: Int, encoderParams: String): Int
    fun updateEncoderParametersOnDevice(deviceId: Int, encoderParams: IhEncoderParameters): Int
    fun updateVolumeParametersOnDevice(
        deviceId: Int,
        hapticVolume: Double,
        transientVolume: Double,
        bandsVolume: Double
    ): Int

    fun updateTransientParametersOnDevice(
        deviceId: Int,
        transientProminence: Double,
        transientDuration: Double,
        transientFilteredMinRange: Double,
        transientFilteredMaxRange: Double
    ): Int

    fun updateUnderlyingBandParametersOnDevice(
        deviceId: Int,
        underlyingBandIndex: Int,
        underlyingBandVolume: Double,
        underlyingBandAmplitudeWindowLength: Double,
        underlyingBandFrequencyWindowLength: Double,
        underlyingBandsMinimalAmplitudeThreshold: Double,
        underlyingBandMinFrequency: Double,
        underlyingBandMaxFrequency: Double,
        underlyingBandMinOutputFrequency: Double,
        underlyingBandMaxOutputFrequency: Double
    ): Int

    // endregion

    fun setupEncoder(deviceReport: String, deviceId: IntArray): Int
    fun terminateEncoder(deviceId: Int): Int
    fun terminateAllEncoders(): Int
    /**
     * Returns the size as a Long, the same type that getHapticPayload takes for its
     * hapticBufferSize.
     */
    fun getHapticPayloadSize(deviceId: Int): Long
    /**
     * Writes into a caller-supplied hapticBuffer; hapticBufferSize is passed separately from the
     * array, so this signature does not take it from the array length.
     */
    fun getHapticPayload(deviceId: Int, hapticBuffer: ByteArray, hapticBufferSize: Long): Int

    /**
     * bufferSize travels as a separate Long beside the 16-bit ShortArray samples, along with
     * channel count, sampling rate and system volume.
     */
    fun encodeHaptics(
        audioBuffer: ShortArray,
        bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double
    ): Int

    fun encodeHapticsOnDevice(
        deviceId: Int,
        audioBuffer: ShortArray,
        bufferSize: Long,
        channelCount: Int,
        audioSamplingRate: Double,
        audioSystemVolume: Double
    ): Int

    /**
     * Same inputs as encodeHaptics, but the samples are doubles.
     */
    fun encodeHapticsDouble(
        audioBuffer: DoubleArray,
        bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double
    ): Int

    fun encodeHapticsDoubleOnDevice(
        deviceId: Int,
        audioBuffer: DoubleArray,
        bufferSize: Long,
        channelCount: Int,
        audioSamplingRate: Double,
        audioSystemVolume: Double
    ): Int

    /**
     * The AndPlay forms take the same inputs as the matching encode calls above.
     */
    fun encodeHapticsAndPlay(
        audioBuffer: ShortArray,
        bufferSize: Long,
        channelCount: Int,
        audioSamplingRate: Double,
        audioSystemVolume: Double
    ): Int

    fun encodeHapticsAndPlayOnDevice(
        deviceId: Int,
        audioBuffer: ShortArray,
        bufferSize: Long,
        channelCount: Int,
        audioSamplingRate: Double,
        audioSystemVolume: Double
    ): Int

    fun encodeHapticsAndPlayDouble(
        audioBuffer: DoubleArray,
        bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double
    ): Int

    fun encodeHapticsAndPlayDoubleOnDevice(
        deviceId: Int,
        audioBuffer: DoubleArray,
        bufferSize: Long,
        channelCount: Int,
        audioSamplingRate: Double,
        audioSystemVolume: Double
    ): Int

    fun encodeDummyDeniseHaptics(): Int
    fun encodeDummyDeniseHapticsOnDevice(deviceId: Int): Int

    fun writeDebugAudioBuffer(audioBuffer: ShortArray, bufferSize: Long): Int
    fun readDebugAudioBuffer(audioBuffer: ShortArray, bufferSize: Long): Int

    fun getLibraryVersionLength(): Long
    /**
     * Fills the caller's version array; length has the Long type that getLibraryVersionLength
     * returns.
     */
    fun getLibraryVersion(version: Array<String>, length: Long): Int
}
