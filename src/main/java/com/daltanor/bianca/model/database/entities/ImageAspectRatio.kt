/*
 * Closed set of width-to-height ratios: fixed presets, plus Custom for any other pair.
 */
package com.daltanor.bianca.model.database.entities

sealed class ImageAspectRatio private constructor(val w: Int, val h: Int) {
    object AspectRatio16X9 : ImageAspectRatio(16, 9)
    @Suppress("ClassName")
    object AspectRatio188x105: ImageAspectRatio(376, 210)
    object Square : ImageAspectRatio(1, 1)
    object AspectRatio2X3 : ImageAspectRatio(2, 3)
    object AspectRatio3X4 : ImageAspectRatio(3, 4)
    class Custom(w: Int, h: Int) : ImageAspectRatio(w, h)
}
