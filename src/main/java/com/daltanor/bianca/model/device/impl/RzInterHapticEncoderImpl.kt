/*
 * Adapts the app's InterhapticsEncoder interface to a single RzInterHapticEncoder library object.
 * Each method forwards its arguments unchanged to that object through getImpl and returns the
 * library's result as is, so Int return codes and Long sizes are neither checked nor translated
 * here. Because one object backs every call, setup, parameter updates, encoding and termination
 * all reach the same library instance. Most calls come as a plain form and an OnDevice form that
 * takes a device id first.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.zensatec.haptic.encoder.IhEncoderParameters
import com.zensatec.haptic.encoder.RzInterHapticEncoder

class RzInterHapticEncoderImpl : InterhapticsEncoder {

    /**
     * Created once with the wrapper and never reassigned, so getImpl returns this same object for
     * the wrapper's whole lifetime.
     */
    private val impl = RzInterHapticEncoder()


    /**
     * The dummy forms take no audio; the plain form and the device form differ only in the device
     * id passed along.
     */
    override fun encodeDummyDeniseHaptics(): Int = getImpl().encodeDummyDeniseHaptics()

    override fun encodeDummyDeniseHapticsOnDevice(deviceId: Int): Int = getImpl().encodeDummyDeniseHapticsOnDevice(deviceId)

    /**
     * bufferSize is passed as given and is not compared with audioBuffer.size here, so keeping the
     * two consistent is the caller's job.
     */
    override fun encodeHaptics(audioBuffer: ShortArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHaptics(audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsAndPlay(audioBuffer: ShortArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsAndPlay(audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    /**
     * The Double variants take DoubleArray samples instead of ShortArray; the remaining parameters
     * are forwarded in the same order.
     */
    override fun encodeHapticsAndPlayDouble(audioBuffer: DoubleArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsAndPlayDouble(audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsAndPlayDoubleOnDevice(deviceId: Int, audioBuffer: DoubleArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsAndPlayDoubleOnDevice(deviceId, audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsAndPlayOnDevice(deviceId: Int, audioBuffer: ShortArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsAndPlayOnDevice(deviceId, audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsDouble(audioBuffer: DoubleArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsDouble(audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsDoubleOnDevice(deviceId: Int, audioBuffer: DoubleArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsDoubleOnDevice(deviceId, audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    override fun encodeHapticsOnDevice(deviceId: Int, audioBuffer: ShortArray, bufferSize: Long, channelCount: Int, audioSamplingRate: Double, audioSystemVolume: Double): Int = getImpl().
        encodeHapticsOnDevice(deviceId, audioBuffer, bufferSize, channelCount, audioSamplingRate, audioSystemVolume)

    /**
     * hapticBuffer is passed by reference, so anything the library writes into it is visible to
     * the caller afterwards. hapticBufferSize is not checked against hapticBuffer.size.
     */
    override fun getHapticPayload(deviceId: Int, hapticBuffer: ByteArray, hapticBufferSize: Long): Int = getImpl().getHapticPayload(deviceId, hapticBuffer, hapticBufferSize)

    override fun getHapticPayloadSize(deviceId: Int): Long = getImpl().getHapticPayloadSize(deviceId)

    /**
     * Exposes the wrapped library object itself, so callers holding it reach the same instance
     * that every other method here uses.
     */
    override fun getImpl(): RzInterHapticEncoder= impl

    /**
     * As with the payload buffer, the version array is handed over by reference and length is
     * forwarded unchecked.
     */
    override fun getLibraryVersion(version: Array<String>, length: Long): Int = getImpl().getLibraryVersion(version, length)

    override fun getLibraryVersionLength(): Long = getImpl().getLibraryVersionLength()

    override fun readDebugAudioBuffer(audioBuffer: ShortArray, bufferSize: Long): Int = getImpl().readDebugAudioBuffer(audioBuffer, bufferSize)

    /**
     * deviceId is an IntArray rather than an Int, and the same array object reaches the library,
     * so any values it stores there are seen by the caller.
     */
    override fun setupEncoder(deviceReport: String, deviceId: IntArray): Int = getImpl().setupEncoder(deviceReport, deviceId)

    /**
     * Takes no id, while terminateEncoder below targets a single device id.
     */
    override fun terminateAllEncoders(): Int = getImpl().terminateAllEncoders()

    override fun terminateEncoder(deviceId: Int): Int = getImpl().terminateEncoder(deviceId)

    /**
     * Parameters come either as an IhEncoderParameters object or as a JSON string; both are
     * forwarded untouched, with no parsing or validation here.
     */
    override fun updateEncoderParameters(encoderParams: IhEncoderParameters): Int = getImpl().updateEncoderParameters(encoderParams)

    override fun updateEncoderParametersFromJSON(encoderParams: String): Int = getImpl().updateEncoderParametersFromJSON(encoderParams)

    override fun updateEncoderParametersFromJSONOnDevice(deviceId: Int, encoderParams: String): Int = getImpl().updateEncoderParametersFromJSONOnDevice(deviceId, encoderParams)

    override fun updateEncoderParametersOnDevice(deviceId: Int, encoderParams: IhEncoderParameters): Int = getImpl().updateEncoderParametersOnDevice(deviceId, encoderParams)

    /**
     * The four transient values are forwarded by position, and swapping two Double arguments would
     * still compile, so their order must match the library call.
     */
    override fun updateTransientParameters(transientProminence: Double, transientDuration: Double, transientFilteredMinRange: Double, transientFilteredMaxRange: Double): Int = getImpl().
        updateTransientParameters(transientProminence,transientDuration,transientFilteredMinRange,transientFilteredMaxRange)

    override fun updateTransientParametersOnDevice(deviceId: Int, transientProminence: Double, transientDuration: Double, transientFilteredMinRange: Double, transientFilteredMaxRange: Double): Int = getImpl().
    updateTransientParametersOnDevice(deviceId,transientProminence,transientDuration,transientFilteredMinRange,transientFilteredMaxRange)

    /**
     * The nine band values are forwarded by position in declaration order; as with the transient
     * values, the compiler cannot catch a reordering of the Double arguments.
     */
    override fun updateUnderlyingBandParameters(underlyingBandIndex: Int, underlyingBandVolume: Double, underlyingBandAmplitudeWindowLength: Double, underlyingBandFrequencyWindowLength: Double,
                                                underlyingBandsMinimalAmplitudeThreshold: Double, underlyingBandMinFrequency: Double, underlyingBandMaxFrequency: Double,
                                                underlyingBandMinOutputFrequency: Double, underlyingBandMaxOutputFrequency: Double): Int = getImpl().
        updateUnderlyingBandParameters(underlyingBandIndex,underlyingBandVolume,underlyingBandAmplitudeWindowLength,underlyingBandFrequencyWindowLength,underlyingBandsMinimalAmplitudeThreshold,underlyingBandMinFrequency,underlyingBandMaxFrequency,underlyingBandMinOutputFrequency,underlyingBandMaxOutputFrequency)

    override fun updateUnderlyingBandParametersOnDevice(deviceId: Int, underlyingBandIndex: Int, underlyingBandVolume: Double, underlyingBandAmplitudeWindowLength: Double, underlyingBandFrequencyWindowLength: Double,
                                                        underlyingBandsMinimalAmplitudeThreshold: Double, underlyingBandMinFrequency: Double, underlyingBandMaxFrequency: Double, underlyingBandMinOutputFrequency: Double,
                                                        underlyingBandMaxOutputFrequency: Double): Int =getImpl().
        updateUnderlyingBandParametersOnDevice(deviceId, underlyingBandIndex,underlyingBandVolume,underlyingBandAmplitudeWindowLength,underlyingBandFrequencyWindowLength,underlyingBandsMinimalAmplitudeThreshold,underlyingBandMinFrequency,underlyingBandMaxFrequency,underlyingBandMinOutputFrequency,underlyingBandMaxOutputFrequency)

    /**
     * The three volume values go through unchanged; this wrapper does no clamping or range check.
     */
    override fun updateVolumeParameters(hapticVolume: Double, transientVolume: Double, bandsVolume: Double): Int = getImpl().updateVolumeParameters(hapticVolume, transientVolume,bandsVolume)

    override fun updateVolumeParametersOnDevice(deviceId: Int, hapticVolume: Double, transientVolume: Double, bandsVolume: Double): Int = getImpl().
        updateVolumeParametersOnDevice(deviceId, hapticVolume, transientVolume, bandsVolume)

    /**
     * Counterpart of readDebugAudioBuffer; both pass the caller's ShortArray and bufferSize
     * straight through.
     */
    override fun writeDebugAudioBuffer(audioBuffer: ShortArray, bufferSize: Long): Int  = getImpl().writeDebugAudioBuffer(audioBuffer, bufferSize)
}
