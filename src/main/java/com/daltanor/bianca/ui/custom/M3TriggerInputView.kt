/*
 * Draws a square trigger gauge as half-circle arcs that start at the top and run clockwise or
 * counter-clockwise, as the style's travel direction sets, mapping values 0 to 100 onto 180
 * degrees at 1.8 degrees each. The public setters clamp the controller input and the low and high
 * bounds into 0..100, hold each bound against the other, and invalidate so onDraw repaints.
 * onMeasure forces a square size and calls updateViewStyle, which sizes the arc rectangles and
 * stroke paints from the style, so setStyle requests layout to run that pass again. onDraw layers
 * the range background, the bound range, the input background, the input clipped to the bounds,
 * and last the surface-colored dividers that split the arcs into cells.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.google.android.material.color.MaterialColors
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class M3TriggerInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val userInputBgStartAngle: Float = -90f // start at north instead of east which is default
    private val inputRangeBgStartAngle: Float = -90f // start at north instead of east which is default
    private val dividerStartAngle: Float = -90f // start at north instead of east which is default
    private var userInputBgStartProgress: Int = 0 // default start progress, equals 0

    private val canvasPaint: Paint
    private val inputRangeBgPaint: Paint
    private val userInputBgPaint: Paint
    private val inputRangeFgPaint: Paint
    private val userInputFgPaint: Paint
    private val textPaint: Paint
    private val dividerPaint: Paint

    private val circlePaint: Paint
    private val linePaint: Paint
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var viewHeight: Float = 0f
    private var viewWidth: Float = 0f

    /**
     * Bounds for the range arcs, while rectF below holds the input arcs; updateViewStyle insets
     * each by half its stroke width so the stroke's outer edge meets the view edge.
     */
    private val inputRangeRectF: RectF = RectF()
    private val rectF = RectF()
    private val path = Path()
    private val baseRectF = RectF()

    /**
     * Kept in 0..100 by the setters; the defaults show an input of 95 over the full 0..100 range.
     */
    private var mControllerInputValue: Int = 95
    private var mLowBound: Int = 0
    private var mHighBound: Int = 100
    private var mViewStyle: M3TriggerDeadzoneViewStyle = M3TriggerDeadzoneViewStyle()

    /**
     * Divider spacing in degrees: at 1.8 degrees per value each cell covers two values, and
     * dividers 1 to 49 land 3.6 to 176.4 degrees past the start.
     */
    private val angleBetweenDividers = 3.6f

    companion object {
        /**
         * Cells across the half circle (50 × 3.6 = 180 degrees); drawDividers draws the CELL_COUNT
         * - 1 lines between them.
         */
        const val CELL_COUNT = 50
    }

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColorExt(R.color.limeGreen)
            textSize = 180f
            textAlign = Paint.Align.CENTER
            }

        userInputBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        inputRangeBgPaint =
            Paint(Paint.ANTI_ALIAS_FLAG)

        inputRangeFgPaint =
            Paint(Paint.ANTI_ALIAS_FLAG)

        userInputFgPaint =
            Paint(Paint.ANTI_ALIAS_FLAG)

        canvasPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        circlePaint = Paint().apply {
            color = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.BLACK)
            style = Paint.Style.STROKE
            strokeWidth = 10f
            isAntiAlias = true
            }

        linePaint = Paint().apply {
            color = Color.RED
            strokeWidth = 1f
            isAntiAlias = true
            }
    }

    /**
     * The center is recomputed from the current size on each draw. Call order sets the layering:
     * the bound range goes over its background, the input arcs over both, and the dividers last so
     * they cut through every arc.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Set the center x, y
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        centerX = viewWidth / 2f
        centerY = viewHeight / 2f

        drawInputRangeBg(canvas)
        drawInputRangeFg(canvas, mLowBound, mHighBound)

        drawUserInputBg(canvas)
        drawUserInputFg(canvas, mLowBound, mHighBound)

        drawDividers(canvas, centerX, centerY, width / 2f, mViewStyle.userInputArcLength)
    }

    /**
     * Draws radial lines from the outer edge inward by arcWidth, which matches the band of the
     * input arcs because their rectangle is inset by half that stroke width. Example, clockwise:
     * index 5 gives -90 + 5 × 3.6 = -72 degrees; counter-clockwise gives -108.
     */
    private fun drawDividers(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, arcWidth: Float) {
        (1 until CELL_COUNT).forEach { index ->
            // Calculate the angle for the current divider based on the travel direction
            val angle: Float = when (mViewStyle.travelDirection) {
                M3TriggerDeadzoneViewTravelDirection.CLOCKWISE ->
                    dividerStartAngle + index * angleBetweenDividers
                M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE ->
                    dividerStartAngle - index * angleBetweenDividers
            }

            // Calculate start and end points for the divider line
            val startX = centerX + radius * cos(Math.toRadians(angle.toDouble())).toFloat()
            val startY = centerY + radius * sin(Math.toRadians(angle.toDouble())).toFloat()
            val endX = centerX + (radius - arcWidth) * cos(Math.toRadians(angle.toDouble())).toFloat()
            val endY = centerY + (radius - arcWidth) * sin(Math.toRadians(angle.toDouble())).toFloat()

            // Draw the divider line
            path.reset()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            canvas.drawPath(path, dividerPaint)
        }
    }

    /**
     * A fixed half circle from the top: drawArc measures angles clockwise from three o'clock, so
     * +180 sweeps down the right side and -180 down the left side.
     */
    private fun drawInputRangeBg(canvas: Canvas) {
        val sweepAngle = when (mViewStyle.travelDirection) {
            M3TriggerDeadzoneViewTravelDirection.CLOCKWISE -> 180f
            M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> -180f
        }
        canvas.drawArc(inputRangeRectF, inputRangeBgStartAngle, sweepAngle, false, inputRangeBgPaint)
    }

    /**
     * Highlights from one step below lowBound up to highBound; max keeps a low bound of 0 at step
     * 0. Example, clockwise with bounds 10 and 80: startProgress 9, start angle -90 + 9 × 1.8 =
     * -73.8, sweep (80 - 9) × 1.8 = 127.8 degrees.
     */
    private fun drawInputRangeFg(canvas: Canvas, lowBound: Int, highBound: Int) {
        val startProgress = max(0, lowBound - 1)
        val sweepAnglePerProgress = getSweepAnglePerStep()
        val startAngle =
            when (mViewStyle.travelDirection) {
                M3TriggerDeadzoneViewTravelDirection.CLOCKWISE -> inputRangeBgStartAngle + startProgress * sweepAnglePerProgress
                M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> inputRangeBgStartAngle - startProgress * sweepAnglePerProgress
            }
        val sweepAngle =
            when (mViewStyle.travelDirection) {
                M3TriggerDeadzoneViewTravelDirection.CLOCKWISE -> (highBound - startProgress) * sweepAnglePerProgress
                M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> -1 * ((highBound - startProgress) * sweepAnglePerProgress)
            }
        canvas.drawArc(inputRangeRectF, startAngle, sweepAngle, false, inputRangeFgPaint)
    }

    /**
     * Runs from step 0 up to the controller value regardless of the bounds, e.g. an input of 95
     * clockwise sweeps 95 × 1.8 = 171 degrees.
     */
    private fun drawUserInputBg(canvas: Canvas) {
        val sweepAngle =
            getSweepAngle(
                userInputBgStartProgress,
                mControllerInputValue,
                mViewStyle.travelDirection
            )
        canvas.drawArc(rectF, userInputBgStartAngle, sweepAngle, false, userInputBgPaint)
    }

    /**
     * Starts at the same step as the range highlight and ends at the input or highBound, whichever
     * is lower. Example with bounds 20 and 60 and input 75: start 19, end 60, sweep 41 × 1.8 =
     * 73.8 degrees. With the same bounds an input of 5 draws nothing, an input of 19 gives a zero
     * sweep, and an input of 0 never draws.
     */
    private fun drawUserInputFg(canvas: Canvas, lowBound: Int, highBound: Int) {
        val startProgress = max(0, lowBound - 1)
        val endProgress =
            if (mControllerInputValue <= highBound) mControllerInputValue else highBound
        // do not render when min value is not reached
        if (mControllerInputValue < startProgress || mControllerInputValue < 1) return
        val startAngle =
            when (mViewStyle.travelDirection) {
                M3TriggerDeadzoneViewTravelDirection.CLOCKWISE -> userInputBgStartAngle + getSweepAnglePerStep() * startProgress
                M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> userInputBgStartAngle - getSweepAnglePerStep() * startProgress
            }
        val sweepAngle =
            getSweepAngle(
                startProgress,
                endProgress,
                mViewStyle.travelDirection
            )
        canvas.drawArc(rectF, startAngle, sweepAngle, false, userInputFgPaint)
    }

    /**
     * Converts a step difference to degrees, negated for counter-clockwise; an end below the start
     * flips the sweep to the opposite direction.
     */
    private fun getSweepAngle(
        startProgress: Int,
        endProgress: Int,
        travelDirection: M3TriggerDeadzoneViewTravelDirection,
    ): Float {
        val progressDifference = endProgress - startProgress
        val sweepAnglePerProgress = getSweepAnglePerStep()
        val sweepAngle =
            when (travelDirection) {
                M3TriggerDeadzoneViewTravelDirection.CLOCKWISE -> progressDifference * sweepAnglePerProgress
                M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE -> -1 * (progressDifference * sweepAnglePerProgress)
            }
        return sweepAngle
    }

    /**
     * 1.8 degrees per value, so the full 0..100 range fills the half circle.
     */
    private fun getSweepAnglePerStep() = 180f / 100

    private fun printLog(msg: String) {
        Log.i("AAA [TriggerInputView]", msg)
    }

    /**
     * Every setter routes through this, e.g. 130 becomes 100 and -4 becomes 0.
     */
    private fun processInputValue(value: Int): Int = value.coerceIn(0, 100)

    /**
     * Takes the smaller of the default width and height so the view is square and the arcs stay
     * circular, then rebuilds arc geometry and paints for that size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Setting fixed width and height to maintain a circular shape.
        val size = min(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        setMeasuredDimension(size, size)
        updateViewStyle(size)
    }

    /**
     * Invalidates only when the clamped value differs, so repeated identical readings trigger no
     * redraw.
     */
    fun setControllerInput(value: Int) {
        val processedValue = processInputValue(value)
        if (mControllerInputValue != processedValue) {
            mControllerInputValue = processedValue
            invalidate()
        }
    }

    /**
     * Keeps the high bound at or above the current low bound, e.g. with low 40, setHighBound(30)
     * stores 40. When raising both bounds, set the high bound first, or the low bound is capped at
     * the old high.
     */
    fun setHighBound(value: Int) {
        val processedValue = processInputValue(value)
        mHighBound = if (processedValue < mLowBound) mLowBound else processedValue
        invalidate()
    }

    /**
     * Caps the low bound at the current high bound, e.g. with high 50, setLowBound(70) stores 50.
     */
    fun setLowBound(value: Int) {
        val processedValue = processInputValue(value)
        mLowBound = if (processedValue > mHighBound) mHighBound else processedValue
        invalidate()
    }

    /**
     * requestLayout is needed because arc widths, rectangles and paint strokes are only recomputed
     * in updateViewStyle, which onMeasure calls.
     */
    fun setStyle(style: M3TriggerDeadzoneViewStyle) {
        mViewStyle = style
        requestLayout()
        invalidate()
    }

    /**
     * Subtracting half the stroke width keeps the whole outline inside the square.
     */
    private fun drawCircleOutline(canvas: Canvas, centerX: Float, centerY: Float) {
        val radius = min(width, height) / 2f - circlePaint.strokeWidth / 2f
        canvas.drawCircle(centerX, centerY, radius, circlePaint)
    }

    /**
     * Insets each rectangle by half its arc's stroke width so that stroke fits inside the size ×
     * size square, e.g. size 400 with an input arc width of 40 gives 20..380. Colors come from
     * theme attributes, falling back to black when an attribute does not resolve.
     */
    private fun updateViewStyle(size: Int) {
        rectF.set(
            mViewStyle.userInputArcLength / 2f,
            mViewStyle.userInputArcLength / 2f,
            size.toFloat() - mViewStyle.userInputArcLength / 2f,
            size.toFloat() - mViewStyle.userInputArcLength / 2f,
        )
        inputRangeRectF.set(
            mViewStyle.inputRangeArcLength / 2f,
            mViewStyle.inputRangeArcLength / 2f,
            size.toFloat() - mViewStyle.inputRangeArcLength / 2f,
            size.toFloat() - mViewStyle.inputRangeArcLength / 2f,
        )

        inputRangeBgPaint.color = MaterialColors.getColor(context, R.attr.colorOutline, Color.BLACK)
        inputRangeBgPaint.style = Paint.Style.STROKE
        inputRangeBgPaint.strokeWidth = mViewStyle.inputRangeArcLength

        inputRangeFgPaint.color = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.BLACK)
        inputRangeFgPaint.style = Paint.Style.STROKE
        inputRangeFgPaint.strokeWidth = mViewStyle.inputRangeArcLength

        userInputBgPaint.color = MaterialColors.getColor(context, R.attr.colorOnPrimaryContainer, Color.BLACK)
        userInputBgPaint.style = Paint.Style.STROKE
        userInputBgPaint.strokeWidth = mViewStyle.userInputArcLength

        userInputFgPaint.color = MaterialColors.getColor(context, R.attr.colorPrimaryContainer, Color.BLACK)
        userInputFgPaint.style = Paint.Style.STROKE
        userInputFgPaint.strokeWidth = mViewStyle.userInputArcLength

        canvasPaint.color = MaterialColors.getColor(context, R.attr.colorSurface, Color.BLACK)
        canvasPaint.style = Paint.Style.FILL

        // Dividers use the surface color, so they read as gaps between cells rather than drawn
        // lines.
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.color = MaterialColors.getColor(context, R.attr.colorSurface, Color.BLACK)
        dividerPaint.strokeWidth = 1.2f
    }
}
