/*
 * Short-sample variant of AudioRecordHelper. Its buffers are ShortArrays sized in shorts from the
 * record spec.
 */
package com.daltanor.bianca.haptic

import android.annotation.SuppressLint
import android.media.AudioRecord

internal class ShortArrayAudioRecordHelper(
    audioRecordContainer: AudioRecordContainer,
    onReadSuccess: (data: ShortArray, dataSize: Int) -> Unit,
    onReadError: (Throwable) -> Unit,
) :
    AudioRecordHelper<ShortArray>(audioRecordContainer, onReadSuccess, onReadError) {
    override val bufferSize = audioRecordContainer.audioRecordSpec.bufferSizeInShorts

    override fun createAudioDataBuffer() = ShortArray(bufferSize)

    /**
     * Each read fills from offset 0 up to the whole buffer. AudioRecord.read returns the count
     * read or a negative error code.
     */
    @SuppressLint("MissingPermission")
    override fun readAudioData(recorder: AudioRecord, data: ShortArray) =
        recorder.read(data, 0, bufferSize)
}
