/*
 * Helpers for the haptics overlay: the window type it is added with, and the four level drawables
 * it shows.
 */
@file:JvmName("HapticsIndicatorKt")

package com.daltanor.bianca.haptic

import android.view.WindowManager
import android.widget.ImageView
import com.daltanor.bianca.R

// Overlay windows are shown as TYPE_APPLICATION_OVERLAY
internal fun getOverlayLayoutParamType(): Int =
    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

private val hapticsDrawables = listOf(
    R.drawable.demo_haptics_level1,
    R.drawable.demo_haptics_level2,
    R.drawable.demo_haptics_level3,
    R.drawable.demo_haptics_level4,
)

internal fun ImageView.setIndicatorStrength(strength: Int) {
    // Strength 1–4 picks a drawable. Any other value leaves the current background unchanged.
    hapticsDrawables.getOrNull(strength - 1)?.let {
        setBackgroundResource(it)
    }
}
