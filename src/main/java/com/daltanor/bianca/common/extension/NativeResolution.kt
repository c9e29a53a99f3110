/*
 * Describes a display resolution and its pixel count, and checks whether either axis exceeds
 * 3840x2160.
 */
package com.daltanor.bianca.common.extension

data class NativeResolution(
    val width: Int,
    val height: Int,
    val hasInsets: Boolean
) {
    val pixelsCount = width * height

    fun isHigherThan4K(): Boolean {
        return width > 3840 || height > 2160
    }
}
