/*
 * Drives one vibrator for a rumble, either as a one-shot at a simulated amplitude or as a
 * repeating 20 ms pulse pattern when the device lacks amplitude control or the amplitude is 0. The
 * secondary constructor folds two motor values into that amplitude through the companion helper.
 * start uses only the first vibrator. It picks VibrationAttributes on Tiramisu and later, and
 * game-usage AudioAttributes before that.
 */
package com.daltanor.bianca.common

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.os.VibrationAttributes
import com.daltanor.bianca.common.VibrationAttributesUtil.applyHapticUsage

/**
 * The primary constructor stores simulatedAmplitude unchecked; only the secondary constructor caps
 * it at 255.
 */
class RumbleSingle(val durationMs: Long = 60000L, private val simulatedAmplitude: Int) :
    Rumble {
    constructor(durationMs: Long, lowFreqMotor: Short, highFreqMotor: Short) : this(
        durationMs,
        getSimulatedAmplitude(lowFreqMotor, highFreqMotor)
    )

    override val name: String = RumbleSingle::class.java.simpleName

    @SuppressLint("MissingPermission")
    override fun start(vm: VibratorManager, vibrators: List<Vibrator>): Result<Boolean> {
        // An empty list returns Result.Error without vibrating; extra vibrators in the list are
        // ignored.
        val vibrator = vibrators.firstOrNull() ?: return Result.Error(UnsupportedOperationException("No vibrator available"))
        // createOneShot accepts amplitudes 1..255 or DEFAULT_AMPLITUDE, so an amplitude of 0 takes
        // the on/off cycle path below.
        if (vibrator.hasAmplitudeControl() && simulatedAmplitude != 0) {
            // durationMs is used only on this one-shot path; the waveform below repeats with no
            // length of its own.
            val effect = VibrationEffect.createOneShot(durationMs, simulatedAmplitude)
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                vibrator.vibrate(
                    effect,
                    applyHapticUsage(VibrationAttributes.Builder()).build()
                )
            } else {
                vibrator.vibrate(
                    effect,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build()
                )
            }
        } else {
            // Without amplitude control, approximate it with an on/off cycle over 20 ms
            val offTime = (20 * (simulatedAmplitude / 255.0)).toLong()
            // Example: amplitude 128 gives 20 * 0.502 = 10.04, so offTime 10 and onTime 10;
            // amplitude 51 gives offTime 4 and onTime 16.
            val onTime = 20 - offTime
            // Waveform timings alternate starting with an off period, so each cycle waits 0,
            // vibrates for offTime, then rests for onTime; repeat index 0 loops the whole array.
            val timings = longArrayOf(0, offTime, onTime)
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(timings, 0),
                    applyHapticUsage(VibrationAttributes.Builder()).build()
                )
            } else {
                // Before Tiramisu the long-array overload takes the same timings and repeat index.
                vibrator.vibrate(
                    timings,
                    0,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build()
                )
            }
        }
        // Success is returned whenever a vibrator exists; the vibrate calls report no outcome to
        // check.
        return Result.Success(true)
    }

    companion object {
        /**
         * Combines the high bytes of both motor values, weighting lowFreqMotor above highFreqMotor,
         * capped at 255.
         */
        private fun getSimulatedAmplitude(lowFreqMotor: Short, highFreqMotor: Short): Int {
            // Example: both motors at 0xFFFF give high bytes 255, so 204 + 84.15 = 288, which the
            // cap reduces to 255; 0x7FFF for both gives 101.6 + 41.91 = 143.
            val value =
                ((lowFreqMotor.toInt().shr(8).and(0xff) * 0.80) + (highFreqMotor.toInt().shr(8).and(0xff) * 0.33)).toInt()
            return if (value > 255) 255 else value
        }
    }
}
