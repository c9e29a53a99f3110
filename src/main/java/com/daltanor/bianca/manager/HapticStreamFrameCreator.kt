package com.daltanor.bianca.manager

import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.BitArray
import timber.log.Timber

object HapticStreamFrameCreator {

    /**
     * Converts a rumble pattern into a haptic stream payload
     */
    fun convertRumblePattern(
        durationMs: Int = 30,
        lowFreqMotor: Short = 255,
        highFreqMotor: Short = 255
    ): ByteArray {
        // Ensure `lowFreqMotor` is within the range of 0x0 to 0xFF
        require(lowFreqMotor in 0x0..0xFF) { "lowFreqMotor must be between 0 and 255" }

        // Ensure `highFreqMotor` is within the range of 0x0 to 0xFF
        require(highFreqMotor in 0x0..0xFF) { "highFreqMotor must be between 0 and 255" }

        // The low-frequency motor drives the left channel and the high-frequency motor the right;
        // both channels carry identical band and transient layouts.
        val leftChannel = createChannelPayload(amp = lowFreqMotor)
        val rightChannel = createChannelPayload(amp = highFreqMotor)
        return createHapticStreamPayload(durationMs, leftChannel, rightChannel)
    }

    /**
     * Converts a rumble pattern with explicit motor frequencies into a haptic stream payload
     */
    fun convertRumblePattern(
        durationMs: Int = 30,
        lowFreqMotor: Short = 255,
        lowFreq: Short = 0x0,
        highFreqMotor: Short = 255,
        highFreq: Short = 0x0
    ): ByteArray {
        // Ensure `lowFreqMotor` is within the range of 0x0 to 0xFF
        require(lowFreqMotor in 0x0..0xFF) { "lowFreqMotor must be between 0 and 255" }

        // Ensure `highFreqMotor` is within the range of 0x0 to 0xFF
        require(highFreqMotor in 0x0..0xFF) { "highFreqMotor must be between 0 and 255" }

        // Frequency 0 means "unset" and is sent as 0; any other value must lie in 30..400 or
        // normalizeFrequency throws.
        val leftChannel = createChannelPayload(amp = lowFreqMotor, frequency = lowFreq)
        val rightChannel = createChannelPayload(amp = highFreqMotor, frequency = highFreq)
        return createHapticStreamPayload(durationMs, leftChannel, rightChannel)
    }

    private fun createChannelPayload(amp: Short, frequency: Short = 0x0): Channel {
        val normalizedAmp = normalizeFrequencyAsAmp(amp = amp)
        // The 0 check lets the default skip the 30..400 range check that normalizeFrequency
        // enforces.
        val freq = if (frequency != 0x0.toShort()) normalizeFrequency(frequency = frequency) else 0x0
        // Band requires exactly four pairs when its flag is non-zero, so the same pair is repeated
        // four times.
        val ampFreqPairs = (1..4).map { normalizedAmp to freq }
        val band = List(1) { Band(flag = 0x1, ampFreqPairs = ampFreqPairs) }
        // Both transients have flag 0, so convertToBit writes one 0 bit for the first and stops.
        val trans = List(2) { Transients(flag = 0x0, amp = 0x0, freq = 0x0, timestamp = 0x0) }
        return Channel(band, trans)
    }


    /**
     * Maps 30..400 onto 7-bit bins with a step of 370/127, about 2.91. For example, 30 gives 0 and
     * 215 gives 63 after truncation.
     */
    private fun normalizeFrequency(frequency: Short, fmin: Int = 30, fmax: Int = 400, binCount: Int = 127): Int {
        if (frequency < fmin || frequency > fmax) {
            throw IllegalArgumentException("Frequency must be in the range of Fmin ($fmin) to Fmax ($fmax).")
        }
        val step = (fmax - fmin) / binCount.toFloat()
        return ((frequency - fmin) / step).toInt()
    }

    /**
     * Scales 0..255 to 6 bits by truncating. For example, 255 gives 63 and 128 gives 31.
     */
    private fun normalizeFrequencyAsAmp(amp: Short): Int {
        if (amp !in 0..<256) {
            throw IllegalArgumentException("Amp should be in the range of 0 to 255")
        }
        // Scale 0..255 down to the 6-bit amplitude range 0..63
        return ((amp / (256 - 1).toDouble()) * 63).toInt()
    }

    data class Band(val flag: Int, val ampFreqPairs: List<Pair<Int, Int>>) {
        init {
            // Validate flag and ampFreqPairs
            /**
             * Before providing the payload, ensure the following requirements are met:
             * - When `flag` is 0, `ampFreqPairs` must be empty; otherwise it must have length 4
             * - Every element of `ampFreqPairs` must be strictly within the ranges of:
             *   - `amp`: 0 to 0x3F
             *   - `freq`: 0 to 0x7F
             */
            require(
                (flag == 0 && ampFreqPairs.isEmpty()) ||
                        (flag != 0 && ampFreqPairs.size == 4)
            ) {
                "Invalid ampFreqPairs: " +
                        "When flag is 0, ampFreqPairs must be empty. Otherwise, its size must be 4."
            }

            // Validate amp and freq values
            ampFreqPairs.forEach { (amp, freq) ->
                require(amp in 0 until 0x40) { "Amplitude must be a 6-bit value (0 to 63)." }
                require(freq in 0 until 0x80) { "Frequency must be a 7-bit value (0 to 127)." }
            }
        }
    }

    data class Transients(val flag: Int, val amp: Int, val freq: Int, val timestamp: Int) {
        init {
            /** Before creating transient payload,
             * Ensure the following requirements are met:
             *
             * - `flag` must be 0 or 1.
             * - `amp` must be within the range of 0 to 0x3F.
             * - `freq` must be within the range of 0 to 0x7F.
             * - `timestamp` must be within the range of 0 to 0x7F.
             */
            // Validation for flag
            require(flag in 0x0..0x1) { "Flag must be 0 or 1." }

            // Validation for amp, freq, and timestamp
            require(amp in 0x0..0x3F) { "Amplitude must be a 6-bit value (0-63)." }
            require(freq in 0x0..0x7F) { "Frequency must be a 7-bit value (0-127)." }
            require(timestamp in 0x0..0x7F) { "Timestamp must be a 7-bit value (0-127)." }
        }
    }

    data class Channel(
        val band: List<Band>,
        val trans: List<Transients>
    ) {
        /**
         * Bit layout: each band is a flag bit plus 4 x (6-bit amp + 7-bit freq). A 0 bit ends the
         * band list unless three bands were written. Transients follow, each with a flag bit,
         * 6-bit amp, 7-bit freq and 7-bit timestamp, ending at the first flag 0.
         */
        fun convertToBit(): BitArray {
            val structData = BitArray().apply {
                for (band in this@Channel.band) {
                    Timber.v("band=${band}")
                    if (band.flag == 0) {
                        addBits(0x0, 1)
                        break
                    }
                    addBits(band.flag, 1) // band.flag
                    band.ampFreqPairs.forEach { (amp, freq) ->
                        addBits(amp, 6) // amp (6 bits)
                        addBits(freq, 7) // freq (7 bits)
                    }
                }

                // With three bands the list ends without a terminator bit; fewer bands always need
                // the 0 bit.
                if (band.size < 3) {
                    // flag
                    addBits(0x0, 1) // 0 means stop creating next band
                }

                for (transient in trans) {
                    if (transient.flag == 0) {
                        addBits(0x0, 1)
                        break
                    }
                    addBits(transient.flag, 1) // flag
                    addBits(transient.amp, 6) // amp (6 bits)
                    addBits(transient.freq, 7) // freq (7 bits)
                    addBits(transient.timestamp, 7) // timestamp (7 bits)
                }
            }
            return structData
        }
    }

    /**
     * A payload from createChannelPayload totals 117 bits: 7 for duration, then 55 per channel (53
     * band + 1 terminator + 1 transient stop bit).
     */
    private fun createHapticStreamPayload(
        duration: Int = 30,
        leftChannel: Channel,
        rightChannel: Channel,
    ): ByteArray {
        // The require runs before any bits are added, so a duration outside 0..127 throws without
        // producing a payload.
        val finalData = BitArray().apply {
            // Validate durationMs
            require(duration in 0x0..0x7F) { "Duration must be a 7-bit value (0-127)." }
            // Set the least significant 7 bits for durationMs
            addBits(duration, 7)

            // Add data from channel0
            leftChannel.convertToBit().forEach {
                add(it)
            }

            // Add data from channel1
            rightChannel.convertToBit().forEach {
                add(it)
            }
        }.also {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("createHapticStreamPayload: $it")
        }

        // Convert the BitArray to a ByteArray and return it
        return finalData.toByteArray()
    }

}
