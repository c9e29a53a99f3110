/*
 * Holds an HSV color in one three-float array and passes every write from the constructor, the
 * setters and set through ensureNumberWithinRange, with hue bounded to [0, 360] and saturation and
 * value to [0, 1]; rgb converts through Android's Color using that same array.
 */
package com.daltanor.bianca.model.chroma

import android.graphics.Color
import com.daltanor.bianca.util.ensureNumberWithinRange

class HsvColor(hue: Float = 0.0f, saturation: Float = 0.0f, value: Float = 0.0f) {
    private val hsv = floatArrayOf(
        hue.ensureHueWithinRange(),
        saturation.ensureSaturationWithinRange(),
        value.ensureValueWithinRange())

    // [0, 360]
    var hue
        get() = hsv[0]
        set(value) {
            hsv[0] = value.ensureHueWithinRange()
        }

    // [0, 1]
    var saturation
        get() = hsv[1]
        set(value) {
            hsv[1] = value.ensureSaturationWithinRange()
        }

    // [0, 1]
    var value
        get() = hsv[2]
        set(value) {
            hsv[2] = value.ensureValueWithinRange()
        }

    /**
     * The getter returns an opaque color int; the setter lets Color.colorToHSV overwrite the array
     * in place, and its output already lies within those ranges.
     */
    var rgb: Int
        get() = Color.HSVToColor(hsv)
        set(value) = Color.colorToHSV(value, hsv)

    /**
     * Defaults read the current parts, so set(value = 0.5f) changes only value.
     */
    fun set(hue: Float = this.hue, saturation: Float = this.saturation, value: Float = this.value) {
        hsv[0] = hue.ensureHueWithinRange()
        hsv[1] = saturation.ensureSaturationWithinRange()
        hsv[2] = value.ensureValueWithinRange()
    }
}

private fun Float.ensureHueWithinRange(): Float = ensureNumberWithinRange(this, 0f, 360f)

private fun Float.ensureSaturationWithinRange(): Float = ensureNumberWithinRange(this, 0f, 1f)

private fun Float.ensureValueWithinRange(): Float = ensureNumberWithinRange(this, 0f, 1f)
