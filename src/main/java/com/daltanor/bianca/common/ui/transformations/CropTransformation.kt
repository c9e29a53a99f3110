/*
 * Gives Coil a centre-crop step: the bitmap is scaled until it covers the requested size, then cut
 * to that size around its centre.
 */
package com.daltanor.bianca.common.ui.transformations

import android.graphics.Bitmap
import coil.size.Size
import coil.size.pxOrElse
import coil.transform.Transformation
import kotlin.math.max
import kotlin.math.roundToInt

/** Scales the image to cover the target size and crops the overflow, keeping the centre. */
class CropTransformation : Transformation {
    /**
     * Using the class name as the key gives every instance one shared cache entry, in line with
     * equals, which treats any two instances as equal.
     */
    override val cacheKey: String = CropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // A dimension with no pixel value falls back to the input's own extent.
        val targetWidth = size.width.pxOrElse { input.width }
        val targetHeight = size.height.pxOrElse { input.height }
        // A matching size returns the input itself, with no copy.
        if (targetWidth == input.width && targetHeight == input.height) return input
        // Taking the larger ratio makes both sides at least the target. For example, 400x200 to
        // 100x100 gives max(0.25, 0.5) = 0.5, which scales to 200x100. Then x = 50 and y = 0, and
        // the crop is 100x100.
        val scale = max(targetWidth.toFloat() / input.width, targetHeight.toFloat() / input.height)
        val scaled = Bitmap.createScaledBitmap(input, (input.width * scale).roundToInt(), (input.height * scale).roundToInt(), true)
        val x = ((scaled.width - targetWidth) / 2).coerceAtLeast(0)
        val y = ((scaled.height - targetHeight) / 2).coerceAtLeast(0)
        return Bitmap.createBitmap(scaled, x, y, targetWidth.coerceAtMost(scaled.width), targetHeight.coerceAtMost(scaled.height))
    }

    override fun equals(other: Any?) = other is CropTransformation

    override fun hashCode() = cacheKey.hashCode()
}
