/*
 * Reads raw bytes from the recorder into a byte buffer sized by the spec's bufferSizeInBytes,
 * which is 24 bytes for the default spec.
 */
package com.daltanor.bianca.haptic

import android.media.AudioRecord
import java.util.Arrays

class ByteArrayAudioRecordHelper(
    audioRecordContainer: AudioRecordContainer,
    onReadSuccess: (ByteArray, Int) -> Unit,
    onReadError: (Throwable) -> Unit
) : AudioRecordHelper<ByteArray>(audioRecordContainer, onReadSuccess, onReadError) {

    override val bufferSize = audioRecordContainer.audioRecordSpec.bufferSizeInBytes

    override fun createAudioDataBuffer(): ByteArray {
        return ByteArray(bufferSize)
    }

    override fun readAudioData(recorder: AudioRecord, data: ByteArray): Int {
        // Zeroing first means bytes past a short read are zero instead of left over from the last
        // read.
        Arrays.fill(data, 0, data.size, 0.toByte())
        return recorder.read(data, 0, bufferSize)
    }
}
