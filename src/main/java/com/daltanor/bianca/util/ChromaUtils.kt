/*
 * Gathers small numeric and color helpers: clamping a value to a range, mapping 1 to 26 onto
 * letters, building and recoloring ARGB ints, converting angles with a quarter-turn offset, hiding
 * the soft keyboard, and a hue table with matching stop positions.
 */
package com.daltanor.bianca.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager

const val PI = kotlin.math.PI.toFloat()

/**
 * For example, (15, 0, 10) gives 10 and (-3, 0, 10) gives 0; when start is above end, a value
 * below start returns start.
 */
inline fun <T> ensureNumberWithinRange(value: T, start: T, end: T): T where T : Number, T : Comparable<T> {
    return if(value < start) start else if(value > end) end else value
}

/**
 * For example, 1 gives "A" and 26 gives "Z", while 0 and 27 give null.
 */
fun getCharForNumber(i: Int): String? {
    return if (i in 1..26) ('A' + (i - 1)).toString() else null
}

fun getColorIntWithMaxAlpha(r: Int, g: Int, b: Int): Int {
    return Color.argb(255, r, g, b)
}

/**
 * Masking drops the alpha byte, so 0xFF112233 becomes "112233".
 */
fun getHexString(colorInt: Int): String {
    return String.format("%06X", 0xFFFFFF and colorInt)
}

fun hideKeyboard(context: Context, view: View){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Replaces the top byte; for example, (0xFF112233, 0x80) gives 0x80112233.
 */
fun setColorAlpha(colorInt: Int, alpha: Int): Int {
    return (colorInt and 0xFFFFFF) or (alpha shl 24)
}

/**
 * Adds a quarter turn after converting, so 90 degrees gives PI; toDegreesRotate90 undoes this and
 * maps PI back to 90.
 */
fun toRadiansRotate90(degrees : Float): Float {
    return ((degrees / 180f) * PI) + (PI / 2f)
}

fun toDegreesRotate90(radians : Float): Float {
    return ((180f * radians) / PI) - 90f
}

/**
 * Thirteen colors step the hue by 30 degrees from red back to red; HUE_COLORS_STOP also has
 * thirteen entries, so the same index pairs a color with its position.
 */
val HUE_COLORS_INT = intArrayOf(
    Color.RED,
    Color.HSVToColor(floatArrayOf(30f, 1f, 1f)),
    Color.HSVToColor(floatArrayOf(60f, 1f, 1f)),
    Color.HSVToColor(floatArrayOf(90f, 1f, 1f)),
    Color.GREEN,
    Color.HSVToColor(floatArrayOf(150f, 1f, 1f)),
    Color.CYAN,
    Color.HSVToColor(floatArrayOf(210f, 1f, 1f)),
    Color.BLUE,
    Color.HSVToColor(floatArrayOf(270f, 1f, 1f)),
    Color.HSVToColor(floatArrayOf(300f, 1f, 1f)),
    Color.HSVToColor(floatArrayOf(330f, 1f, 1f)),
    Color.RED
)

val HUE_COLORS_STOP = floatArrayOf(
    0f,
    0.083f,
    0.166f,
    0.249f,
    0.333f,
    0.416f,
    0.499f,
    0.583f,
    0.666f,
    0.749f,
    0.833f,
    0.916f,
    0.999f
)

/**
 * A null receiver returns defaultValue without calling usage; otherwise usage receives the value
 * and the default.
 */
inline fun <T, R> T?.useOrDefault(defaultValue: R, usage: (T, R) -> R): R {
    return if (this != null) usage(this, defaultValue) else defaultValue
}
