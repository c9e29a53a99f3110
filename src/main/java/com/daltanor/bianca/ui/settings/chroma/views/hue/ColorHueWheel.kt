/*
 * Renders a circular hue and saturation wheel and converts between points on it and HsvColor
 * values, with value forced to 1. Each size change recomputes the centre, radius and shaders.
 * onDraw rotates the canvas 90 degrees and layers three passes: a hue sweep, a blended copy of
 * that sweep, and a white radial fade. Touch entry points clamp or reject the point, store a thumb
 * position, derive hue from the angle and saturation from the cube of the distance ratio, and then
 * call colorPointChangeListener. setRgbValue and initialPosition work the other way, placing the
 * thumb from a colour by the cube root of its saturation.
 */
package com.daltanor.bianca.ui.settings.chroma.views.hue

import android.content.Context
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.PlatformApiHelper
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.util.HUE_COLORS_INT
import com.daltanor.bianca.util.HUE_COLORS_STOP
import com.daltanor.bianca.util.toDegreesRotate90
import com.daltanor.bianca.util.toRadiansRotate90
import timber.log.Timber
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import android.graphics.ColorSpace

/**
 * We can get a customized color hue wheel and we can get user data at real-time with thumb image.
 */
class ColorHueWheel @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The centre and radius of the wheel inside the view's padding.
     */
    private var wheelCenterX: Int = 0
    private var wheelCenterY: Int = 0
    /**
     * Written by calculateDimensions on each size change and 0 before the first layout. Every hit
     * test, clamp and saturation ratio divides by it or compares against it.
     */
    private var wheelRadius: Int = 0

    /**
     * The thumb width & height, overridden by the styled attributes.
     */
    private var thumbWidth: Int = 35
    /**
     * A thumb position is the wheel point minus half of thumbWidth and the full thumbHeight, so
     * the thumb's bottom-centre lands on that point.
     */
    private var thumbHeight: Int = 45

    private var calculatedThumbPosition: ThumbPosition? = null
    /**
     * The last touch-derived thumb position. While it is non-null, fireColorListener reports it
     * instead of computing a position from hsvColor; only initialPosition clears it.
     */
    private var userControlledThumbPosition: ThumbPosition? = null

    /**
     * A single mutable colour that every calculation writes to. The listener receives this same
     * instance, so it sees later changes unless it copies the colour.
     */
    private val hsvColor = HsvColor(value = 1F)
    /**
     * The last argument carries fireColorListener's shouldNotifyClient flag.
     */
    var colorPointChangeListener: ((
        position: ThumbPosition,
        actionType: HuePickerActionType,
        tempHsvColor: HsvColor,
        isSetTempHsv: Boolean
    ) -> Unit?)? = null

    /**
     * The number of hue stops in the sweep gradient.
     */
    private val COLOUR_COUNT = 46

    /**
     * The paint for drawing hue.
     */
    private var huePaint: Paint? = null

    /**
     * The paint for drawing hue blend.
     */
    private var hueBlendPaint: Paint? = null

    /**
     * The paint for drawing saturation.
     */
    private var saturationPaint: Paint? = null

    /**
     * The listener for size change.
     */
    private var onSizeChangedListener: OnSizeChangedListener? = null

    /**
     * The interface for listening size change calllback.
     */
    interface OnSizeChangedListener {
        fun onSizeChanged()
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ColorHueWheel,
            0,
            R.style.ColorHueWheelDefaultStyle
        )

        // If a dimension is missing from both the XML and ColorHueWheelDefaultStyle, it becomes 0
        // rather than the initial 35 or 45.
        thumbWidth =
            attributes.getDimensionPixelSize(R.styleable.ColorHueWheel_cpv_thumbWidth, 0)
        thumbHeight =
            attributes.getDimensionPixelSize(R.styleable.ColorHueWheel_cpv_thumbHeight, 0)
        // Must come after the last read from the TypedArray.
        attributes.recycle()
    }

    // constructor:
    init {
        huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        huePaint?.isDither = true
        hueBlendPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        hueBlendPaint?.isDither = true

        // Soft light needs the blend-mode API added in Q. Older releases use a PorterDuff overlay
        // transfer mode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hueBlendPaint?.blendMode = BlendMode.SOFT_LIGHT
        } else {
            hueBlendPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        }
        saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        parseAttributes(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the spec's own size to resolveSize means the view takes whatever size the parent
        // offers, in both exact and at-most modes.
        val width = resolveSize(
            MeasureSpec.getSize(widthMeasureSpec),
            widthMeasureSpec
        )
        val height = resolveSize(
            MeasureSpec.getSize(heightMeasureSpec),
            heightMeasureSpec
        )

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The order matters. The shaders are centred on and sized by the values
        // calculateDimensions has just written, and the listener runs last so it sees the new
        // geometry.
        calculateDimensions()
        computeShader()

        onSizeChangedListener?.let {
            it.onSizeChanged()
        }
    }

    fun setOnSizeChangedListener(listener: OnSizeChangedListener) {
        onSizeChangedListener = listener
    }

    /**
     * Draw the colour wheel, rotated by 90 degrees around its centre
     */
    override fun onDraw(canvas: Canvas) {
        // draw wheel
        canvas.rotate(90f, wheelCenterX.toFloat(), wheelCenterY.toFloat())
        drawColorWheel(canvas)
    }

    private fun calculateDimensions() {
        val availableWidth = width - paddingStart - paddingEnd
        val availableHeight = height - paddingTop - paddingBottom

        // For a 300x400 view with no padding, the centre is (150,200) and the radius is 150, half
        // the smaller side.
        wheelCenterX = availableWidth / 2 + paddingStart
        wheelCenterY = availableHeight / 2 + paddingTop

        // Clamps a negative size, which happens when the padding exceeds the view, to 0.
        val size = fun(s: Int): Int {
            if (s <= 0) {
                return 0
            }
            return s
        }

        wheelRadius = size(availableWidth.coerceAtMost(availableHeight) / 2)
    }

    private fun computeShader() {
        var hueSweep: SweepGradient
        val hueColors = LongArray(COLOUR_COUNT)
        val stops = FloatArray(COLOUR_COUNT)

        // setup hue
        val hsv = FloatArray(3)
        hsv[1] = 1F
        hsv[2] = 1F

        for (j in 0 until COLOUR_COUNT) {
            // The 46 stops span 0 to 1 evenly. j*360/45 in integer maths is exactly j*8, so the
            // hues run 0, 8 and so on up to 360, and the last stop repeats red to close the
            // circle.
            val stop = j.toFloat() / (COLOUR_COUNT - 1)
            val hue = (j * 360 / (COLOUR_COUNT - 1)).toFloat()
            hsv[0] = hue
            // Each colour becomes a Display P3 colour long, using the file-level colorSpace, for
            // the long-colour gradient used on Q and later.
            hueColors[j] = Color.convert(Color.HSVToColor(hsv), colorSpace)
            stops[j] = stop
            if (j == COLOUR_COUNT - 1) break
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hueSweep = PlatformApiHelper.createSweepGradient(wheelCenterX.toFloat(), wheelCenterY.toFloat(), hueColors, stops)
        } else {
            // Before Q, the precomputed int colours and stops replace the arrays built above.
            hueSweep = SweepGradient(wheelCenterX.toFloat(), wheelCenterY.toFloat(), HUE_COLORS_INT, HUE_COLORS_STOP)
        }

        huePaint?.shader = hueSweep
        // The blend paint gets the same sweep, so drawing it over the hue circle blends the hue
        // with itself.
        hueBlendPaint?.shader = hueSweep

        // setup saturation
        if (wheelRadius < 2) {
            // RadialGradient needs at least two colours, and the array below has wheelRadius
            // entries, so a radius under 2 gets no saturation layer.
            saturationPaint?.shader = null
            return
        }
        // Alpha is cos(index/radius * PI/2) * 255, which is opaque white at the centre fading
        // toward transparent at the rim. With radius 100, index 50 gives about 180. The null
        // positions spread the colours evenly along the radius.
        val argbColors = IntArray(wheelRadius) { index: Int ->
            val alpha =
                (cos(255F / wheelRadius.toFloat() * index / 255 * PI / 2) * 255).toInt()
            Color.argb(alpha, 255, 255, 255)
        }
        val saturationRadial = RadialGradient(wheelCenterX.toFloat(),
            wheelCenterY.toFloat(),
            wheelRadius.toFloat(),
            argbColors,
            null,
            Shader.TileMode.CLAMP)
        saturationPaint?.shader = saturationRadial
    }

    /**
     * Chroma Draw Color Wheel
     */
    private fun drawColorWheel(canvas: Canvas) {
        // The draw order is the plain hue, then the blended copy on top, then the white fade that
        // lowers saturation toward the centre.
        canvas.drawCircle(wheelCenterX.toFloat(),
            wheelCenterY.toFloat(),
            wheelRadius.toFloat(),
            huePaint!!)
        canvas.drawCircle(wheelCenterX.toFloat(),
            wheelCenterY.toFloat(),
            wheelRadius.toFloat(),
            hueBlendPaint!!)
        canvas.drawCircle(wheelCenterX.toFloat(),
            wheelCenterY.toFloat(),
            wheelRadius.toFloat(),
            saturationPaint!!)
    }

    private fun calculateMovingPosition(color: HsvColor): ThumbPosition {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX calculateMovingPosition()")

        val r = wheelRadius
        // The hue becomes an angle through the rotate-90 helper and is turned back into degrees
        // for getAdjustOffset.
        val hueAngle = toRadiansRotate90(color.hue)
        val hueAngleDegree = toDegreesRotate90( hueAngle )

        val saturation = color.saturation.toDouble()
        // The cube root undoes the cube in calculateColor. With radius 200 and saturation 0.125,
        // the point is 100 px from the centre, and a touch there gives back 0.5^3 = 0.125.
        val radius1 =  r * saturation.pow(1.0 / 3.0) // cube rule

        val x1 = wheelCenterX + radius1 * cos(hueAngle) - thumbWidth/2
        val y1 = wheelCenterY + radius1 * sin(hueAngle) - thumbHeight

        getAdjustOffset(hueAngleDegree, radius1.toFloat())
        // Near the rim, y also gets getAdjustOffset's extra downward shift.
        return ThumbPosition(x1.toFloat(), (y1 + getAdjustOffset(hueAngleDegree,radius1.toFloat())).toFloat())
    }

    /**
     * Calculate color according to the X/Y (Panel like the selector)
     */
    private fun calculateColor(x: Float, y: Float) {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("chroma calculateColor()")
        // The point is taken relative to the centre, with its distance clamped to the rim, so a
        // touch beyond the wheel keeps its angle and gets full saturation.
        val xOff: Float  = x - wheelCenterX
        val yOff: Float  = y - wheelCenterY

        var radius = calculateRadius(xOff, yOff)
        val angle = atan2(yOff, xOff)

        val x1 = (radius * cos(angle) + wheelCenterX)
        val y1 = (radius * sin(angle))

        // Adding and then removing the centre leaves yHue equal to y1, so xHue and yHue are just
        // the clamped offsets.
        val xHue: Float = x1 - wheelCenterX
        val yHue: Float = y1 + wheelCenterY - wheelCenterY
        val degree = toDegreesRotate90(atan2(yHue, xHue))
        radius = hypot(xHue, yHue)
        // Half the radius gives 0.125, and the rim gives 1.
        val sat = Math.pow((radius / wheelRadius).toDouble(), 3.0).toFloat()

        // Adding 360 before the remainder folds negative angles into 0 to 360.
        hsvColor.set((degree + 360) % 360, sat, 1F)
    }

    private fun calculateRadius(x: Float, y: Float): Float {
        var radius = hypot(x, y)
        if (radius > wheelRadius) {
            radius = wheelRadius.toFloat()
        }

        return radius
    }

    /**
     * Update Color On Moving To X/Y
     *
     * @param colorPointX
     * @param colorPointY
     * @param actionType
     */
    fun updateColorOnMotionOnMove(
        colorPointX: Float,
        colorPointY: Float,
        actionType: HuePickerActionType
    ) {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX updateColorOnMotionOnMove(colorPointX: $colorPointX, colorPointY: $colorPointY)")
        // A drag outside the wheel is projected onto the rim rather than ignored, and the thumb is
        // stored at that clamped point.
        val position = getClosestPointOnCircleBoundaryIfNeed(colorPointX, colorPointY, wheelCenterX.toFloat(), wheelCenterY.toFloat(), wheelRadius.toFloat())
        userControlledThumbPosition = ThumbPosition(x = position.first - thumbWidth / 2, y = position.second - thumbHeight)
        calculateColor(position.first, position.second)
        fireColorListener(true, actionType)
    }

    /**
     * Update Color On Tapping To X/Y
     */
    fun updateColorOnMotionOnTap(event: MotionEvent) {
        val colorPointX = event.x
        val colorPointY = event.y
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX updateColorOnMotionOnTap(colorPointX: $colorPointX, colorPointY: $colorPointY)")
        // Unlike drags, taps outside the wheel are dropped without calling the listener.
        if (!isPointInsideCircle(colorPointX, colorPointY)) {
            return
        }
        setUserControlledThumbPosition(colorPointX, colorPointY)
        calculateColor(colorPointX, colorPointY)
        fireColorListener(true, HuePickerActionType.TYPE_TAP)
    }

    /**
     * Verify if the X/Y is in the circle
     */
    fun isPointInsideCircle(x: Float, y: Float): Boolean {
        val touchX = x
        val touchY = y
        val centerX = wheelCenterX.toFloat()
        val centerY = wheelCenterY.toFloat()
        val r = wheelRadius.toFloat()
        return isIn3PointArea(touchX, touchY, centerX, centerY, r)
    }

    private fun isIn3PointArea(
        touchX: Float,
        touchY: Float,
        centerX: Float,
        centerY: Float,
        r: Float
    ): Boolean {
        val xOff: Float = touchX - centerX
        val yOff: Float = touchY - centerY
        val distance = sqrt((xOff * xOff + yOff * yOff).toDouble())
        // A distance equal to r counts as inside, so the rim itself can be hit.
        return distance <= r
    }

    fun getPointOnEdgeOfCircle(
        newPointX: Float,
        newPointY: Float
    ): Pair<Float, Float> {
        val xOff: Float = newPointX - wheelCenterX
        val yOff: Float = newPointY - wheelCenterY

        val r = wheelRadius.toFloat()
        // The result is the rim point on the ray from the centre through the given point, whether
        // that point lies inside or outside. A point exactly at the centre gives atan2(0, 0) = 0,
        // which is the rightmost rim point.
        val angle = atan2(yOff, xOff)
        val ax = wheelCenterX.toFloat() + r * cos(angle)
        val ay = wheelCenterY.toFloat() + r * sin(angle)
        return Pair(ax, ay)
    }

    fun getXPositionsOnEdgeOfCircle(
        yPos: Float
    ): Pair<Float, Float>?  {
        val r = wheelRadius.toFloat()

        // x =  centreX ± √(r^2 − (y  −  centreY)^2)
        val relativeYPos = yPos - wheelCenterY.toFloat()
        // Rows outside the circle's vertical extent return null.
        if ((-r <= relativeYPos) && (relativeYPos <= r)) {

            val AhalfChord = sqrt((r * r) - (relativeYPos * relativeYPos))


            // since touching at an absolute boundary left and right might result in 0, subtract an offset of 1
            val halfChord = AhalfChord - 1

            // With r 100 and a row 60 px from the centre, the half chord is 80, trimmed to 79,
            // which gives (cx - 79, cx + 79). A row where the trimmed half chord is negative
            // returns null.
            if (halfChord < 0.0f) {
                return null
            }

            val leftX = wheelCenterX - halfChord
            val rightX = wheelCenterX + halfChord
            return Pair(leftX, rightX)
        }

        return null
    }

    fun getYPositionsOnEdgeOfCircle(
        xPos: Float
    ): Pair<Float, Float>?  {
        val r = wheelRadius.toFloat()

        // y = centreY  ±  √(r^2 − (x − centreX)^2)
        val relativeXPos = xPos - wheelCenterX.toFloat()
        // Mirrors getXPositionsOnEdgeOfCircle with the axes swapped: columns outside the
        // horizontal extent, or with a negative trimmed half chord, return null.
        if ((-r <= relativeXPos) && (relativeXPos <= r)) {

            val AhalfChord = sqrt((r * r) - (relativeXPos * relativeXPos))


            // since touching at an absolute boundary left and right might result in 0, subtract an offset of 1
            val halfChord = AhalfChord - 1

            if (halfChord < 0.0f) {
                return null
            }

            val topY = wheelCenterY - halfChord
            val bottomY = wheelCenterY + halfChord
            return Pair(topY, bottomY)
        }

        return null
    }

    private fun getAdjustOffset(degree: Float, touchRadius: Float) : Double  {

        // Only the outer 50 px band is shifted. diff rises linearly from 0 at the band's inner
        // edge to 1 at the rim.
        val saturationArea = 50f
        val radius = wheelRadius.toFloat()
        val startTouchRadius = radius - saturationArea
        val r = saturationArea
        return if (touchRadius < startTouchRadius) {
            0.0
        } else {
            val adjustOffset = 0.15
            val diff = (1 - (radius - touchRadius)/r)
            Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("getAdjustOffset $touchRadius ${wheelRadius.toFloat()}")
            Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("getAdjustOffset $diff ${wheelRadius - touchRadius}")
            // The 0 to 90 and 270 to 360 ranges multiply by 0.0, so only 90 to 270 produce a
            // shift. For example, 180 degrees at the rim gives 90 * 0.15 * 1 = 13.5 px.
            if (0f <= degree && degree <= 90f) {
                (90 - degree) * 0.0 * diff
            } else if (90 <= degree && degree <= 180) {
                (degree-90) * adjustOffset * diff
            } else if (180 <= degree && degree <=270) {
                (270 - degree) * adjustOffset * diff
            } else if (270 <= degree && degree <= 360) {
                (degree - 270) * 0.0 * diff
            } else {
                0.0
            }
        }
    }

    /**
     * Points inside the circle or on the rim come back unchanged; others are pulled along their
     * ray to the rim. For example, with centre (100,100) and radius 50, the point (200,100)
     * becomes (150,100).
     */
    private fun getClosestPointOnCircleBoundaryIfNeed(xPos: Float, yPos: Float, centreX: Float, centreY: Float, radius: Float): Pair<Float, Float> {

        val relativeX = xPos - centreX
        val relativeY = yPos - centreY

        val pos = sqrt(relativeX * relativeX + relativeY * relativeY)

        // if point is in the circle, return original value
        if (pos <= radius) {
            return Pair(xPos, yPos)
        }

        val theta = atan2(relativeY, relativeX)

        val closestX = radius * cos(theta)
        val closestY = radius * sin(theta)

        // shift it to the offset point
        val newX = closestX + centreX
        val newY = closestY + centreY

        return Pair(newX, newY)
    }

    /**
     * Re-set the RGB value to currently view position
     *
     * @param rgbValue RGB
     */
    fun setRgbValue(rgbValue: Int, shouldNotifyClient: Boolean) {
        hsvColor.rgb = rgbValue
        // Forces full value after the rgb assignment, matching the brightness every other path
        // uses.
        hsvColor.set(value = 1F)
        fireColorListener(shouldNotifyClient, HuePickerActionType.TYPE_NONE)
    }

    private fun fireColorListener(
        shouldNotifyClient: Boolean,
        actionType: HuePickerActionType
    ) {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX fireColorListener()")
        // A stored touch position wins, even when the colour was just set through setRgbValue. The
        // colour-derived position applies only before any move or tap, or after initialPosition.
        val position = userControlledThumbPosition
            ?:calculateMovingPosition(hsvColor)
        colorPointChangeListener?.invoke(
            position,
            actionType,
            hsvColor,
            shouldNotifyClient
        )
    }

    /**
     * Re-set the initial position to currently view position
     *
     * @param color the HsvColor
     */
    fun initialPosition(color: HsvColor): ThumbPosition {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX initialPosition()")
        // Clearing the touch position lets later fireColorListener calls place the thumb from the
        // colour again.
        userControlledThumbPosition = null
        hsvColor.set(color.hue, color.saturation, 1F)
        return calculateMovingPosition(hsvColor)
    }

    /**
     * if the user controls the color change then
     * we have recalculate and then set the position of scroller
     *
     * @param colorPointX X
     * @param colorPointY Y
     */
    private fun setUserControlledThumbPosition(colorPointX: Float, colorPointY: Float) {
        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX setUserControlledThumbPosition() > colorPointX=$colorPointX  colorPointY=$colorPointY")
        // A second inside check, so this method never stores a point outside the wheel.
        if (!isPointInsideCircle(colorPointX, colorPointY)) {
            Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX setUserControlledThumbPosition() > point not inside circle")
            return
        }

        val thumbX = colorPointX - thumbWidth / 2
        val thumbY = colorPointY - thumbHeight

        Timber.tag(ColorHueWheel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("XXX setUserControlledThumbPosition() > thumbX=$thumbX  thumbY=$thumbY")
        userControlledThumbPosition = ThumbPosition(x = thumbX, y = thumbY)
    }

    /**
     * Top-left corner of the thumb in this view's coordinates.
     */
    data class ThumbPosition(var x: Float, var y: Float)

    /**
     * Layout params sized to the thumb
     */
    fun getThumbLayoutParams(): FrameLayout.LayoutParams {
        /**
         * Uses the styled thumb size, the same size the position offsets subtract.
         */
        return FrameLayout.LayoutParams(thumbWidth, thumbHeight)
    }

    fun getRgbValue(): Int {
        return hsvColor.rgb
    }
}

/**
 * The Display P3 space that computeShader converts the hue colours into.
 */
internal val colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
