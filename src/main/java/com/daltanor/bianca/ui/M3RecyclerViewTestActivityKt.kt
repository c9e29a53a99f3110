/*
 * Returns a random opaque colour as a packed ARGB int. Each channel is drawn from randomInt(128,
 * 255), masked to a byte and placed under a full alpha byte, which keeps every channel in the
 * upper half.
 */
package com.daltanor.bianca.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.daltanor.bianca.util.randomInt

internal fun randomColor(): Int {
    val r = randomInt(128, 255)
    val g = randomInt(128, 255)
    val b = randomInt(128, 255)
    return Color(
        0xFF.shl(24) or
            r.and(0xFF).shl(16) or
            g.and(0xFF).shl(8) or
            b.and(0xFF),
    ).toArgb()
}
