/*
 * Draws a thumbstick dead-zone preview: a filled circle centred in the view, whose radius is a
 * fraction of half the view width, plus a small cross indicator placed from a normalized stick
 * position. Callers push readings through updateIndicatorPosition. It scales the point by the
 * current ScaleLevel, moves the indicator clamped to a circle, and requests a redraw. onDraw then
 * tests the stored point against the dead-zone radius and picks the fill, tint and border colours.
 * setDeadZoneRadius and changeScaleLevel both recompute circleRadiusPercent as radius times scale,
 * so that derived field stays in step with both inputs.
 */
package com.daltanor.bianca.m3.settings.thumbstick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dp

import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class M3ThumbStickInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Dead-zone size as a fraction of half the view width, before scaling.
     */
    private var radius = 0.01f
    private var scaleFactor = ScaleLevel.ONE_TIME
    private var circleRadiusPercent = radius * scaleFactor.value

    /**
     * Width and height are still 0 during construction, so this starts at (0, 0). Afterwards it
     * holds the scaled normalized position, not pixels.
     */
    private var newPosition = PointF(width / 2f, height / 2f)

    /**
     * Multiplier applied to both the dead-zone radius and incoming positions, so FIVE_TIMES
     * magnifies small deflections near the centre fivefold.
     */
    enum class ScaleLevel(val value: Float) {
        ONE_TIME(1f),
        FIVE_TIMES(5f);
    }

    /**
     * Created on first access in initViews at 10 dp. Its centred gravity is only a starting place,
     * since updatePositionInsideCircle overwrites x and y.
     */
    private val indicatorView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_cross)
            layoutParams = FrameLayout.LayoutParams(dp(10), dp(10)).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Theme colours are resolved once at construction, falling back to black if the attribute is
     * missing.
     */
    private val outOfDeadzoneCirclePaint = Paint().apply {
        color = MaterialColors.getColor(
            context,
            R.attr.colorError,
            android.graphics.Color.BLACK
        )
        style = Paint.Style.FILL
    }

    private val inDeadzoneCirclePaint = Paint().apply {
        color = MaterialColors.getColor(
            context,
            R.attr.colorPrimaryContainer,
            android.graphics.Color.BLACK
        )
        style = Paint.Style.FILL
    }

    /**
     * Its colour is rewritten on every draw through updateInnerCircleBorderColor, so the value set
     * here is only the initial one.
     */
    private val deadzoneCircleBorderPaint = Paint().apply {
        color = MaterialColors.getColor(
            context,
            R.attr.colorOnPrimaryContainer,
            android.graphics.Color.BLACK
        )
        style = Paint.Style.STROKE
        strokeWidth = 2f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        shader = null
    }

    init {
        // A ViewGroup skips its own onDraw by default, so without this the dead-zone circle would
        // never appear.
        setWillNotDraw(false)
        initViews()
    }

    // draw the crossing line to make the minimap as 4 squares
    private fun drawCrossLine(canvas: Canvas) {
        // Define the center coordinates of the canvas
        val centerX = canvas.width / 2f
        val centerY = canvas.height / 2f

        val paint = Paint().apply {
            color = android.graphics.Color.BLACK
            strokeWidth = 2f
        }

        // Draw horizontal line from left edge to right edge at the center
        canvas.drawLine(0f, centerY, canvas.width.toFloat(), centerY, paint)

        // Draw vertical line from top edge to bottom edge at the center
        canvas.drawLine(centerX, 0f, centerX, canvas.height.toFloat(), paint)
    }

    private fun drawDeadZoneArea(canvas: Canvas) {
        // Define the center coordinates of the canvas
        val centerX = canvas.width / 2f
        val centerY = canvas.height / 2f

        // calculate circle radius
        val circleRadius = (canvas.width / 2f) * circleRadiusPercent
        // The drawn radius is rounded up to a whole pixel, while the inside/outside test below
        // uses the unrounded circleRadius.
        val innerCircleRadius = ceil((canvas.width / 2f) * circleRadiusPercent)

        // The distance from the centre is tested against the radius, both scaled by half the
        // width. With width 200 and circleRadiusPercent 0.05 the threshold is 5 px, and x = 0.03
        // (3 px) stays inside.
        if (newPosition.length() * (canvas.width / 2f) > circleRadius) {
            // Draw out of dead zone area
            canvas.drawCircle(centerX, centerY, innerCircleRadius, outOfDeadzoneCirclePaint)
            indicatorView.setColorFilter(MaterialColors.getColor(context, R.attr.colorError, android.graphics.Color.RED))
            // The border colour is set before the border is stroked at the end of this method, so
            // it matches the branch taken in this frame.
            updateInnerCircleBorderColor(MaterialColors.getColor(context, R.attr.colorErrorContainer, android.graphics.Color.RED))
        } else {
            // Draw in dead zone area
            canvas.drawCircle(centerX, centerY, innerCircleRadius, inDeadzoneCirclePaint)
            indicatorView.setColorFilter(MaterialColors.getColor(context, R.attr.colorOutline, android.graphics.Color.BLACK))
            updateInnerCircleBorderColor(MaterialColors.getColor(context, R.attr.colorOnPrimaryContainer, android.graphics.Color.RED))
        }

        // Draw the circle border
        canvas.drawCircle(centerX, centerY, innerCircleRadius, deadzoneCircleBorderPaint)
    }

    private fun drawScaleFactor(canvas: Canvas) {
        val scaleText = "Scale factor: ${scaleFactor.value}"
        val paint = Paint().apply {
            color = MaterialColors.getColor(context, R.attr.colorOnSurface, android.graphics.Color.BLACK)
            textSize = 24f
        }

        // Measure the text width to center it
        val textBounds = Rect()
        paint.getTextBounds(scaleText, 0, scaleText.length, textBounds)
        // Centres the text horizontally. With width 300 and text 120 px wide, drawing starts at x
        // = 90.
        val textX = (canvas.width - textBounds.width()) / 2f
        val textY = canvas.height - 20f // Position near the bottom of the canvas

        canvas.drawText(scaleText, textX, textY, paint)
    }

    private fun initViews() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Added before the indicator, so the FrameLayout draws the indicator on top of the
        // inflated layout.
        addView(inflate(context, R.layout.m3_layout_thumbstick_input, null), layoutParams)
        addView(indicatorView)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawDeadZoneArea(canvas)
    }

    private fun updatePosition(view: ImageView, position: PointF) {
        // The parent is this view. If it is not attached, sizes fall back to 0 and the indicator
        // is placed from the origin.
        val parentWidth = (view.parent as? View)?.width ?: 0
        val parentHeight = (view.parent as? View)?.height ?: 0
        val centerX = parentWidth / 2
        val centerY = parentHeight / 2

        val maxRadiusX = centerX

        // Both axes scale by half the width. With width 200, x = 0.5 lands 50 px right of centre,
        // and values past ±1 are clamped to the edge.
        val normalizedMagnitudeX = (position.x * centerX).toInt().coerceIn(-maxRadiusX, maxRadiusX)
        val normalizedMagnitudeY = (position.y * centerX).toInt().coerceIn(-maxRadiusX, maxRadiusX)

        val newX = (normalizedMagnitudeX + centerX) - (view.width / 2)
        val newY = (normalizedMagnitudeY + centerY) - (view.height / 2)

        view.x = newX.toFloat()
        view.y = newY.toFloat()
    }

    private fun updatePositionInsideCircle(view: ImageView, position: PointF) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val parentHeight = (view.parent as? View)?.height ?: 0
        val centerX = parentWidth / 2
        val centerY = parentHeight / 2

        // Calculate the maximum radius for the circle
        val maxRadius = (parentWidth - view.width) / 2f

        // Distance of the position from the center
        val normalizedMagnitude = position.length()

        // When maxRadius is positive this is simply length <= 1. For example, (0.6, 0.8) sits
        // exactly on the edge.
        if (normalizedMagnitude * maxRadius <= maxRadius) {
            // Calculate the new position within the circle
            val newX = (position.x * maxRadius) + centerX - (view.width / 2)
            val newY = (position.y * maxRadius) + centerY - (view.height / 2)

            view.x = newX
            view.y = newY
        } else {
            // If the position is outside the circle, clamp it to the edge of the circle
            val angle = atan2(position.y.toDouble(), position.x.toDouble()).toFloat()
            val newX = centerX + maxRadius * cos(angle) - (view.width / 2)
            val newY = centerY + maxRadius * sin(angle) - (view.height / 2)
            view.x = newX
            view.y = newY
        }
    }

    fun changeScaleLevel() {
        // Toggles between the two levels. The stored newPosition is not rescaled here.
        scaleFactor = when (scaleFactor) {
            ScaleLevel.ONE_TIME -> ScaleLevel.FIVE_TIMES
            ScaleLevel.FIVE_TIMES -> ScaleLevel.ONE_TIME
        }

        circleRadiusPercent = radius * scaleFactor.value
        invalidate()
    }

    fun setDeadZoneRadius(radius: Float) {
        this.radius = radius
        circleRadiusPercent = radius * scaleFactor.value
        invalidate()
    }

    fun updateIndicatorPosition(newPosition: PointF) {
        // Scaling the point and the dead-zone radius by the same factor leaves onDraw's
        // inside/outside result unchanged. With FIVE_TIMES, a 0.2 deflection reaches the circle
        // edge.
        this.newPosition = PointF(newPosition.x * scaleFactor.value, newPosition.y * scaleFactor.value)
        updatePositionInsideCircle(indicatorView, this.newPosition)
        invalidate()
    }

    fun updateInnerCircleBorderColor(color: Int) {
        // Triggers a redraw so the new border colour shows.
        deadzoneCircleBorderPaint.color = color
        invalidate()
    }

}
