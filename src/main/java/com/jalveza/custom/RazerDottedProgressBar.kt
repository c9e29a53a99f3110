package com.jalveza.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Indeterminate progress shown as a row of dots; the highlighted dot moves along while the view is
 * attached and visible.
 */
class RazerDottedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotCount = 3
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF44D62C.toInt() }
    private var active = 0
    private val animator = ValueAnimator.ofInt(0, dotCount).apply {
        duration = 900L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            val index = (it.animatedValue as Int).coerceAtMost(dotCount - 1)
            if (index != active) {
                active = index
                invalidate()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dot = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(dot * (dotCount * 2 - 1), widthMeasureSpec),
            resolveSize(dot, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = width.toFloat() / (dotCount * 2 - 1)
        val radius = minOf(step, height.toFloat()) / 2f
        for (i in 0 until dotCount) {
            paint.alpha = if (i == active) 255 else 90
            canvas.drawCircle(step * (i * 2) + step / 2f, height / 2f, radius, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (!isAttachedToWindow) return
        if (isShown) animator.start() else animator.cancel()
    }
}
