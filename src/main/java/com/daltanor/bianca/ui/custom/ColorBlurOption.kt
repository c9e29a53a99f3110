/*
 * Describes one blurred color blob by its center, size and orbit as fractions of a host view's
 * size, and turns those fractions into pixels on demand for a given view width and height.
 * getPosPx builds on getSizePx and getCenterPx to find the top-left corner. The comparison methods
 * let a caller tell whether position, size or rotation differ between two options.
 */
package com.daltanor.bianca.ui.custom

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * colorTransitionDurationMs defaults to the rotation duration but never below 1000 ms, so a 400 ms
 * rotation still gets a 1000 ms color transition.
 */
data class ColorBlurOption(
    val name: String = "no-name",
    val colorHex: String? = null,
    val centerRelativeToViewSize: PointF,
    val sizeRelativeToViewSize: SizeF,
    val drawableRes: Int,

    val rotationDurationMs: Long,
    val rotationCenterOffsetRelativeToViewSize: PointF,
    val rotationRadiusRelativeToViewSmallestWidth: Float,
    val rotationDirection: Path.Direction,
    val rotationRepeatCount: Int = ValueAnimator.INFINITE,

    val colorTransitionDurationMs: Long = max(1000L, rotationDurationMs)
) {


    fun getCenterPx(viewWidthPx: Int, viewHeightPx: Int) = PointF(
        viewWidthPx * (centerRelativeToViewSize.x),
        viewHeightPx * (centerRelativeToViewSize.y)
    )

    /**
     * Centers the scaled size on the scaled center, e.g. a 1000x500 view with center (0.5, 0.5)
     * and size (0.4, 0.2) gives size 400x100, center (500, 250) and corner (300, 200).
     */
    fun getPosPx(viewWidthPx: Int, viewHeightPx: Int): PointF {
        val sizePx = getSizePx(viewWidthPx, viewHeightPx)
        val centerPx = getCenterPx(viewWidthPx, viewHeightPx)
        return PointF(
            centerPx.x - (sizePx.width / 2),
            centerPx.y - (sizePx.height / 2)
        )
    }

    fun rotationCenterOffsetPx(viewWidthPx: Int, viewHeightPx: Int) = PointF(
        viewWidthPx * rotationCenterOffsetRelativeToViewSize.x,
        viewHeightPx * rotationCenterOffsetRelativeToViewSize.y,
    )

    /**
     * The radius scales with the shorter view side, so 0.1 on a 1080x1920 view gives 108 px.
     */
    fun rotationRadiusPx(viewWidthPx: Int, viewHeightPx: Int) =
        rotationRadiusRelativeToViewSmallestWidth * min(viewWidthPx, viewHeightPx)


    fun getSizePx(viewWidthPx: Int, viewHeightPx: Int) = SizeF(
        viewWidthPx * sizeRelativeToViewSize.width,
        viewHeightPx * sizeRelativeToViewSize.height
    )



    /**
     * A null option yields a null posB, so the result is false.
     */
    fun isPosEqual(viewWidthPx: Int, viewHeightPx: Int, colorBlurOption: ColorBlurOption?): Boolean {
        val posA = getPosPx(viewWidthPx, viewHeightPx)
        val posB = colorBlurOption?.getPosPx(viewWidthPx, viewHeightPx)

        return posA == posB
    }

    fun isSizeEqual(viewWidthPx: Int, viewHeightPx: Int, colorBlurOption: ColorBlurOption?): Boolean {
        val sizeA = getSizePx(viewWidthPx, viewHeightPx)
        val sizeB = colorBlurOption?.getSizePx(viewWidthPx, viewHeightPx)

        return sizeA == sizeB
    }

    /**
     * The radius is matched within 0.01 to absorb float rounding, while the center offset uses
     * exact PointF equality.
     */
    fun isRotationEqual(colorBlurOption: ColorBlurOption?): Boolean {
        return colorBlurOption != null
                && rotationDirection == colorBlurOption.rotationDirection
                && rotationDurationMs == colorBlurOption.rotationDurationMs
                && rotationRepeatCount == colorBlurOption.rotationRepeatCount
                && abs(rotationRadiusRelativeToViewSmallestWidth - colorBlurOption.rotationRadiusRelativeToViewSmallestWidth) < 0.01
                && rotationCenterOffsetRelativeToViewSize == colorBlurOption.rotationCenterOffsetRelativeToViewSize
    }
}
