/*
 * Holds the colors, matching stop positions and direction of a gradient, with a readable text form
 * and a shared two-stop default.
 */
package com.daltanor.bianca.common

import android.graphics.Color
import com.daltanor.bianca.util.toColorHex

data class GradiantOptions(
    val colors: IntArray,
    val positions: FloatArray,
    val orientation: GradientOrientation
) {

    /**
     * Replaces the generated text, which would print the arrays as object references, so colors
     * appear as hex strings and positions as a comma-separated list.
     */
    override fun toString(): String {
        val colorsPrintOut = colors.map {
            it.toColorHex()
        }
        return "(colors=$colorsPrintOut,positions=${positions.joinToString { it.toString() }},orientation=$orientation)"
    }

    companion object {
        /**
         * Pairs each color with its stop so that default can split them into parallel arrays that
         * line up index by index.
         */
        private val defaultColorsAndPositions = arrayOf(
            Color.parseColor("#222222") to 0f,
            Color.parseColor("#000000") to 1f
        )
        val default = GradiantOptions(
            defaultColorsAndPositions.map { it.first }.toIntArray(),
            defaultColorsAndPositions.map { it.second }.toFloatArray(),
            GradientOrientation.default)
    }

}
