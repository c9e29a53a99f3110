/*
 * Wraps a native haptic-encoding library behind Kotlin methods that take audio sample buffers,
 * encoder parameters and device IDs and hand them to JNI functions. Every public method follows
 * the same path: log the call with its arguments, call the matching private external function, log
 * the result, and return that result unchanged. All behavior beyond logging therefore lives in
 * native code. Int results are status codes, logged as the ErrorsHandling.toErrorsHandlingString
 * text beside the raw number; the two Long queries are logged raw. The native library is loaded
 * from the companion object when the class is initialized, and most wrappers lock on the instance
 * so one object runs one native call at a time.
 */
package com.zensatec.haptic.encoder

import com.zensatec.razer_iot_sdk.cpp.Razer_LOG_SDK
import com.zensatec.razer_iot_sdk.tools.Convert

class RzInterHapticEncoder {
    /**
     * Passed as the first argument to every LOGI call in the class, so filtering on it shows both
     * the before line and the after line of each wrapper.
     */
    private val tag: String = "RzInterHapticEncoder"

    /**
     * Takes no input and returns the native status code as is. The second log line prints that
     * code twice, once decoded and once raw: a result of 3 appears as the ErrorsHandling text for
     * 3 followed by (3).
     */
    @Synchronized
    fun encodeDummyDeniseHaptics(): Int {
        // The log text names the JNI function rather than this wrapper, so each log line matches
        // the native entry point one for one.
        Razer_LOG_SDK.LOGI(tag, "encodeDummyDeniseHapticsJNI()")
        val result = encodeDummyDeniseHapticsJNI()
        Razer_LOG_SDK.LOGI(tag, "encodeDummyDeniseHapticsJNI() = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Device-scoped form of the call above. _deviceID goes to native code unchecked, so a range
     * check or unknown-ID handling, if any, shows up only in the returned status code.
     */
    @Synchronized
    fun encodeDummyDeniseHapticsOnDevice(_deviceID: Int): Int {
        // Neither log line for this method includes _deviceID, so the log alone does not show
        // which device a result belongs to.
        Razer_LOG_SDK.LOGI(tag, "encodeDummyDeniseHapticsOnDeviceJNI()")
        val result = encodeDummyDeniseHapticsOnDeviceJNI(_deviceID)
        Razer_LOG_SDK.LOGI(tag, "encodeDummyDeniseHapticsOnDeviceJNI() = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Hands 16-bit samples, with a declared length, channel count, sampling rate and system
     * volume, to native code. _bufferSize is a separate Long and is never compared with
     * _audioBuffer.size here, so nothing on the Kotlin side keeps the two consistent.
     */
    @Synchronized
    fun encodeHaptics(_audioBuffer: ShortArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        // contentToString renders every element, and the string is built before LOGI is entered,
        // so it is built even when the log output is filtered out. A 4,800-sample buffer produces
        // two strings of about 4,800 numbers each per call, one here and one after the native
        // call.
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // This runs under the instance lock, so another thread calling any synchronized wrapper on
        // the same object waits until the native encode returns.
        val result = encodeHapticsJNI(_audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        // The array is printed again after the native call, so if native code wrote into
        // _audioBuffer, the change shows in this line and not in the first one.
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        // A failure code is returned like any other value, with no exception, so callers have to
        // inspect it themselves.
        return result
    }

    /**
     * Same inputs and logging as encodeHaptics; only the native entry point differs. Anything this
     * variant does beyond encoding is decided inside encodeHapticsAndPlayJNI.
     */
    @Synchronized
    fun encodeHapticsAndPlay(_audioBuffer: ShortArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // The lock is held across the native call, so the encode-and-play step cannot overlap
        // another synchronized wrapper on this instance.
        val result = encodeHapticsAndPlayJNI(_audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * DoubleArray form of encodeHapticsAndPlay. It needs its own external function because a
     * double buffer reaches native code as a jdoubleArray, not a jshortArray. The scalar arguments
     * and logging match the ShortArray form.
     */
    @Synchronized
    fun encodeHapticsAndPlayDouble(_audioBuffer: DoubleArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayDoubleJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // The native function receives the same five arguments in the same order as the log lines
        // show them.
        val result = encodeHapticsAndPlayDoubleJNI(_audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayDoubleJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    fun encodeHapticsAndPlayDoubleOnDevice(_deviceID: Int, _audioBuffer: DoubleArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        // _deviceID is logged first, the same position it holds in the native call, so the logged
        // order matches the JNI signature.
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayDoubleOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // The device ID is the only argument added to the non-device form; the remaining five pass
        // through in the same order.
        val result = encodeHapticsAndPlayDoubleOnDeviceJNI(_deviceID, _audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayDoubleOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * ShortArray, device-scoped encode-and-play. It holds the instance lock through both log lines
     * and the native call, so log pairs from synchronized wrappers on one instance never
     * interleave with this one.
     */
    @Synchronized
    fun encodeHapticsAndPlayOnDevice(_deviceID: Int, _audioBuffer: ShortArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // No check ties _deviceID to an ID obtained from setupEncoder; any mismatch is reported
        // only through the returned status code.
        val result = encodeHapticsAndPlayOnDeviceJNI(_deviceID, _audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsAndPlayOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )

        return result
    }

    /**
     * DoubleArray form of encodeHaptics without the device ID. Each call still logs the whole
     * buffer twice, so logging cost grows with buffer length.
     */
    @Synchronized
    fun encodeHapticsDouble(_audioBuffer: DoubleArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsDoubleJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // The result is logged and then returned unchanged; the Kotlin side does not branch on it.
        val result = encodeHapticsDoubleJNI(_audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsDoubleJNI( " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Device-scoped DoubleArray encode. Unlike encodeHapticsAndPlayDoubleOnDevice, it is
     * synchronized, so the two can run at the same time on one instance, but this one cannot
     * overlap another synchronized wrapper.
     */
    @Synchronized
    fun encodeHapticsDoubleOnDevice(_deviceID: Int, _audioBuffer: DoubleArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsDoubleOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // Arguments pass in declaration order; the device ID leads, as in every OnDevice external.
        val result = encodeHapticsDoubleOnDeviceJNI(_deviceID, _audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "encodeHapticsDoubleOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Device-scoped ShortArray encode without playback; the logging layout matches the other
     * device wrappers.
     */
    @Synchronized
    fun encodeHapticsOnDevice(_deviceID: Int, _audioBuffer: ShortArray, _bufferSize: Long, _channelCount: Int, _audioSamplingRate: Double, _audioSystemVolume: Double): Int {
        Razer_LOG_SDK.LOGI(tag,
            "encodeHapticsOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ")"
        )

        // This is the only work the method does between its two log lines; the native status comes
        // back as an Int.
        val result = encodeHapticsOnDeviceJNI(_deviceID, _audioBuffer, _bufferSize, _channelCount, _audioSamplingRate, _audioSystemVolume)
        Razer_LOG_SDK.LOGI(tag,
            "encodeHapticsOnDeviceJNI( " +
                    "$_deviceID, " +
                    "${_audioBuffer.contentToString()}, " +
                    "$_bufferSize, " +
                    "$_channelCount, " +
                    "$_audioSamplingRate, " +
                    "$_audioSystemVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )

        return result
    }

    /**
     * Hands a caller-owned byte array and its size to native code for device _deviceID.
     * _hapticBufferSize has the same Long type that getHapticPayloadSize returns, so that value
     * can be passed straight through. Nothing here allocates or resizes the array.
     */
    @Synchronized
    fun getHapticPayload(_deviceID: Int, _hapticBuffer: ByteArray, _hapticBufferSize: Long): Int {
        // Convert.HexToString renders the byte buffer. The first line shows it before native code
        // runs and the second after, so bytes written by the native call appear only in the second
        // line.
        Razer_LOG_SDK.LOGI(tag,
            "getHapticPayloadJNI(" +
                    "${_deviceID},${Convert.HexToString(_hapticBuffer)}, " +
                    "${_hapticBufferSize})"
        )

        // The buffer goes to native code by reference, as a jbyteArray, so native writes into it
        // land in the caller's array.
        val result = getHapticPayloadJNI(_deviceID, _hapticBuffer, _hapticBufferSize)
        Razer_LOG_SDK.LOGI(tag,
            "getHapticPayloadJNI(" +
                    "${_deviceID},${Convert.HexToString(_hapticBuffer)}, " +
                    "${_hapticBufferSize})" +
                    " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * The Long result is logged raw, without the ErrorsHandling decoding used for Int results, so
     * this wrapper treats the value as a quantity and not a status code.
     */
    @Synchronized
    fun getHapticPayloadSize(_deviceID: Int): Long {
        Razer_LOG_SDK.LOGI(tag, "getHapticPayloadSizeJNI(${_deviceID})")
        val result = getHapticPayloadSizeJNI(_deviceID)
        Razer_LOG_SDK.LOGI(tag, "getHapticPayloadSizeJNI(${_deviceID})" + " = $result")
        return result
    }

    /**
     * Passes an Array<String> and a Long length to native code. The Kotlin side neither sizes the
     * array nor reads it back, so anything the native call stores in it reaches the caller only
     * through the shared array reference.
     */
    @Synchronized
    fun getLibraryVersion(_version: Array<String>, _length: Long): Int {
        Razer_LOG_SDK.LOGI(tag, "getLibraryVersionJNI(" +
                "${_version.contentToString()},${_length})"
        )

        // The logs print the array both before and after this call, so a string placed into it by
        // native code shows only in the second line.
        val result = getLibraryVersionJNI(_version, _length)
        Razer_LOG_SDK.LOGI(tag, "getLibraryVersionJNI(" +
                "${_version.contentToString()},${_length})" +
                " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Returns a Long logged without decoding; its type matches the _length parameter of
     * getLibraryVersion.
     */
    @Synchronized
    fun getLibraryVersionLength(): Long {
        Razer_LOG_SDK.LOGI(tag, "getLibraryVersionLengthJNI()")
        val result = getLibraryVersionLengthJNI()
        Razer_LOG_SDK.LOGI(tag, "getLibraryVersionLengthJNI()" + " = ${result}")
        return result
    }

    /**
     * The buffer and its declared size pass to native code; as with the other array wrappers, the
     * second log reprints the array after the call, so contents written natively appear there.
     */
    @Synchronized
    fun readDebugAudioBuffer(_audioBuffer: ShortArray, _bufferSize: Long): Int {
        Razer_LOG_SDK.LOGI(tag, "readDebugAudioBufferJNI(" +
                "${_audioBuffer.contentToString()}, " +
                "${_bufferSize})"
        )

        // _bufferSize is not compared with _audioBuffer.size before this call.
        val result = readDebugAudioBufferJNI(_audioBuffer, _bufferSize)
        Razer_LOG_SDK.LOGI(tag, "readDebugAudioBufferJNI(" +
                "${_audioBuffer.contentToString()}, " +
                "${_bufferSize})" +
                " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Passes the device report string and an IntArray to native code. An array is needed to carry
     * a value back, because a Kotlin Int argument reaches native code by value. The second log
     * reprints _outputDeviceID after the call, so any ID written into it shows there.
     */
    @Synchronized
    fun setupEncoder(_deviceReport: String, _outputDeviceID: IntArray): Int {
        Razer_LOG_SDK.LOGI(tag, "setupEncoderJNI(${_deviceReport},${_outputDeviceID.contentToString()})")
        // The report string is logged in full, both before and after this call.
        val result = setupEncoderJNI(_deviceReport, _outputDeviceID)
        Razer_LOG_SDK.LOGI(tag, "setupEncoderJNI(${_deviceReport},${_outputDeviceID.contentToString()})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Shares the instance lock with the encode wrappers, so it cannot start while a synchronized
     * call on the same object is running, though it can overlap any of the five unsynchronized
     * device-scoped wrappers.
     */
    @Synchronized
    fun terminateAllEncoders(): Int {
        Razer_LOG_SDK.LOGI(tag, "terminateAllEncodersJNI()")
        val result = terminateAllEncodersJNI()
        Razer_LOG_SDK.LOGI(tag, "terminateAllEncodersJNI()" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Ends the encoder for one _deviceID; the ID is passed unchecked, and an unknown ID is
     * reported only through the status code.
     */
    @Synchronized
    fun terminateEncoder(_deviceID: Int): Int {
        Razer_LOG_SDK.LOGI(tag, "terminateEncoderJNI(${_deviceID})")
        val result = terminateEncoderJNI(_deviceID)
        Razer_LOG_SDK.LOGI(tag, "terminateEncoderJNI(${_deviceID})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Passes four compressor values to native code exactly as given; no range check or clamping
     * happens on the Kotlin side.
     */
    @Synchronized
    fun updateCompressorParameters(_ampLimit: Double, _ampComp: Double, _ampCompRatio: Double, _gamma: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateCompressorParametersJNI( " +
                    "$_ampLimit, " +
                    "$_ampComp, " +
                    "$_ampCompRatio, " +
                    "$_gamma" +
                    ")"
        )

        // Argument order must match the external declaration. All four parameters are Double, so a
        // swap would still compile and send the wrong values without any error.
        val result = updateCompressorParametersJNI(_ampLimit, _ampComp, _ampCompRatio, _gamma)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateCompressorParametersJNI( " +
                    "$_ampLimit, " +
                    "$_ampComp, " +
                    "$_ampCompRatio, " +
                    "$_gamma" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Device-scoped form of updateCompressorParameters; it is synchronized, unlike the
     * device-scoped encoder, band and volume updates further down.
     */
    @Synchronized
    fun updateCompressorParametersOnDevice(_deviceID: Int, _ampLimit: Double, _ampComp: Double, _ampCompRatio: Double, _gamma: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateCompressorParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_ampLimit, " +
                    "$_ampComp, " +
                    "$_ampCompRatio, " +
                    "$_gamma" +
                    ")"
        )

        val result = updateCompressorParametersOnDeviceJNI(_deviceID, _ampLimit, _ampComp, _ampCompRatio, _gamma)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateCompressorParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_ampLimit, " +
                    "$_ampComp, " +
                    "$_ampCompRatio, " +
                    "$_gamma" + ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * The log lines interpolate _encoderParams through its toString, so what appears depends on
     * how IhEncoderParameters defines toString. The object itself reaches native code as a jobject
     * reference.
     */
    @Synchronized
    fun updateEncoderParameters(_encoderParams: IhEncoderParameters): Int {
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersJNI(${_encoderParams})")
        val result = updateEncoderParametersJNI(_encoderParams)
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersJNI(${_encoderParams})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * The JSON text is passed as a plain String with no parsing here, so malformed JSON surfaces
     * only as the returned status code. The full text is logged twice.
     */
    @Synchronized
    fun updateEncoderParametersFromJSON(_encoderParams: String): Int {
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersFromJSONJNI(${_encoderParams})")
        val result = updateEncoderParametersFromJSONJNI(_encoderParams)
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersFromJSONJNI(${_encoderParams})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    fun updateEncoderParametersFromJSONOnDevice(_deviceID: Int, _encoderParams: String): Int {
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersFromJSONOnDeviceJNI(${_deviceID},$_encoderParams)")
        val result = updateEncoderParametersFromJSONOnDeviceJNI(_deviceID, _encoderParams)
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersFromJSONOnDeviceJNI(${_deviceID},$_encoderParams)" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    fun updateEncoderParametersOnDevice(_deviceID: Int, _encoderParams: IhEncoderParameters): Int {
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersOnDeviceJNI(${_deviceID},${_encoderParams})")
        val result = updateEncoderParametersOnDeviceJNI(_deviceID, _encoderParams)
        Razer_LOG_SDK.LOGI(tag, "updateEncoderParametersOnDeviceJNI(${_deviceID},${_encoderParams})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Four transient settings pass unchanged to native code. The min and max range values are not
     * checked against each other here, so a min above the max reaches native code as given.
     */
    @Synchronized
    fun updateTransientParameters(_transientProminence: Double, _transientDuration: Double, _transientFilteredMinRange: Double, _transientFilteredMaxRange: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateTransientParametersJNI( " +
                    "$_transientProminence, " +
                    "$_transientDuration, " +
                    "$_transientFilteredMinRange, " +
                    "$_transientFilteredMaxRange" +
                    ")"
        )

        // All four parameters are Double, so their order is checked only by position, not by the
        // compiler.
        val result = updateTransientParametersJNI(_transientProminence, _transientDuration, _transientFilteredMinRange, _transientFilteredMaxRange)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateTransientParametersJNI( " +
                    "$_transientProminence, " +
                    "$_transientDuration, " +
                    "$_transientFilteredMinRange, " +
                    "$_transientFilteredMaxRange" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Device-scoped form of updateTransientParameters, with the device ID in the leading position.
     */
    @Synchronized
    fun updateTransientParametersOnDevice(_deviceID: Int, _transientProminence: Double, _transientDuration: Double, _transientFilteredMinRange: Double, _transientFilteredMaxRange: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateTransientParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_transientProminence, " +
                    "$_transientDuration, " +
                    "$_transientFilteredMinRange, " +
                    "$_transientFilteredMaxRange" +
                    ")"
        )

        val result = updateTransientParametersOnDeviceJNI(_deviceID, _transientProminence, _transientDuration, _transientFilteredMinRange, _transientFilteredMaxRange)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateTransientParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_transientProminence, " +
                    "$_transientDuration, " +
                    "$_transientFilteredMinRange, " +
                    "$_transientFilteredMaxRange" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * _underlyingBandIndex selects a band and the eight Double settings that follow apply to it.
     * The index is not bounds-checked here, and no min/max pair is compared, so an out-of-range
     * index or a reversed pair reaches native code as given.
     */
    @Synchronized
    fun updateUnderlyingBandParameters(_underlyingBandIndex: Int, _underlyingBandVolume: Double, _underlyingBandAmplitudeWindowLength: Double, _underlyingBandFrequencyWindowLength: Double, _underlyingBandsMinimalAmplitudeThreshold: Double, _underlyingBandMinFrequency: Double, _underlyingBandMaxFrequency: Double, _underlyingBandMinOutputFrequency: Double, _underlyingBandMaxOutputFrequency: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateUnderlyingBandParametersJNI( " +
                    "$_underlyingBandIndex, " +
                    "$_underlyingBandVolume, " +
                    "$_underlyingBandAmplitudeWindowLength, " +
                    "$_underlyingBandFrequencyWindowLength, " +
                    "$_underlyingBandsMinimalAmplitudeThreshold, " +
                    "$_underlyingBandMinFrequency, " +
                    "$_underlyingBandMaxFrequency, " +
                    "$_underlyingBandMinOutputFrequency, " +
                    "$_underlyingBandMaxOutputFrequency" +
                    ")"
        )

        // All eight trailing values are Double, so swapping any two would compile and reach native
        // code silently; keep this order identical to the external declaration.
        val result = updateUnderlyingBandParametersJNI(_underlyingBandIndex, _underlyingBandVolume, _underlyingBandAmplitudeWindowLength, _underlyingBandFrequencyWindowLength, _underlyingBandsMinimalAmplitudeThreshold, _underlyingBandMinFrequency, _underlyingBandMaxFrequency, _underlyingBandMinOutputFrequency, _underlyingBandMaxOutputFrequency)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateUnderlyingBandParametersJNI( " +
                    "$_underlyingBandIndex, " +
                    "$_underlyingBandVolume, " +
                    "$_underlyingBandAmplitudeWindowLength, " +
                    "$_underlyingBandFrequencyWindowLength, " +
                    "$_underlyingBandsMinimalAmplitudeThreshold, " +
                    "$_underlyingBandMinFrequency, " +
                    "$_underlyingBandMaxFrequency, " +
                    "$_underlyingBandMinOutputFrequency, " +
                    "$_underlyingBandMaxOutputFrequency" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    fun updateUnderlyingBandParametersOnDevice(_deviceID: Int, _underlyingBandIndex: Int, _underlyingBandVolume: Double, _underlyingBandAmplitudeWindowLength: Double, _underlyingBandFrequencyWindowLength: Double, _underlyingBandsMinimalAmplitudeThreshold: Double, _underlyingBandMinFrequency: Double, _underlyingBandMaxFrequency: Double, _underlyingBandMinOutputFrequency: Double, _underlyingBandMaxOutputFrequency: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateUnderlyingBandParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_underlyingBandIndex, " +
                    "$_underlyingBandVolume, " +
                    "$_underlyingBandAmplitudeWindowLength, " +
                    "$_underlyingBandFrequencyWindowLength, " +
                    "$_underlyingBandsMinimalAmplitudeThreshold, " +
                    "$_underlyingBandMinFrequency, " +
                    "$_underlyingBandMaxFrequency, " +
                    "$_underlyingBandMinOutputFrequency, " +
                    "$_underlyingBandMaxOutputFrequency" +
                    ")"
        )

        // The device ID comes first, then the band index, then the same eight Doubles as the
        // non-device form.
        val result = updateUnderlyingBandParametersOnDeviceJNI(_deviceID, _underlyingBandIndex, _underlyingBandVolume, _underlyingBandAmplitudeWindowLength, _underlyingBandFrequencyWindowLength, _underlyingBandsMinimalAmplitudeThreshold, _underlyingBandMinFrequency, _underlyingBandMaxFrequency, _underlyingBandMinOutputFrequency, _underlyingBandMaxOutputFrequency)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateUnderlyingBandParametersOnDeviceJNI( " +
                    "$_deviceID, " +
                    "$_underlyingBandIndex, " +
                    "$_underlyingBandVolume, " +
                    "$_underlyingBandAmplitudeWindowLength, " +
                    "$_underlyingBandFrequencyWindowLength, " +
                    "$_underlyingBandsMinimalAmplitudeThreshold, " +
                    "$_underlyingBandMinFrequency, " +
                    "$_underlyingBandMaxFrequency, " +
                    "$_underlyingBandMinOutputFrequency, " +
                    "$_underlyingBandMaxOutputFrequency" +
                    ")" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    /**
     * Three volume values pass through unchanged; any scaling or clamping of them happens in
     * native code, not here.
     */
    @Synchronized
    fun updateVolumeParameters(_hapticVolume: Double, _transientVolume: Double, _bandsVolume: Double): Int {
        Razer_LOG_SDK.LOGI(
            tag,
            "updateVolumeParametersJNI( " +
                    "$_hapticVolume, " +
                    "$_transientVolume, " +
                    "$_bandsVolume" +
                    ")"
        )

        val result = updateVolumeParametersJNI(_hapticVolume, _transientVolume, _bandsVolume)
        Razer_LOG_SDK.LOGI(
            tag,
            "updateVolumeParametersJNI( " +
                    "$_hapticVolume, " +
                    "$_transientVolume, " +
                    "$_bandsVolume" +
                    ") = ${ErrorsHandling.toErrorsHandlingString(result)}($result)"
        )
        return result
    }

    fun updateVolumeParametersOnDevice(_deviceID: Int, _hapticVolume: Double, _transientVolume: Double, _bandsVolume: Double): Int {
        Razer_LOG_SDK.LOGI(tag, "updateVolumeParametersOnDeviceJNI($_deviceID, $_hapticVolume, $_transientVolume, $_bandsVolume)")
        val result = updateVolumeParametersOnDeviceJNI(_deviceID, _hapticVolume, _transientVolume, _bandsVolume)
        Razer_LOG_SDK.LOGI(tag, "updateVolumeParametersOnDeviceJNI($_deviceID, $_hapticVolume, $_transientVolume, $_bandsVolume) = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * Logs the whole buffer before and after the native call, like the other audio wrappers.
     */
    @Synchronized
    fun writeDebugAudioBuffer(_audioBuffer: ShortArray, _bufferSize: Long): Int {
        Razer_LOG_SDK.LOGI(tag, "writeDebugAudioBufferJNI(${_audioBuffer.contentToString()},${_bufferSize})")
        val result = writeDebugAudioBufferJNI(_audioBuffer, _bufferSize)
        Razer_LOG_SDK.LOGI(tag, "writeDebugAudioBufferJNI(${_audioBuffer.contentToString()},${_bufferSize})" + " = ${ErrorsHandling.toErrorsHandlingString(result)}($result)")
        return result
    }

    /**
     * The companion object is initialized with the class, before any instance exists, so the
     * library load is attempted before the first wrapper can run.
     */
    companion object {
        /**
         * Runs once per class loader. A second attempt happens only if the class is loaded again.
         */
        init {
            try {
                // System.mapLibraryName turns the base name into the platform file name, for
                // example a lib prefix and a .so suffix on Linux. Until it loads, every external
                // call fails with UnsatisfiedLinkError.
                System.loadLibrary("Razer_IoT_SDK")
            } catch (ex: Exception) {
                // A caught exception is only printed. Class initialization still completes, so
                // instances can be created, and the failure surfaces later at the first external
                // call.
                ex.printStackTrace()
            }
        }
    }

    /**
     * With default JNI lookup, each external function binds to a native symbol built from package,
     * class and method name. For example, encodeHapticsJNI binds to
     * Java_com_zensatec_haptic_encoder_RzInterHapticEncoder_encodeHapticsJNI. Renaming one of these
     * functions, or moving or renaming the class, breaks that link at the first call. Parameter
     * names do not take part.
     */
    private external fun encodeDummyDeniseHapticsJNI(): Int
    /**
     * The Kotlin Int maps to a 32-bit jint, both for the device ID and for the status code.
     */
    private external fun encodeDummyDeniseHapticsOnDeviceJNI(_deviceID: Int): Int
    /**
     * The ShortArray arrives as a jshortArray and the Long size as a 64-bit jlong.
     */
    private external fun encodeHapticsJNI(_audioBuffer: ShortArray, _bufferSize: Long,
                                          _channelCount: Int, _audioSamplingRate: Double,
                                          _audioSystemVolume: Double): Int
    /**
     * Same JNI parameter types as encodeHapticsJNI; only the symbol name differs.
     */
    private external fun encodeHapticsAndPlayJNI(_audioBuffer: ShortArray, _bufferSize: Long,
                                          _channelCount: Int, _audioSamplingRate: Double,
                                          _audioSystemVolume: Double): Int

    /**
     * The DoubleArray arrives as a jdoubleArray, so native code needs the double-element array
     * accessors here rather than the short ones.
     */
    private external fun encodeHapticsAndPlayDoubleJNI(_audioBuffer: DoubleArray,
                                                 _bufferSize: Long,
                                                 _channelCount: Int,
                                                 _audioSamplingRate: Double,
                                                 _audioSystemVolume: Double): Int

    /**
     * Device ID first, then the same five parameters as encodeHapticsAndPlayDoubleJNI.
     */
    private external fun encodeHapticsAndPlayDoubleOnDeviceJNI(_deviceID: Int,
                                                              _audioBuffer: DoubleArray,
                                                              _bufferSize: Long,
                                                              _channelCount: Int,
                                                              _audioSamplingRate: Double,
                                                              _audioSystemVolume: Double): Int

    private external fun encodeHapticsAndPlayOnDeviceJNI(_deviceID: Int,
                                          _audioBuffer: ShortArray,
                                          _bufferSize: Long,
                                          _channelCount: Int,
                                          _audioSamplingRate: Double,
                                          _audioSystemVolume: Double): Int

    private external fun encodeHapticsDoubleJNI(_audioBuffer: DoubleArray,
                                                 _bufferSize: Long,
                                                 _channelCount: Int,
                                                 _audioSamplingRate: Double,
                                                 _audioSystemVolume: Double): Int

    private external fun encodeHapticsDoubleOnDeviceJNI(_deviceID: Int,
                                                              _audioBuffer: DoubleArray,
                                                              _bufferSize: Long,
                                                              _channelCount: Int,
                                                              _audioSamplingRate: Double,
                                                              _audioSystemVolume: Double): Int

    private external fun encodeHapticsOnDeviceJNI(_deviceID: Int,
                                          _audioBuffer: ShortArray,
                                          _bufferSize: Long,
                                          _channelCount: Int,
                                          _audioSamplingRate: Double,
                                          _audioSystemVolume: Double): Int

    /**
     * The ByteArray arrives as a jbyteArray, so writes made through it show in the caller's array.
     */
    private external fun getHapticPayloadJNI(_deviceID: Int, _hapticBuffer: ByteArray, _hapticBufferSize: Long): Int

    /**
     * The return type is Long, so native code returns a 64-bit jlong.
     */
    private external fun getHapticPayloadSizeJNI(_deviceID: Int): Long

    /**
     * Array<String> arrives as a jobjectArray whose elements are String references.
     */
    private external fun getLibraryVersionJNI(_version: Array<String>, _length: Long): Int

    private external fun getLibraryVersionLengthJNI(): Long

    private external fun readDebugAudioBufferJNI(_audioBuffer: ShortArray, _bufferSize: Long): Int

    /**
     * The String arrives as a jstring and the IntArray as a jintArray.
     */
    private external fun setupEncoderJNI(_deviceReport: String, _outputDeviceID: IntArray): Int

    private external fun terminateAllEncodersJNI(): Int

    private external fun terminateEncoderJNI(_deviceID: Int): Int

    private external fun updateCompressorParametersJNI(_ampLimit: Double,
                                                       _ampComp: Double,
                                                       _ampCompRatio: Double,
                                                       _gamma: Double): Int

    private external fun updateCompressorParametersOnDeviceJNI(_deviceID: Int,
                                                       _ampLimit: Double,
                                                       _ampComp: Double,
                                                       _ampCompRatio: Double,
                                                       _gamma: Double): Int

    /**
     * IhEncoderParameters arrives as a plain jobject, and native code reads it through that
     * reference.
     */
    private external fun updateEncoderParametersJNI(_encoderParams: IhEncoderParameters): Int

    private external fun updateEncoderParametersFromJSONJNI(_encoderParams: String): Int

    private external fun updateEncoderParametersFromJSONOnDeviceJNI(_deviceID: Int, _encoderParams: String): Int

    private external fun updateEncoderParametersOnDeviceJNI(_deviceID: Int, _encoderParams: IhEncoderParameters): Int

    private external fun updateTransientParametersJNI(_transientProminence: Double,
                                                      _transientDuration: Double,
                                                      _transientFilteredMinRange: Double,
                                                      _transientFilteredMaxRange: Double): Int

    private external fun updateTransientParametersOnDeviceJNI(_deviceID: Int,
                                                      _transientProminence: Double,
                                                      _transientDuration: Double,
                                                      _transientFilteredMinRange: Double,
                                                      _transientFilteredMaxRange: Double): Int

    /**
     * Nine parameters in a fixed order; the wrapper at 487 must pass them in exactly this
     * sequence.
     */
    private external fun updateUnderlyingBandParametersJNI(_underlyingBandIndex: Int,
                                                           _underlyingBandVolume: Double,
                                                           _underlyingBandAmplitudeWindowLength: Double,
                                                           _underlyingBandFrequencyWindowLength: Double,
                                                           _underlyingBandsMinimalAmplitudeThreshold: Double,
                                                           _underlyingBandMinFrequency: Double,
                                                           _underlyingBandMaxFrequency: Double,
                                                           _underlyingBandMinOutputFrequency: Double,
                                                           _underlyingBandMaxOutputFrequency: Double): Int

    private external fun updateUnderlyingBandParametersOnDeviceJNI(_deviceID: Int,
                                                           _underlyingBandIndex: Int,
                                                           _underlyingBandVolume: Double,
                                                           _underlyingBandAmplitudeWindowLength: Double,
                                                           _underlyingBandFrequencyWindowLength: Double,
                                                           _underlyingBandsMinimalAmplitudeThreshold: Double,
                                                           _underlyingBandMinFrequency: Double,
                                                           _underlyingBandMaxFrequency: Double,
                                                           _underlyingBandMinOutputFrequency: Double,
                                                           _underlyingBandMaxOutputFrequency: Double): Int
    /**
     * Three Doubles, in the same order as updateVolumeParameters takes them.
     */
    private external fun updateVolumeParametersJNI(_hapticVolume: Double,
                                                   _transientVolume: Double,
                                                   _bandsVolume: Double): Int

    private external fun updateVolumeParametersOnDeviceJNI(_deviceID: Int,
                                                   _hapticVolume: Double,
                                                   _transientVolume: Double,
                                                   _bandsVolume: Double): Int
    /**
     * Same JNI parameter types as readDebugAudioBufferJNI: a jshortArray and a jlong.
     */
    private external fun writeDebugAudioBufferJNI(_audioBuffer: ShortArray, _bufferSize: Long): Int
}
