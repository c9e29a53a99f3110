/*
 * Row list that can dim and fade everything it draws, and can report which item is the leftmost
 * fully visible one. setUnfocusedRowEffect maps a focus progress to a colour-matrix filter on a
 * shared Paint. dispatchDraw then draws all children through that Paint in one layer, but only
 * while isDrawUnfocusedRowEffect is true.
 */
package com.daltanor.bianca.ui.landing.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.view.children

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getFloatExt
import com.daltanor.bianca.common.extension.localVisibleRect
import com.daltanor.bianca.common.ui.focusable.FocusableRecyclerView
import com.daltanor.bianca.common.ui.recyclerview.isItemViewFullyVisible

import kotlin.math.pow
import kotlin.math.sin

class LandingRowRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FocusableRecyclerView(context, attrs, defStyleAttr) {

    private val customPaint = Paint()
    /**
     * Position from 0 (full dim and fade) to 1 (unchanged colours) that was last used to build the
     * filter.
     */
    private var customPaintProgress = 0f

    var isDrawUnfocusedRowEffect: Boolean = false
        set(drawUnfocused) {
            field = drawUnfocused
            // Turning the effect on while the filter is at identity resets it to full dim, and
            // turning it off while fully dimmed resets it to identity, so the stored paint is
            // never left at the wrong end.
            if (drawUnfocused) {
                if (customPaintProgress == 1f) {
                    updateCustomPaint(0f)
                }
            } else {
                if (customPaintProgress == 0f) {
                    updateCustomPaint(1f)
                }
            }
            invalidate()
        }

    init {
        updateCustomPaint(0f)
    }

    private fun updateCustomPaint(paintProgress: Float) {
        customPaintProgress = paintProgress
        // Interpolates linearly from the minimum at progress 0 to 1 at progress 1; for example a
        // minimum of 0.5 at progress 0.5 gives 0.5 + 0.5 * 0.5 = 0.75.
        val targetValue = ((1 - MIN_EFFECT_DIM_VALUE) * paintProgress) + MIN_EFFECT_DIM_VALUE
        val targetAlpha = ((1 - MIN_EFFECT_ALPHA_VALUE) * paintProgress) + MIN_EFFECT_ALPHA_VALUE
        // Scales RGB by targetValue and alpha by targetAlpha
        val newColorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    targetValue, 0f, 0f, 0f, 0f,
                    0f, targetValue, 0f, 0f, 0f,
                    0f, 0f, targetValue, 0f, 0f,
                    0f, 0f, 0f, targetAlpha, 0f
                )
            )
        )
        customPaint.colorFilter = newColorFilter
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (isDrawUnfocusedRowEffect) {
            // Drawing all children into one offscreen layer applies the filter to the composited
            // row, rather than to each child separately.
            canvas.saveLayer(null, customPaint)
            super.dispatchDraw(canvas)
            canvas.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Returns the adapter position of the fully visible child whose local visible rect has the
     * smallest left edge, or -1 when no child is fully visible.
     */
    fun findFirstFullyVisibleItemAdapterPosition(): Int {
        val firstFullyVisibleRows = children.filter { row ->
            isItemViewFullyVisible(row)
        }
        val firstVisibleRow =
            firstFullyVisibleRows.minByOrNull { row -> row.localVisibleRect().left }
        return firstVisibleRow?.let {
            getChildAdapterPosition(it)
        } ?: -1
    }

    fun setUnfocusedRowEffect(focusProgress: Float) {
        // Snaps progress near either end to exactly 0 or 1, so the effect can switch fully off
        // instead of leaving a near-identity layer.
        val adjustedFocusProgress = when {
            focusProgress > 0.95f -> 1f
            focusProgress < 0.05 -> 0f
            else -> focusProgress
        }.toDouble()
        // Eases with sin squared: for example progress 0.5 gives sin(pi/4)^2 = 0.5, while values
        // near 0 and 1 change slowly.
        val paintProgress = sin(adjustedFocusProgress * Math.PI / 2.0).pow(2.0).toFloat()
        updateCustomPaint(paintProgress)

        // The layer is drawn only while some dimming remains; at progress 1 drawing takes the
        // plain path.
        isDrawUnfocusedRowEffect = paintProgress < 1f
    }

    companion object {
        /**
         * Read once from dimension resources on first use and shared by every instance.
         */
        private val MIN_EFFECT_DIM_VALUE: Float by lazy {
            getFloatExt(R.dimen.landing_unfocused_row_dim_value)
        }
        private val MIN_EFFECT_ALPHA_VALUE: Float by lazy {
            getFloatExt(R.dimen.landing_unfocused_row_alpha_value)
        }
    }
}
