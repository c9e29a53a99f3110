/*
 * Draws a square gauge whose half circle starts at the top and maps values 0 to 100 at 1.8 degrees
 * per step, either clockwise or counter-clockwise. The public setters clamp the controller value
 * and the low and high bounds to 0..100, then invalidate. onDraw then paints a gray track, a white
 * arc for the bounds, a gray arc up to the value, a lime arc for the part of the value inside the
 * bounds, and black dividers. Arc rectangles and paint widths are rebuilt only in onMeasure, so
 * style changes go through setStyle.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class TriggerInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Number of cells the half circle is cut into. Dividers sit at the 49 inner boundaries,
         * 3.6 degrees apart, so each cell spans two input steps.
         */
        const val CELL_COUNT = 50
    }

    private var centerX = 0f
    private var centerY = 0f

    /**
     * Both bound setters keep this at or below mHighBound, and the bounds start out covering the
     * full 0..100 range.
     */
    private var mLowBound = 0
    private var userInputBgStartProgress = 0

    private var viewHeight = 0f
    private var viewWidth = 0f

    private var mControllerInputValue = 95
    private var mHighBound = 100
    private var mViewStyle = TriggerDeadzoneViewStyle()

    private val circlePaint = Paint().apply {
        this.color = getColorExt(R.color.white)
        this.style = Paint.Style.STROKE
        this.strokeWidth = 10f
        this.isAntiAlias = true
    }

    private val linePaint = Paint().apply {
        this.color = Color.RED
        this.strokeWidth = 1f
        this.isAntiAlias = true
    }

    /**
     * Rectangles for the two arc bands are sized in updateViewStyle, and the one path is reset and
     * reused for every divider.
     */
    private val inputRangeRectF = RectF()
    private val rectF = RectF()
    private val path = Path()
    private val baseRectF = RectF()

    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 is the top of the circle.
     */
    private val userInputBgStartAngle = -90f

    private val inputRangeBgStartAngle = -90f

    private val angleBetweenDividers = 3.6f

    private val dividerStartAngle = -90f

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = getColorExt(R.color.limeGreen)
        this.textSize = 180f
        this.textAlign = Paint.Align.CENTER
    }

    private val inputRangeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val inputRangeFgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val userInputBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val userInputFgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val canvasPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private fun drawCircleOutline(canvas: Canvas, centerX: Float, centerY: Float) {
        canvas.drawCircle(
            centerX,
            centerY,
            min(width, height) / 2.0f - circlePaint.strokeWidth / 2.0f,
            circlePaint
        )
    }


    /**
     * Each divider runs along a radius, from the outer edge inward by dividerLength. For example,
     * clockwise with i = 25, the angle is -90 + 90 = 0, which is three o'clock, halfway along the
     * range.
     */
    private fun drawDividers(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        radius: Float,
        dividerLength: Float
    ) {
        for (i in 1 until CELL_COUNT) {
            val adj = when (mViewStyle.travelDirection) {
                TriggerDeadzoneViewTravelDirection.CLOCKWISE -> (i * angleBetweenDividers)
                TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> (i * angleBetweenDividers * -1)
            }

            val angle = dividerStartAngle + adj

            val startX = centerX + radius * cos(Math.toRadians(angle.toDouble())).toFloat()
            val startY = centerY + radius * sin(Math.toRadians(angle.toDouble())).toFloat()

            val stopRadius = radius - dividerLength
            val endX = centerX + stopRadius * cos(Math.toRadians(angle.toDouble())).toFloat()
            val endY = centerY + stopRadius * sin(Math.toRadians(angle.toDouble())).toFloat()

            path.reset()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)

            canvas.drawPath(path, dividerPaint)
        }
    }

    /**
     * Draws the whole 180-degree track, and the sign of the sweep follows the direction.
     */
    private fun drawInputRangeBg(canvas: Canvas) {
        val sweepAngle = when (mViewStyle.travelDirection) {
            TriggerDeadzoneViewTravelDirection.CLOCKWISE -> 180f
            TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> -180f
        }
        canvas.drawArc(inputRangeRectF, inputRangeBgStartAngle, sweepAngle, false, inputRangeBgPaint)
    }

    private fun drawInputRangeFg(canvas: Canvas, lowBound: Int, highBound: Int) {
        // The arc starts one step below lowBound so that the step ending at lowBound is filled.
        // For bounds 10..80 clockwise, it starts at -73.8 and sweeps 127.8 degrees, which ends at
        // the angle of value 80.
        val startProgress = if (lowBound - 1 < 0) 0 else lowBound - 1
        val sweepAnglePerStep = getSweepAnglePerStep()
        val sAngle = when (mViewStyle.travelDirection) {
            TriggerDeadzoneViewTravelDirection.CLOCKWISE -> -90 + (startProgress * sweepAnglePerStep)
            TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> -90 - (startProgress * sweepAnglePerStep)
        }
        val sweepAngle = when (mViewStyle.travelDirection) {
            TriggerDeadzoneViewTravelDirection.CLOCKWISE -> (highBound - startProgress) * sweepAnglePerStep
            TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> (highBound - startProgress) * sweepAnglePerStep * -1
        }
        canvas.drawArc(inputRangeRectF, sAngle, sweepAngle, false, inputRangeFgPaint)
    }

    /**
     * Sweeps from progress 0 to the current value over the range arcs. With the default style its
     * wider band shares their outer edge, so it hides them up to the value.
     */
    private fun drawUserInputBg(canvas: Canvas) {
        val sweepAngle = getSweepAngle(
            userInputBgStartProgress,
            mControllerInputValue,
            mViewStyle.travelDirection
        )
        canvas.drawArc(rectF, userInputBgStartAngle, sweepAngle, false, userInputBgPaint)
    }

    /**
     * Draws the value clipped to the bounds. With bounds 10..80 and value 50 it spans steps 9 to
     * 50, which is 73.8 degrees. Value 95 stops at 80. Value 5 is below start step 9 and draws
     * nothing, as does value 0.
     */
    private fun drawUserInputFg(canvas: Canvas, lowBound: Int, highBound: Int) {
        val startProgress = max(0, lowBound - 1)
        val size = min(highBound, mControllerInputValue)
        if (mControllerInputValue < startProgress || mControllerInputValue < 1) return
        val sAngleOfStep = getSweepAnglePerStep()
        val sAngle = when (mViewStyle.travelDirection) {
            TriggerDeadzoneViewTravelDirection.CLOCKWISE -> -90 + (sAngleOfStep * startProgress)
            TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> (-90 - (sAngleOfStep * startProgress))
        }
        val sweepAngle = getSweepAngle(startProgress, size, mViewStyle.travelDirection)
        canvas.drawArc(rectF, sAngle, sweepAngle, false, userInputFgPaint)
    }

    /**
     * Returns a signed sweep, negative for counter-clockwise, in the form drawArc takes.
     */
    private fun getSweepAngle(
        startProgress: Int,
        endProgress: Int,
        direction: TriggerDeadzoneViewTravelDirection
    ): Float {
        val progressDiff = (endProgress - startProgress)
        val sweepAnglePerStep = getSweepAnglePerStep()
        return when (direction) {
            TriggerDeadzoneViewTravelDirection.CLOCKWISE -> progressDiff * sweepAnglePerStep
            TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> progressDiff * sweepAnglePerStep * -1f
        }
    }

    // Half circle spread over the input range 0..100
    private fun getSweepAnglePerStep(): Float {
        return 180f / 100
    }

    private fun printLog(msg: String) {
        Log.i("AAA [TriggerInputView]", msg)
    }

    /**
     * Clamps to the 0..100 range of the gauge, so -5 becomes 0 and 150 becomes 100.
     */
    private fun processInputValue(input: Int): Int {
        return input.coerceIn(0, 100)
    }

    /**
     * Each rectangle is inset by half its band width, so the outer edge of the stroke meets the
     * edge of the square. With size 600 and width 100, rectF runs from 50 to 550 and the band
     * covers radii 200 to 300.
     */
    private fun updateViewStyle(size: Int) {
        rectF.set(
            mViewStyle.userInputArcLength / 2f,
            mViewStyle.userInputArcLength / 2f,
            size - mViewStyle.userInputArcLength / 2f,
            size - mViewStyle.userInputArcLength / 2f
        )

        inputRangeRectF.set(
            mViewStyle.inputRangeArcLength / 2f,
            mViewStyle.inputRangeArcLength / 2f,
            size - mViewStyle.inputRangeArcLength / 2f,
            size - mViewStyle.inputRangeArcLength / 2f
        )

        inputRangeBgPaint.apply {
            color = getColorExt(R.color.charcoal_gray)
            style = Paint.Style.STROKE
            strokeWidth = mViewStyle.inputRangeArcLength
        }

        inputRangeFgPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = mViewStyle.inputRangeArcLength
        }

        userInputBgPaint.apply {
            color = getColorExt(R.color.charcoal_gray)
            style = Paint.Style.STROKE
            strokeWidth = mViewStyle.userInputArcLength
        }

        userInputFgPaint.apply {
            color = getColorExt(R.color.limeGreen)
            style = Paint.Style.STROKE
            strokeWidth = mViewStyle.userInputArcLength
        }
        canvasPaint.apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
        dividerPaint.apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            strokeWidth = 1.2f
        }
    }

    /**
     * Order matters here: each later arc paints over the earlier ones, and the dividers cut across
     * all of them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        viewWidth = this.width.toFloat()
        val viewWidth = this.width.toFloat()
        viewHeight = this.height.toFloat()
        val viewHeight = this.height.toFloat()
        centerX = viewWidth / 2.0f
        centerY = viewHeight / 2.0f
        drawInputRangeBg(canvas)
        drawInputRangeFg(canvas, mLowBound, mHighBound)
        drawUserInputBg(canvas)
        drawUserInputFg(canvas, mLowBound, mHighBound)

        // Because onMeasure asks for a square, width / 2 is the circle radius, and a divider
        // length equal to the input band width makes the ticks span that band.
        drawDividers(canvas, centerX, centerY, this.width / 2f, mViewStyle.userInputArcLength)
    }

    /**
     * Takes the smaller of the offered width and height to keep the gauge square, then rebuilds
     * rectangles and paints for that size. This is the only place they are updated.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minw = suggestedMinimumWidth
        val minh = suggestedMinimumHeight
        val w = getDefaultSize(minw, widthMeasureSpec)
        val h = getDefaultSize(minh, heightMeasureSpec)
        val s = min(w, h)
        setMeasuredDimension(s, s)
        updateViewStyle(s)
    }

    /**
     * Invalidates only when the clamped value actually changes.
     */
    fun setControllerInput(value: Int) {
        val processedData = processInputValue(value)
        if (mControllerInputValue != processedData) {
            mControllerInputValue = processedData
            invalidate()
        }
    }

    /**
     * The high bound never drops below the low bound, so the order of calls matters. To move
     * bounds 10..20 to 70..90, call setHighBound(90) first, because setLowBound(70) would
     * otherwise be cut to 20.
     */
    fun setHighBound(value: Int) {
        mHighBound = processInputValue(value)
        mHighBound = max(mHighBound, mLowBound)
        invalidate()
    }

    /**
     * The low bound never rises above the high bound. For example, with high 50, setLowBound(60)
     * stores 50.
     */
    fun setLowBound(value: Int) {
        mLowBound = processInputValue(value)
        mLowBound = min(mLowBound, mHighBound)
        invalidate()
    }

    /**
     * The style is held by reference, and requestLayout triggers onMeasure to rebuild widths.
     * Later edits to the same object show up only at the next measure, but the direction is read
     * on every draw.
     */
    fun setStyle(style: TriggerDeadzoneViewStyle) {
        mViewStyle = style
        requestLayout()
        invalidate()
    }

}
