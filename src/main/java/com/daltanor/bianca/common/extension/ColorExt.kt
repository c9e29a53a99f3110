/*
 * Adjusts a Color by adding to, multiplying or inverting its red, green and blue components in the
 * 0 to 1 float range, and builds a new Color that keeps the original alpha unless inversion is
 * asked to include it.
 */
package com.daltanor.bianca.common.extension

import android.graphics.Color

fun Color.addRgb(add: Int): Color {
    return addRgb(add.toFloat(), add.toFloat(), add.toFloat())
}

fun Color.addRgb(r: Float, g: Float, b: Float): Color {
    // Each sum is clamped, so 0.8 plus 0.5 gives 1.0 rather than leaving the channel's range.
    val red = (red() + r).coerceIn(0f, 1f)
    val green = (green() + g).coerceIn(0f, 1f)
    val blue = (blue() + b).coerceIn(0f, 1f)
    return Color.valueOf(Color.argb(alpha(), red, green, blue))
}

private fun invert(value: Float) = 1.0f - value

fun Color.invert(invertAlpha: Boolean = false): Color {
    val a = if (invertAlpha) invert(alpha()) else alpha()
    val r = invert(red())
    val g = invert(green())
    val b = invert(blue())
    return Color.valueOf(Color.argb(a, r, g, b))
}

fun Color.multiplyRgb(percent: Float): Color {
    return multiplyRgb(percent, percent, percent)
}

fun Color.multiplyRgb(r: Float, g: Float, b: Float): Color {
    val red = (red() * r).coerceIn(0f, 1f)
    val green = (green() * g).coerceIn(0f, 1f)
    val blue = (blue() * b).coerceIn(0f, 1f)
    return Color.valueOf(Color.argb(alpha(), red, green, blue))
}
