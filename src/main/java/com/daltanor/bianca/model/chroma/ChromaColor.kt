/*
 * Keeps an ordered list of RGB color ints with one selected index, and reads colors back as
 * full-alpha ints or hex codes. Every read goes through rgbColors, which returns the EmptyColor
 * placeholder when nothing has been added. Any index outside the list falls back to
 * DefaultColorHexCode.
 */
package com.daltanor.bianca.model.chroma

import android.graphics.Color
import com.daltanor.bianca.util.ensureStartsWith
import com.daltanor.bianca.util.getColorIntWithMaxAlpha
import com.daltanor.bianca.util.getHexString

class ChromaColor : Cloneable {

    companion object {
        const val DefaultColorHexCode = "#44D62C"
        const val EmptyColor = "#555AAA"
    }

    private var _rgbColors: ArrayList<Int> = arrayListOf()

    // Falls back to a single placeholder color when no colors were added
    private val rgbColors get() = _rgbColors.ifEmpty { arrayListOf(Color.parseColor(EmptyColor)) }
    private val defaultColorInt get() = Color.parseColor(DefaultColorHexCode.ensureStartsWith("#"))

    var selectedColorIndex: Int = 0

    private fun getColorAtIndexSafely(index: Int): Int {
        return rgbColors.getOrNull(index) ?: defaultColorInt
    }

    fun getColorValueAtIndex(index: Int): Int {
        // Rebuilds the color from only its red, green and blue channels, so any alpha stored with
        // it is dropped.
        return getColorAtIndexSafely(index).let {
            getColorIntWithMaxAlpha(Color.red(it), Color.green(it), Color.blue(it))
        }
    }

    fun getSelectedColorHexCode(): String {
        return "#${getHexString(getColorAtIndexSafely(selectedColorIndex))}"
    }

    /**
     * On an empty list, rgbColors returns a new one-item placeholder list, so writing into it and
     * assigning it to _rgbColors turns the placeholder into a real first color. An index outside
     * the current size is silently ignored.
     */
    fun setSelectedColor(colorInt: Int) {
        val colors = rgbColors
        val size = colors.size

        if (selectedColorIndex in 0 until size) {
            colors[selectedColorIndex] = colorInt
            _rgbColors = colors
        }
    }

    fun add(rgbColor: Int) {
        _rgbColors.add(rgbColor)
    }

    override fun toString(): String {
        val colorIntList = rgbColors
        if (colorIntList.isEmpty()) {
            return "(there's no color)"
        }
        return colorIntList.indices.joinToString(" ") { i -> "(color$i = #${getHexString(colorIntList[i])})" }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
