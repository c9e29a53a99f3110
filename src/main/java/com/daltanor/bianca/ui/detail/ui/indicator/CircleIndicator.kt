/*
 * Draws one outlined circle per page in a horizontal row and fills the circle for the current page
 * with a smaller dot. onPageChanged sets the page count and current position and requests a new
 * layout, while onPageSelected only moves the filled dot and redraws. With a count of 0 or 1,
 * nothing is drawn and the view keeps the size its parent measured.
 */
package com.daltanor.bianca.ui.detail.ui.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.daltanor.bianca.common.extension.preciseDp
import com.daltanor.bianca.ui.detail.ui.interfaces.Indicator
import kotlin.math.ceil

class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), Indicator {
    private var count = 0
    private var currentPos = 0
    private var offset = 0f

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
        }
    }
    private val modeCover by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) }
    private val modeOut by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_OUT) }

    private val radius = preciseDp(6)

    private val space = preciseDp(6)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (count <= 1)
            return

        // Draws into an offscreen layer so that the SRC_OUT step below clears pixels only within
        // this layer's circles, not whatever was already on the canvas; restoreToCount then blends
        // the layer back.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        var accumulator = 0f
        // Each circle's centre is at radius + accumulator, so the first circle touches the left
        // edge and every later one sits one diameter plus one gap further right.
        for (i in 0 until count) {
            val isSelected = currentPos == i
            // The mode is set again on every pass because the punch-out step below leaves it at
            // SRC_OUT.
            paint.xfermode = modeCover
            canvas.drawCircle(radius+accumulator, radius, radius, paint)
            // Punch out the inside to leave a 1dp ring
            paint.xfermode = modeOut
            canvas.drawCircle(radius+accumulator, radius, radius - preciseDp(1), paint)
            // The dot is 2dp smaller than the outer edge while the ring's hole is 1dp smaller,
            // which leaves a 1dp transparent gap between the ring and the dot.
            if (isSelected) {
                paint.xfermode = modeCover
                canvas.drawCircle(radius+accumulator, radius, radius - preciseDp(2), paint)
            }
            accumulator += 2 * radius + space
        }
        canvas.restoreToCount(layer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (count <= 1) {
            return
        }
        // Width is every diameter plus the gaps between circles; with radius and space both 6 and
        // a count of 3, that is 2*6*3 + 2*6 = 48 by 12.
        val width = ceil(2 * radius * count + (count - 1) * space).toInt()
        val height = ceil(2 * radius).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        offset = positionOffset
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPos = position
        invalidate()
    }

    override fun onPageChanged(count: Int, currentPos: Int) {
        this.count = count
        this.currentPos = currentPos
        // requestLayout is needed because a new count changes the measured width, whereas
        // onPageSelected only needs invalidate.
        requestLayout()
    }
}
