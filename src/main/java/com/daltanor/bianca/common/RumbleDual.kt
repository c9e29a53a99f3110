package com.daltanor.bianca.common

import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Implement the dual frequency rumble. [lowFreqMotor] and [highFreqMotor] are for lower frequency
 * and higher frequency motors respectively.
 *
 * The [lowFreqMotor] and [highFreqMotor] are 16-bit values; only their high byte is used
 * as the 0 ~ 255 vibration amplitude.
 */
class RumbleDual(
    val durationMs: Long = 60000L,
    private val lowFreqMotor: Short,
    private val highFreqMotor: Short,
) : Rumble {

    override val name: String = "RumbleDual"

    /**
     * Each call builds a new one-shot of durationMs, 60 s by default, on each of the first two
     * vibrators.
     */
    override fun start(vm: VibratorManager, vibrators: List<Vibrator>): Result<Boolean> {
        if (vibrators.count() < 2)
            return Result.Error(UnsupportedOperationException("Vibrator count must be at least 2"))

        // API level 30 (R) and below is refused, because CombinedVibration needs API 31.
        if (isBelowOrEqual(Build.VERSION_CODES.R))
            return Result.Error(UnsupportedOperationException("API level below 31"))

        val lowerAmp = normalize(lowFreqMotor)
        val higherAmp = normalize(highFreqMotor)

        // Both amplitudes zero means stop: cancel the running vibration and report false.
        if (lowerAmp == 0.toShort() && higherAmp == 0.toShort()) {
            vm.cancel()
            return Result.Success(false)
        }

        // The order matters: the high-frequency amplitude drives vibrators[0] and the
        // low-frequency one drives vibrators[1].
        val amps = listOf(higherAmp.toInt(), lowerAmp.toInt())

        val combination = CombinedVibration.startParallel().apply {
            // createOneShot refuses an amplitude of 0, so a motor at 0 gets no effect.
            amps.forEachIndexed { i, amp ->
                if (amp != 0) addVibrator(
                    vibrators[i].id,
                    VibrationEffect.createOneShot(durationMs, amp)
                )
            }
        }

        // Media usage is set only from API 33 (Tiramisu); earlier levels get default attributes.
        vm.vibrate(combination.combine(), if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
            VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_MEDIA).build()
        } else {
            VibrationAttributes.Builder().build()
        })
        return Result.Success(true)
    }

    companion object {
        /**
         * Take the high byte of a 16-bit motor value as an amplitude in 0 ~ 255.
         */
        private fun normalize(freqMotor: Short): Short {
            // For example, 0x8000 gives 0x80 = 128. The and 0xff drops the sign bits of a negative
            // short, so -1 (0xFFFF) gives 255.
            return ((freqMotor.toInt() shr 8) and 0xff).toShort()
        }
    }
}
