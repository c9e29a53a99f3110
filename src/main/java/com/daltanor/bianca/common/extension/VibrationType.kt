/*
 * Defines kinds of haptic feedback and turns each one into a platform VibrationEffect. Three ways
 * are tried in order. A waveform is built when the vibrator has amplitude control and the type has
 * waveform data. Otherwise a predefined system effect is used on Q and later when allowed.
 * Otherwise a one-shot pulse at the default amplitude is used. None of the four types shown here
 * set waveformParams, so they only use the last two ways.
 */
package com.daltanor.bianca.common.extension

import android.os.Build
import android.os.VibrationEffect
import android.os.VibrationEffect.DEFAULT_AMPLITUDE
import android.os.VibrationEffect.EFFECT_CLICK
import android.os.VibrationEffect.EFFECT_HEAVY_CLICK
import android.os.VibrationEffect.EFFECT_TICK
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.util.isRazerEdgeDevice
import kotlin.math.roundToInt

sealed class VibrationType {

    abstract val oneShotParams: Pair<Long, Int>

    abstract val androidPredefined: Int?

    /**
     * Timings and relative amplitudes (0..1) of a waveform effect, used when the vibrator
     * has amplitude control.
     */
    open val waveformParams: Pair<LongArray, FloatArray>? = null

    /**
     * For Click on Q with predefined effects allowed and no amplitude control, this gives
     * EFFECT_CLICK. With predefined effects disallowed, the inner branch is null and the fallback
     * is createOneShot(61, DEFAULT_AMPLITUDE).
     */
    fun createVibrationEffect(
        hasAmplitudeControl: Boolean,
        hasPredefinedVibrationEffect: Boolean
    ): VibrationEffect = if (hasAmplitudeControl && waveformParams != null) {
        waveformParams!!.run {
            // Fractions are scaled to 0..255 and rounded, so 0.5 becomes 128. The repeat index of
            // -1 plays the waveform only once.
            VibrationEffect.createWaveform(
                first,
                second.map { (MAX_AMPLITUDE * it).roundToInt() }.toIntArray(),
                -1
            )
        }
    } else {
        // Predefined effects need the Q-level API, so older versions always fall through to the
        // one-shot pulse.
        if (isAboveOrEqual(Build.VERSION_CODES.Q) && hasPredefinedVibrationEffect) {
            androidPredefined?.let {
                VibrationEffect.createPredefined(
                    if (isRazerEdgeDevice()) {
                        VibrationEffect.EFFECT_TICK
                    } else {
                        it
                    }
                )
            }
        } else null
    } ?: oneShotParams.run {
        // Runs whenever both earlier ways gave null. The first value is the duration in
        // milliseconds and the second is the amplitude.
        VibrationEffect.createOneShot(first, second)
    }

    companion object {
        val MAX_AMPLITUDE = 255
    }

    object ShortTick : VibrationType() {
        override val oneShotParams: Pair<Long, Int> get() = 44L to DEFAULT_AMPLITUDE

        /**
         * Returns null below Q, which also sends createVibrationEffect down the one-shot path.
         */
        override val androidPredefined get() = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
            EFFECT_TICK
        } else {
            null
        }
    }

    object StrongTick : VibrationType() {
        override val oneShotParams: Pair<Long, Int> get() = 80L to DEFAULT_AMPLITUDE

        override val androidPredefined get() = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
            EFFECT_CLICK
        } else {
            null
        }
    }

    object Click : VibrationType() {
        override val oneShotParams: Pair<Long, Int> get() = 61L to DEFAULT_AMPLITUDE

        override val androidPredefined get() = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
            EFFECT_CLICK
        } else {
            null
        }
    }

    object EndCarousel : VibrationType() {
        override val oneShotParams: Pair<Long, Int> get() = 120L to DEFAULT_AMPLITUDE

        override val androidPredefined get() = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
            EFFECT_HEAVY_CLICK
        } else {
            null
        }
    }
}
