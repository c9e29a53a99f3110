package com.daltanor.bianca.common.extension

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Trigger [VibrationEffect] of [vibrationType] on this context's vibrator
 *
 * If [Vibrator.hasAmplitudeControl] is true and [VibrationType.waveformParams] is provided,
 * a waveform effect is triggered.
 *
 * Else if predefined effects are supported ([Build.VERSION_CODES.Q] and above) and
 * [hasPredefinedVibrationEffect] is true, the predefined effect of [vibrationType] is triggered.
 *
 * Otherwise, a one-shot effect from [VibrationType.oneShotParams] is triggered.
 *
 * @param hasPredefinedVibrationEffect Specify whether predefined effects may be used
 * @param vibrationType [VibrationType]
 */
@SuppressLint("MissingPermission")
fun Context.vibrate(
    hasPredefinedVibrationEffect: Boolean,
    vibrationType: VibrationType = VibrationType.ShortTick
) {
    vibrator()?.also { vibrator ->
        val hasAmplitudeControl = vibrator.hasAmplitudeControl()
        // Returns before any effect is created when there is no vibrator.
        if (!vibrator.hasVibrator()) return

        try {
            // Stops any ongoing vibration before the new effect starts.
            vibrator.cancel()
            vibrator.vibrate(vibrationType.createVibrationEffect(hasAmplitudeControl, hasPredefinedVibrationEffect))
        } catch (throwable: Throwable) {
            Timber.w(throwable.message)
        }
    }
}

fun Context.vibrator(): Vibrator? = ContextCompat.getSystemService(this, Vibrator::class.java)
