/*
 * Runs a background reader thread that pulls audio from a shared AudioRecord into a reused buffer
 * and passes each filled buffer to a callback, with subclasses choosing the buffer type and read
 * call. start() checks the recorder, begins recording if needed, then either keeps a thread that
 * is still reading or replaces it with a new one. stop() signals the thread, stops the recorder so
 * the read loop ends, waits for the thread, then releases the recorder. Read failures end the
 * thread and go to onReadError.
 */
package com.daltanor.bianca.haptic

import android.media.AudioRecord
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.throttle
import timber.log.Timber

abstract class AudioRecordHelper<T>(
    val audioRecordContainer: AudioRecordContainer,
    val onReadSuccess: (T, Int) -> Unit,
    val onReadError: (Throwable) -> Unit
) {

    @Volatile
    private var currentThread: AudioRecordThread? = null

    val recorder: AudioRecord
        get() = audioRecordContainer.audioRecord

    /**
     * When true, a negative read code ends the reader thread through onReadError; when false, the
     * code is passed on as the size.
     */
    var isThrowOnReadAudioDataError = true

    abstract fun createAudioDataBuffer(): T

    abstract fun readAudioData(recorder: AudioRecord, data: T): Int

    abstract val bufferSize: Int

    /**
     * Subclasses can override this to handle a filled buffer before, or instead of, the
     * onReadSuccess callback.
     */
    open fun onReadBufferFilled(data: T, size: Int) {
        onReadSuccess(data, size)
    }

    private fun interruptSafely(thread: Thread) {
        try {
            thread.interrupt()
        } catch (ex: Throwable) {
            Timber.v(ex.message)
        }
    }

    private fun AudioRecord.isUninitialized(): Boolean {
        return state == AudioRecord.STATE_UNINITIALIZED
    }

    /**
     * Read calls return a count, which is zero or more, or a negative error code; only the four
     * listed codes give a message, and everything else gives null.
     */
    private fun readResultToErrorMsg(result: Int): String? {
        return when (result) {
            AudioRecord.ERROR_DEAD_OBJECT -> "Dead object"
            AudioRecord.ERROR_INVALID_OPERATION -> "Invalid Operation"
            AudioRecord.ERROR_BAD_VALUE -> "Bad value"
            AudioRecord.ERROR -> "Generic error"
            else -> null
        }
    }

    private fun AudioRecord.releaseSafely() {
        try {
            release()
        } catch (ex: Throwable) {
            Timber.v(ex.message)
        }
    }

    private fun AudioRecord.stopSafely() {
        try {
            stop()
        } catch (ex: Throwable) {
            Timber.v(ex.message)
        }
    }

    /**
     * Synchronized with stop(), so a start and a stop never interleave their checks on
     * currentThread and the recorder.
     */
    @Synchronized
    open fun start(): Result<Boolean> {

        if (recorder.isUninitialized()) {
            val errorMsg = "audio recorder state UNINITIALIZED!!"
            Timber.e(errorMsg)
            return Result.Error(AudioRecordException(errorMsg))
        }

        if (!recorder.isRecording()) {
            Timber.v("start: startRecording")
            try {
                recorder.startRecording()
            } catch (e: Exception) {
                Timber.v("start: error unable to start recording ${e.message}")
                return Result.Error(e)
            }
        }

        // A thread whose flag is still true is kept and no second reader is created; a thread
        // whose loop has ended has a false flag, set in its finally block.
        currentThread?.let { thread ->
            if (thread.isReadingAudioBuffer) {
                "Audio thread(${thread.name}) is already recording"
                    .let {
                        Timber.w(it)
                    }
                return Result.Success(true)
            } else {
                Timber.v("start: stopping current thread(${thread.name}) from reading buffer")
                thread.stopReadingAudioBuffer()
            }
        }

        // AudioRecordThread.start() sets the reading flag before the thread runs, so a start()
        // call right after this sees it as reading.
        val thread = AudioRecordThread().apply {
            this.start()
        }
        Timber.v("start: Started reading buffer from new thread(${thread.name}) ")
        currentThread = thread

        // This is true only if the recorder is still in the recording state after the thread
        // starts.
        return Result.Success(recorder.isRecording())
    }

    @Synchronized
    fun stop() {
        val readerThread = currentThread
        readerThread?.let { thread ->
            Timber.w("stop: thread(${thread.name}) from reading buffer")
            thread.stopReadingAudioBuffer()
        }
        Timber.w("stop: stopSafely")
        // Stopping the recorder makes isRecording() false, which ends the read loop even if a
        // blocking read ignores the interrupt.
        recorder.stopSafely()
        // Skipping the join when stop() runs on the reader thread itself, as from a read callback,
        // avoids a thread waiting on itself forever.
        if (readerThread != null && readerThread !== Thread.currentThread()) {
            try {
                readerThread.join()
            } catch (e: InterruptedException) {
                // This restores the caller's interrupt status, which catching InterruptedException
                // had cleared.
                Thread.currentThread().interrupt()
            }
        }
        // The recorder is released only after the reader has finished, so no read runs on a
        // released recorder.
        Timber.w("stop: releaseSafely")
        recorder.releaseSafely()
    }

    inner class AudioRecordThread : Thread() {
        @Volatile
        var isReadingAudioBuffer = false

        override fun run() {
            Thread.currentThread().priority = Thread.MAX_PRIORITY
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)

            val startTime = System.currentTimeMillis()
            var logReadCount = 0L
            var logTotalReadBufferTime = 0L
            var logTotalSendBufferTime = 0L
            var logBytesRead = 0

            val thisName = Thread.currentThread().name

            // One buffer per thread is reused for every read, so a callback that keeps it will see
            // it overwritten by the next read.
            val audioBuffer = createAudioDataBuffer()

            try {
                Timber.v("AudioRecordThread-run: thread($thisName) reading buffer")

                while (recorder.isRecording() && isReadingAudioBuffer) {

                    val readStartTime = System.currentTimeMillis()
                    val readResult = readAudioData(recorder, audioBuffer)
                    // run has the message as its receiver, so `this` inside is the error text.
                    readResultToErrorMsg(readResult)?.run {
                        if (isThrowOnReadAudioDataError) {
                            throw ReadAudioDataException(readResult, this)
                        }
                    }
                    logReadCount++
                    if (isReadingAudioBuffer) {
                        logTotalReadBufferTime += (System.currentTimeMillis() - readStartTime)
                        val sendStartTime = System.currentTimeMillis()
                        onReadBufferFilled(audioBuffer, readResult)
                        logTotalSendBufferTime += (System.currentTimeMillis() - sendStartTime)
                    }
                    logBytesRead += readResult
                    // Log read statistics at most every 5 seconds, then reset them
                    throttle("AudioRecordThread", 5_000L) {

                        // The counter was just incremented, so the divisor is at least 1, and for
                        // example 240 bytes over 10 reads gives 24.0 bytes/read.
                        val avgTimeToSend = logTotalSendBufferTime.div(logReadCount.toFloat())
                        val avgTimeToRead = logTotalReadBufferTime.div(logReadCount.toFloat())
                        val avgBytesPerRead = logBytesRead.div(logReadCount.toFloat())
                        Timber.d(
                            "AudioRecordThread-run: " +
                                "thread($thisName) recorded $logBytesRead bytes " +
                                "in $logReadCount reads " +
                                "($avgBytesPerRead bytes/read). " +
                                "Avg read $avgTimeToRead ms/read. " +
                                "Avg send $avgTimeToSend ms/read. " +
                                "Each read is $bufferSize length."
                        )
                        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AudioRecordThread-run: $audioBuffer")
                        logBytesRead = 0
                        logReadCount = 0
                        logTotalReadBufferTime = 0
                        logTotalSendBufferTime = 0
                    }
                }
            } catch (e: InterruptedException) {
                Timber.w("AudioRecordThread-run: thread($thisName) InterruptedException: ${e.message}")
            } catch (e: Throwable) {
                Timber.e("AudioRecordThread-run: thread($thisName) Throwable: ${e.message}")
                onReadError(e)
            } finally {
                // Clearing the flag on every exit lets start() see this thread as finished and
                // create a new one.
                this.isReadingAudioBuffer = false
                val endTime = System.currentTimeMillis()
                Timber.i(
                    "AudioRecordThread-run: " +
                        "thread($thisName) " +
                        "finally (isReadingAudioBuffer=$isReadingAudioBuffer) " +
                        "recorded for ${endTime - startTime}ms"
                )
            }
        }

        override fun start() {
            isReadingAudioBuffer = true
            super.start()
        }

        fun stopReadingAudioBuffer() {
            isReadingAudioBuffer = false
            Timber.v("stopReadingAudioBuffer: thread($name) interruptSafely")
            this@AudioRecordHelper.interruptSafely(this)
        }
    }
}

/**
 * This checks the recording state, which is separate from the initialization state checked in
 * start().
 */
internal fun AudioRecord.isRecording(): Boolean {
    return recordingState == AudioRecord.RECORDSTATE_RECORDING
}

/**
 * Any value other than the two known states is shown as STATE_ followed by the raw number.
 */
internal fun Int.recordingStateToString(): String {
    return when (this) {
        AudioRecord.RECORDSTATE_STOPPED -> "RECORDSTATE_STOPPED"
        AudioRecord.RECORDSTATE_RECORDING -> "RECORDSTATE_RECORDING"
        else -> "STATE_$this"
    }
}
