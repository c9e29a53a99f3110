/*
 * Holds the sample rate, samples per read and channel count for a recording, and gives ready-made
 * specs plus the buffer sizes taken from them. Both buffer sizes are set equal to
 * numSamplePerRead.
 */
package com.daltanor.bianca.haptic

import kotlin.math.roundToInt

data class AudioRecordSpec constructor(
    val sampleRate: Int,
    val numSamplePerRead: Int,
    val numChannel: Int
) {
    companion object {
        private const val interhapticsSampleRate: Int = 4_000
        private const val interhapticsSampleInterval: Long = 60L
        /**
         * 1000f / 60 = 16.67 reads per second, and 4000 / 16.67 rounds to 240 samples, so each
         * read covers 60 ms.
         */
        private val interhapticsNumSamplePerRead =
            (interhapticsSampleRate / (1_000f / interhapticsSampleInterval)).roundToInt()
        val interhapticsRecordingSpec = AudioRecordSpec(
            sampleRate = interhapticsSampleRate,
            numSamplePerRead = interhapticsNumSamplePerRead,
            numChannel = 2
        )
        /**
         * 24 samples at 4000 Hz means each read covers 6 ms.
         */
        val biancaT1RecordingSpec = AudioRecordSpec(
            sampleRate = 4_000,
            numSamplePerRead = 24,
            numChannel = 2
        )
        val defaultSpec = biancaT1RecordingSpec
    }

    val bufferSizeInShorts = numSamplePerRead
    val bufferSizeInBytes = numSamplePerRead

    override fun toString(): String {
        return "AudioRecordSpec(" +
            "sampleRate=$sampleRate" +
            "Hz, " +
            "numSamplePerRead=$numSamplePerRead, " +
            "numChannel=$numChannel, " +
            "bufferSizeInBytes=$bufferSizeInBytes, " +
            "bufferSizeInShorts=$bufferSizeInShorts" +
            ")"
    }
}
