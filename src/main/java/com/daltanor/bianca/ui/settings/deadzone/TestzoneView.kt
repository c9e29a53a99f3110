/*
 * Draws a dead zone circle and moves a cross indicator to show a stick position, filling the
 * circle red when the position lies outside it and green otherwise. Callers set the radius with
 * setDeadZoneRadius and feed positions with updateIndicatorPosition; both store state and call
 * invalidate so onDraw repaints through drawDeadZoneArea. circleRadiusPercent is kept equal to the
 * scale factor times the radius, and changeScaleLevel toggles between 1x and 5x, enlarging both
 * the circle and the plotted position. Positions are fractions of half the view width, with the
 * origin at the center.
 */
package com.daltanor.bianca.ui.settings.deadzone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dp
import com.daltanor.bianca.common.extension.getColorExt
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * [TestzoneView] Visualize the dead zone and the current stick position
 */
class TestzoneView : FrameLayout {
    /**
     * Dead zone radius as a fraction of half the view width; 0.01 until setDeadZoneRadius is
     * called.
     */
    private var radius = 0.01f
    private var scaleFactor = ScaleLevel.ONE_TIME
    /**
     * Last scaled stick position; width and height are still 0 when this initializer runs, so it
     * starts at the origin.
     */
    private var newPosition = PointF(width / 2f, height / 2f)

    /**
     * radiusPercent = radius * factor
     */
    private var circleRadiusPercent = scaleFactor.value * 0.01f
    private val indicatorView: ImageView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_cross)
            layoutParams = LayoutParams(dp(10), dp(10)).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    private val outerCircleRedPaint = Paint().apply {
        color = Color.parseColor("#80FF0000") // Red color with 50% transparency
        style = Paint.Style.FILL
    }
    private val outerCircleGreenPaint = Paint().apply {
        color = Color.parseColor("#324F2E") // Opaque dark green color
        style = Paint.Style.FILL
    }

    private val innerCirclePaint = Paint().apply {
        color = Color.parseColor("#99999999") // Gray color with 60% opacity
        style = Paint.Style.STROKE
        strokeWidth = 2f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        shader = null
    }

    enum class ScaleLevel(val value: Float) {
        ONE_TIME(1f),
        FIVE_TIMES(5f)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * FrameLayout skips onDraw by default, so without this the circle would never be painted.
     */
    init {
        setWillNotDraw(false)
        initViews()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDeadZoneArea(canvas)
    }

    private fun Canvas.drawCrossLine() {
        val centerX = width / 2f
        val centerY = height / 2f
        val paint = Paint().apply {
            color = Color.BLACK
            strokeWidth = 2f
        }
        drawLine(0f, centerY, width.toFloat(), centerY, paint)
        drawLine(centerX, 0f, centerX, height.toFloat(), paint)
    }

    private fun Canvas.drawScaleFactor() {
        val text = "Scale factor: ${scaleFactor.value}"
        val paint = Paint().apply {
            color = Color.YELLOW
            textSize = 24f
        }
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        drawText(text, (width - bounds.width()) / 2f, height - 20f, paint)
    }

    private fun drawDeadZoneArea(canvas: Canvas) {
        val centerX = canvas.width / 2f
        val centerY = canvas.height / 2f
        // With width 400 and radius 0.07 at 1x this is 14 px; at 5x it becomes 70 px. The test
        // below uses this unrounded value, while the drawn circle uses the rounded-up one.
        val radiusPixel = (canvas.width / 2f * circleRadiusPercent)
        val outerRadius = ceil(canvas.width / 2f * circleRadiusPercent)

        // Check if current stick position is outside the able play zone
        if (
            newPosition.length() * canvas.width / 2f > radiusPixel
        ) {
            // The distance from the centre is tested against the radius, both scaled by half the
            // width: x 0.1 → 20 px > 14, so red.
            canvas.drawCircle(centerX, centerY, outerRadius, outerCircleRedPaint)
            // The indicator tint is set during drawing, so it follows the outcome of the latest
            // draw pass.
            indicatorView.setColorFilter(getColorExt(R.color.red))
        } else {
            canvas.drawCircle(centerX, centerY, outerRadius, outerCircleGreenPaint)
            indicatorView.setColorFilter(getColorExt(R.color.white))
        }
        // Gray outline drawn over the fill at the same radius.
        canvas.drawCircle(centerX, centerY, outerRadius, innerCirclePaint)
    }

    private fun initViews() {
        // Inflated without a parent, so its root gets the WRAP_CONTENT params given here; the
        // indicator is added afterwards so it sits on top.
        val view = inflate(context, R.layout.layout_testzone, null)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(indicatorView)
    }

    /**
     * Places the view at the parent's center plus the position scaled by half the parent width,
     * clamped to that half width; with width 400, x 2 clamps to 200 px right of center.
     */
    private fun updatePosition(imageView: ImageView, newPosition: PointF) {
        val parentWidth = (imageView.parent as? View)?.width ?: 0
        val parentHeight = (imageView.parent as? View)?.height ?: 0
        val imageCenterX = parentWidth / 2
        val imageCenterY = parentHeight / 2
        val maxX = imageCenterX
        val maxY = imageCenterX
        val limitedXInt = (newPosition.x * maxX).toInt().coerceIn(-maxX, maxX) + imageCenterX
        val limitedYInt = (newPosition.y * maxY).toInt().coerceIn(-maxY, maxY) + imageCenterY
        imageView.x = limitedXInt.toFloat() - imageView.width / 2
        imageView.y = limitedYInt.toFloat() - imageView.height / 2
    }

    private fun updatePositionInsideCircle(imageView: ImageView, newPosition: PointF) {
        val parentWidth = (imageView.parent as? View)?.width ?: 0
        val parentHeight = (imageView.parent as? View)?.height ?: 0
        val circleCenterX = parentWidth / 2
        val circleCenterY = parentHeight / 2
        // Subtracts the indicator width so the cross stays fully inside the parent at the edge.
        val circleRadius = (parentWidth - imageView.width) / 2f
        // This is the distance from the center of the circle to the (x, y) point
        val distance = newPosition.length()
        // Same as distance <= 1 when circleRadius is positive; with a zero radius every point
        // passes and lands at the center.
        if (distance * circleRadius <= circleRadius) {
            // The point is inside the circle
            imageView.x = circleCenterX + newPosition.x * circleRadius - imageView.width / 2
            imageView.y = circleCenterY + newPosition.y * circleRadius - imageView.height / 2
        } else {
            // The point is outside the circle, calculate the projected point on the edge of the circle
            val angle = atan2(newPosition.y, newPosition.x)
            val projectedX = circleCenterX + circleRadius * cos(angle) - imageView.width / 2
            val projectedY = circleCenterY + circleRadius * sin(angle) - imageView.height / 2
            imageView.x = projectedX
            imageView.y = projectedY
        }
    }

    /**
     * Toggles between 1x and 5x scale; radiusPercent = radius * factor
     */
    fun changeScaleLevel() {
        // Toggles the factor; radius stays unchanged so toggling twice restores the original
        // circle.
        scaleFactor = when (scaleFactor) {
            ScaleLevel.ONE_TIME -> ScaleLevel.FIVE_TIMES
            ScaleLevel.FIVE_TIMES -> ScaleLevel.ONE_TIME
        }
        // Radius 0.07 gives 0.35 at 5x.
        circleRadiusPercent = scaleFactor.value * radius
        invalidate()
    }

    /**
     * Expects a fraction such as DeadZoneLevel.scaleRatio, not a pixel count.
     */
    fun setDeadZoneRadius(radius: Float) {
        this.radius = radius
        circleRadiusPercent = scaleFactor.value * radius
        invalidate()
    }

    fun updateIndicatorPosition(newPosition: PointF) {
        // Scales the input by the same factor as the circle, so at 5x a position of 0.02 becomes
        // 0.1 and small movements near the dead zone are easier to see.
        val scaledRatio = PointF(newPosition.x * scaleFactor.value, newPosition.y * scaleFactor.value)
        this.newPosition = scaledRatio
        updatePositionInsideCircle(indicatorView, scaledRatio)
        invalidate()
    }
}
