/*
 * Chooses where to split the screen horizontally: 0.5 for near-square displays, otherwise the
 * caller's default, which is 0.363 when none is given.
 */
@file:JvmName("M3BaseActivityKt")

package com.daltanor.bianca.m3.settings

import android.content.Context
import com.daltanor.bianca.common.extension.getScreenResolution
import com.daltanor.bianca.overlay.extension.height
import com.daltanor.bianca.overlay.extension.width
import kotlin.math.abs

const val defaultMidLinePercent: Float = 0.363f
const val flatFoldableMidLinePercent: Float = 0.5f

/**
 * Mid line position for smaller screens and foldables.
 */
fun Context.getMidLinePercent(defaultPercent: Float = defaultMidLinePercent): Float {
    // Zero or negative sizes go straight to the default, so the ratio never divides by zero.
    val screenResolution = getScreenResolution().takeIf { it.width() > 0 && it.height() > 0 }
    return if (screenResolution != null) {
        // Check square view
        val ratio = 1 - (1.0f * screenResolution.width() / screenResolution.height())
        if (abs(ratio) < 0.25) {
            return flatFoldableMidLinePercent
        }
        defaultPercent
    } else {
        defaultPercent
    }
}
