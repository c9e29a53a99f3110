/*
 * Keeps one Paint whose LinearGradient shader is rebuilt whenever the options or the view size
 * change. The gradient's end points are in pixels and are fixed when the shader is created.
 * setOptions also invalidates the view, so the new gradient is drawn.
 */
package com.daltanor.bianca.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Fills the view with a linear gradient of the colours and stops in [GradiantOptions], drawn
 * along the options' orientation.
 */
class M3GradiantBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Used until setOptions is first called.
     */
    private var options: GradiantOptions = GradiantOptions.default

    fun setOptions(options: GradiantOptions) {
        this.options = options
        updateShader()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    /**
     * Before the first layout the width and height are 0, so the gradient collapses to a point;
     * onSizeChanged rebuilds it. For example, on a 200×100 view LEFT_BOTTOM_TO_RIGHT_TOP runs from
     * (0,100) to (200,0).
     */
    private fun updateShader() {
        val w = width.toFloat()
        val h = height.toFloat()
        val (x0, y0, x1, y1) = when (options.orientation) {
            GradientOrientation.LEFT_TO_RIGHT -> listOf(0f, 0f, w, 0f)
            GradientOrientation.TOP_TO_BOTTOM -> listOf(0f, 0f, 0f, h)
            GradientOrientation.LEFT_BOTTOM_TO_RIGHT_TOP -> listOf(0f, h, w, 0f)
            GradientOrientation.LEFT_TOP_TO_RIGHT_BOTTOM -> listOf(0f, 0f, w, h)
        }
        val colors = options.colors
        // Positions are passed only when there is one per colour. Otherwise null spaces the
        // colours evenly, e.g. three colours at 0, 0.5 and 1.
        paint.shader = when {
            colors.isEmpty() -> null
            // A single colour becomes a gradient from that colour to itself, which is a solid
            // fill. The array form of LinearGradient needs at least two colours.
            colors.size == 1 -> LinearGradient(x0, y0, x1, y1, colors[0], colors[0], Shader.TileMode.CLAMP)
            else -> LinearGradient(
                x0, y0, x1, y1, colors,
                options.positions.takeIf { it.size == colors.size }, Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no colours the shader is null and nothing is drawn, so the view stays transparent.
        if (paint.shader != null) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
