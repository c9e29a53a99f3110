/*
 * Hosts a ColorHueWheel plus one ColorHueThumb per color, and lets the user set the hue and
 * saturation of whichever thumb is selected. Touches on this layout are sorted into taps and
 * drags, and into touches inside the wheel or on the thumb, then passed to the wheel. The wheel
 * answers through onColorPointListenerInvoked, which writes the new color into hsvColorList at
 * selectedPosition, recolors and moves the selected thumb, and may notify colorChangeListener.
 * hsvColorList is filled only by setColorList, and until then touches are ignored. movePointer
 * feeds joystick-style input into the same path, and a wheel resize re-places every thumb from its
 * hsv.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma.hue

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.ui.settings.chroma.views.hue.ColorHueThumb
import com.daltanor.bianca.ui.settings.chroma.views.hue.ColorHueWheel
import com.daltanor.bianca.ui.settings.chroma.views.hue.HuePickerActionType
import com.daltanor.bianca.util.hideKeyboard
import com.daltanor.bianca.util.isOnUiThread
import kotlin.math.max
import timber.log.Timber

// Logs with the given tag, or the dev tag when no tag is available
private fun logVerbose(tag: String?, message: String) {
    // Timber.tag applies only to the next log call on this thread, so it must come right before
    // Timber.v.
    Timber.tag(tag ?: BiancaDebugTree.LogTag.Dev.tag)
    Timber.v(message)
}

class M3MultiHuePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Set to true on each ACTION_DOWN and cleared by the first move that drags the wheel. While it
     * is true, a touch inside rect counts as a touch on the thumb. On ACTION_UP, a false value
     * marks the gesture as a drag whose final color must be reported.
     */
    private var needTocHeckPointerBounds: Boolean = true
    /**
     * onTouch returns this flag, so the gesture is claimed only after this view has seen its
     * ACTION_DOWN.
     */
    private var startDown: Boolean = false
    /**
     * The selected thumb's bounds, captured on ACTION_DOWN. Left and top come from x and y, right
     * is right + x, and bottom is bottom + y.
     */
    var rect: Rect? = null
    private var motionEventDownX: Float = 0f
    var colorChangeListener: ((startColor: Int, endColor: Int, position: Int, hasFinished: Boolean) -> Unit)? =
        null
    private var selectedPointer: ColorHueThumb? = null
    /**
     * Indexes both hsvColorList and thumbList, whose entries are matched by position.
     */
    private var selectedPosition = 0
    /**
     * The wheel changes only hue and saturation here; each entry keeps its own value.
     */
    private var hsvColorList: ArrayList<HsvColor> = arrayListOf()
    private var thumbList: ArrayList<ColorHueThumb> = arrayListOf()
    /**
     * The single tap animation; a new tap cancels it before starting another.
     */
    private var translator: ValueAnimator? = null

    /**
     * Decided on ACTION_DOWN; later moves drag the wheel only when the gesture began inside the
     * wheel circle or on the thumb.
     */
    private var isPointInsideCircle = false

    private val viewConfig = ViewConfiguration.get(getContext())

    private var startMoving = true
    private var colorWheel: ColorHueWheel? = null

    init {
        // With no padding, the wheel and the thumbs share this layout's origin, so wheel positions
        // can be assigned to thumb x and y unchanged.
        setPadding(0, 0, 0, 0)
        colorWheel = ColorHueWheel(context, attrs)
        // The wheel is added first, so thumbs added later are drawn above it.
        addView(colorWheel)
        colorWheel?.colorPointChangeListener = ::onColorPointListenerInvoked
        colorWheel?.setOnSizeChangedListener(object :
            ColorHueWheel.OnSizeChangedListener {
            // After the wheel resizes, each thumb's hsv is turned back into a position, set
            // directly on that thumb so no animation runs.
            override fun onSizeChanged() {
                logVerbose(this::class.simpleName, "XXX onSizeChanged()")
                thumbList.forEach { colorSelector ->
                    colorWheel?.initialPosition(colorSelector.hsv)
                        ?.let { thumbPosition ->
                            colorSelector.x = thumbPosition.x
                            colorSelector.y = thumbPosition.y
                        }
                }
            }
        })

        colorWheel?.isFocusableInTouchMode = true
        // Focus on the picker is mirrored onto the selected thumb, and gaining focus hides the
        // soft keyboard.
        setOnFocusChangeListener { _, hasFocus ->
            logVerbose(BiancaDebugTree.LogTag.Dev.tag, "chroma M3MultiHuePicker > onFocusChanged = $hasFocus")
            selectedPointer?.hasFocus = hasFocus
            if (hasFocus) {
                hideKeyboard(context, this@M3MultiHuePicker)
            }
        }
        setOnTouchListener(genOnTouchListener())
    }

    /**
     * Moves the thumb at once 1/25 of the way to the target, then animates the rest over 200 ms
     * with deceleration. For example, startX 0 and endX 100 put the thumb at 4, and it then glides
     * from 4 to 100.
     */
    private fun animateThumbOnTap(startX: Float, endX: Float, startY: Float, endY: Float) {
        val totalInterpolationStep = 25
        val stableStartCenterY = startY
        val currentStartCenterY: Float =
            (stableStartCenterY + (endY - stableStartCenterY) / totalInterpolationStep)
        val stableStartCenterX = startX
        val currentStartCenterX: Float =
            (stableStartCenterX + (endX - stableStartCenterX) / totalInterpolationStep)

        selectedPointer?.let {
            it.x = currentStartCenterX
            it.y = currentStartCenterY
        }
        val holderEndX = PropertyValuesHolder.ofFloat("x", currentStartCenterX, endX)
        val holderEndY = PropertyValuesHolder.ofFloat("y", currentStartCenterY, endY)
        val holderEndScale = PropertyValuesHolder.ofFloat("scale", 1f, 1.35f)
        // Cancelling first keeps two animators from writing the same thumb's position.
        translator?.cancel()
        translator = ValueAnimator.ofPropertyValuesHolder(holderEndX, holderEndY, holderEndScale)
        translator?.duration = 200
        translator?.interpolator = DecelerateInterpolator()
        // Each frame copies the animated x and y onto the thumb and keeps its vertical pivot at
        // the bottom edge.
        translator?.addUpdateListener { valueAnimator: ValueAnimator ->
            selectedPointer?.let {
                it.x = valueAnimator.getAnimatedValue("x") as Float
                it.y = valueAnimator.getAnimatedValue("y") as Float
                it.pivotY = it.measuredHeight.toFloat()
            }
        }
        translator?.start()
    }

    /**
     * Handles ACTION_DOWN, ACTION_MOVE and ACTION_UP on the wheel and the selected thumb.
     */
    private fun genOnTouchListener(): OnTouchListener {
        return object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Until colors are loaded and a thumb is selected, returning false lets the event
                // go elsewhere.
                if (null == selectedPointer || hsvColorList.size == 0) {
                    return false
                }
                this@M3MultiHuePicker.requestFocusExt()
                selectedPointer?.hasFocus = true
                when (event.action) {
                    (MotionEvent.ACTION_DOWN) -> {
                        logVerbose(this::class.simpleName, "chroma ACTION_DOWN")
                        startDown = true
                        motionEventDownX = event.x
                        needTocHeckPointerBounds = true
                        selectedPointer?.let {
                            rect = Rect(
                                it.x.toInt(),
                                it.y.toInt(),
                                it.right + it.x.toInt(),
                                it.bottom + it.y.toInt()
                            )
                        }
                        // The down counts as a start of dragging when it lands inside the wheel
                        // circle or inside the thumb's rect.
                        val checkWithInLimit =
                            needTocHeckPointerBounds && rect?.contains(
                                event.x.toInt(),
                                event.y.toInt()
                            ) == true
                        isPointInsideCircle = colorWheel!!.isPointInsideCircle(event.x, event.y) || checkWithInLimit
                    }

                    (MotionEvent.ACTION_UP) -> {
                        logVerbose(this::class.simpleName, "chroma ACTION_UP")
                        // A drag took place in this gesture, so the final color is reported: the
                        // stored rgb, plus the same hue and saturation at full value.
                        if (startDown && !needTocHeckPointerBounds) {
                            colorChangeListener?.invoke(
                                hsvColorList[selectedPosition].rgb,
                                getEndColor(selectedPosition),
                                selectedPosition,
                                true
                            )
                        }
                        val checkWithInLimit =
                            needTocHeckPointerBounds && rect?.contains(
                                event.x.toInt(),
                                event.y.toInt()
                            ) == true
                        // A quick, short tap that misses the thumb sends the tapped point to the
                        // wheel, which then moves the color there.
                        if (isTap(event) && !checkWithInLimit) {
                            colorWheel!!.updateColorOnMotionOnTap(event)
                        }
                        logVerbose(this::class.simpleName, "view ACTION_UP isAnimUp $isAnimUp needTocHeckPointerBounds $needTocHeckPointerBounds checkWithInLimit $checkWithInLimit")
                        startDown = false
                        needTocHeckPointerBounds = true
                    }

                    (MotionEvent.ACTION_MOVE) -> {
                        logVerbose(this::class.simpleName, "chroma ACTION_MOVE isAnimUp $isAnimUp ")
                        // Moves that still count as a tap are ignored, so jitter right after the
                        // down does not shift the thumb.
                        if (!isTap(event)) {
                            val checkWithInLimit =
                                needTocHeckPointerBounds && rect?.contains(
                                    event.x.toInt(),
                                    event.y.toInt()
                                ) == true

                            logVerbose(this::class.simpleName, "view ACTION_MOVE isAnimUp $isAnimUp needTocHeckPointerBounds $needTocHeckPointerBounds checkWithInLimit $checkWithInLimit")

                            // While the finger is still inside the thumb's rect, nothing moves.
                            // The first move outside it clears needTocHeckPointerBounds, which
                            // keeps checkWithInLimit false for the rest of the gesture, so every
                            // later move drags even back over the thumb.
                            if (startMoving && !checkWithInLimit && isPointInsideCircle) {
                                needTocHeckPointerBounds = false
                                startMoving = true
                                colorWheel!!.updateColorOnMotionOnMove(
                                    event.x,
                                    event.y,
                                    HuePickerActionType.TYPE_MOVE
                                )
                            }
                        }
                    }
                }
                return startDown
            }
        }
    }

    /**
     * Keeps the stored hue and saturation and forces value to 1.0; a stored value of 0.4 gives the
     * same color at full brightness.
     */
    private fun getEndColor(selectedPosition: Int): Int = HsvColor(
        hsvColorList[selectedPosition].hue,
        hsvColorList[selectedPosition].saturation,
        1.0f
    ).rgb

    /**
     * Time since the down must be under the tap timeout and horizontal distance under the touch
     * slop; vertical movement is not checked.
     */
    private fun isTap(event: MotionEvent): Boolean {
        return (event.eventTime - event.downTime < ViewConfiguration.getTapTimeout()
                && Math.abs(event.x - motionEventDownX) < viewConfig.scaledTouchSlop)
    }

    private fun onColorPointListenerInvoked(
        thumbPosition: ColorHueWheel.ThumbPosition,
        actionType: HuePickerActionType,
        hsv: HsvColor,
        hasFinished: Boolean
    ) {
        logVerbose(M3MultiHuePicker::class.simpleName, "XXX onColorPointListenerInvoked()")
        try {
            if (hsvColorList.size != 0) {
                // Only hue and saturation come from the wheel; the stored value is kept.
                hsvColorList[selectedPosition] =
                    HsvColor(
                        hsv.hue,
                        hsv.saturation,
                        hsvColorList[selectedPosition].value
                    )
            }

            // The thumb shows the wheel's color, while the listener below receives the stored
            // color as its start and the wheel's color as its end.
            updateSelectorColor(selectedPointer, hsv.rgb, true)
            updatePointerLayoutParams(thumbPosition, actionType)
            if (hasFinished) {
                colorChangeListener?.invoke(
                    hsvColorList[selectedPosition].rgb,
                    hsv.rgb,
                    selectedPosition,
                    true
                )
            }
        } catch (e: Exception) {
            // selectedPosition may be out of range; ignored
        }
    }

    /**
     * Removes only the thumb views, so the wheel stays. It also resets the index and the color
     * list so setColorList can rebuild them.
     */
    private fun removeAllThumbs() {
        for (i in 0 until thumbList.size) {
            removeView(thumbList[i])
        }
        thumbList.clear()
        selectedPosition = 0
        hsvColorList.clear()
        hsvColorList = arrayListOf()
    }

    private fun setRgbValue(rgbValue: Int, hasFinished: Boolean) {
        colorWheel?.setRgbValue(rgbValue, hasFinished)
    }

    private fun setSelectedPointer(view: ColorHueThumb?) {
        logVerbose(M3MultiHuePicker::class.simpleName, "chroma setSelectedPointer()")
        // The tag holds the index given in addColorSelector; a missing or non-Int tag makes this
        // cast throw.
        val position = view?.tag as Int
        this.selectedPointer = view
        this.selectedPosition = position
        view?.bringToFront()

        // Called from addColorSelector, so while setColorList runs each new thumb is briefly
        // selected and reported with its own index.
        if (hsvColorList.isNotEmpty()) {
            colorChangeListener?.invoke(
                hsvColorList[selectedPosition].rgb, getEndColor(
                    selectedPosition
                ), selectedPosition, true
            )
        }
        selectedPointer?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun updatePointerLayoutParams(
        thumbPosition: ColorHueWheel.ThumbPosition,
        actionType: HuePickerActionType
    ) {
        logVerbose(M3MultiHuePicker::class.simpleName, "XXX updatePointerLayoutParams() > new position: thumbX=${thumbPosition.x}  thumbY= ${thumbPosition.y}")
        selectedPointer?.let {
            // TYPE_MOVE and TYPE_NONE place the thumb directly; any other type animates it from
            // its current spot.
            when (actionType) {
                HuePickerActionType.TYPE_MOVE,
                HuePickerActionType.TYPE_NONE,
                -> {
                    it.x = thumbPosition.x
                    it.y = thumbPosition.y
                }

                else -> {
                    animateThumbOnTap(
                        it.x,
                        thumbPosition.x,
                        it.y,
                        thumbPosition.y
                    )
                }
            }
        }
    }

    private fun updateSelectorColor(
        selectorPointer: ColorHueThumb?,
        color: Int,
        hasStroke: Boolean
    ) {
        selectorPointer?.let {
            it.indicatorColor = color
        }
    }

    /**
     * Thumbs are neither focusable nor clickable, so touches reach this layout's listener. With
     * more than one color, each thumb shows its index. The position is set after addView;
     * onSizeChanged re-places the thumb once the wheel has a size.
     */
    fun addColorSelector(position: Int, hsv: HsvColor, count: Int) {
        logVerbose(M3MultiHuePicker::class.simpleName, "XXX addColorSelector()")
        ColorHueThumb(context).let {
            it.showPointerCount(count > 1, position)
            it.tag = position
            it.bringToFront()
            it.layoutParams = colorWheel?.getThumbLayoutParams()
            it.hsv = hsv
            it.isFocusable = false
            it.isClickable = false
            setSelectedPointer(it)

            addView(it)
            thumbList.add(it)
            val thumbPosition = colorWheel?.initialPosition(hsv)
            thumbPosition?.let { position ->
                logVerbose(M3MultiHuePicker::class.simpleName, "XXX addColorSelector initialPosition: x=${position.x} y=${position.y}")
                it.x = position.x
                it.y = position.y
            }

        }
    }

    fun isHueFocused(): Boolean {
        return selectedPointer?.hasFocus ?: false
    }

    /**
     * This function must be run on the UI thread
     */
    fun movePointer(xAxisValue:Float, yAxisValue:Float) {
        // Input is scaled by 40, so (0.5, -0.25) moves 20 right and 10 up. The anchor is the
        // thumb's x plus half its right edge, and its y plus its bottom. A target outside the
        // circle is pulled onto its edge before being passed to the wheel as joystick motion.
        if (!isOnUiThread()) throw RuntimeException("this function must be run on UI thread")
        val k = 40
        val vy = yAxisValue * k
        val vx = xAxisValue * k
        selectedPointer!!.let {
            val rect = Rect(it.x.toInt(), it.y.toInt(), it.right + it.x.toInt(), it.bottom + it.y.toInt())
            val posX = rect.left + (rect.right - rect.left)/2
            val posY = rect.bottom
            var newX = posX + vx
            var newY = posY + vy

            if (!colorWheel!!.isPointInsideCircle(newX, newY)) {
                val position = colorWheel!!.getPointOnEdgeOfCircle(newX, newY)
                newX = position.first
                newY = position.second
            }
            colorWheel!!.updateColorOnMotionOnMove(newX, newY, HuePickerActionType.TYPE_JOYSTICK)
        }
    }

    // Measures with the larger of the two specs for both dimensions
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // max compares the packed specs, and the mode bits decide first: EXACTLY beats
        // UNSPECIFIED, which beats AT_MOST, whose bit makes the Int negative. Size decides only
        // when the modes match. Both dimensions get the same spec, so the view is measured square.
        val newWidthMeasureSpec = max(widthMeasureSpec, heightMeasureSpec)
        val newHeightMeasureSpec = max(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // The wheel is kept in step with the container's alpha.
        colorWheel?.alpha = alpha
    }

    /**
     * hsvColors must be non-empty and selectedColorPosition must be in range, or thumbList lookup
     * throws. The loop leaves the last thumb selected, so the selection is set again afterwards.
     * The chosen color is then pushed to the wheel as unfinished.
     */
    fun setColorList(hsvColors: ArrayList<HsvColor>, selectedColorPosition: Int = 0) {
        logVerbose(M3MultiHuePicker::class.simpleName, "XXX setColorList()")
        removeAllThumbs()
        this.selectedPosition = selectedColorPosition
        for (i in hsvColors.indices) {
            hsvColorList.add(hsvColors[i])
            addColorSelector(i, hsvColors[i], hsvColors.size)
        }

        this.selectedPosition = selectedColorPosition
        this.selectedPointer = thumbList[selectedPosition]
        setRgbValue(hsvColors[selectedPosition].rgb, false)
        selectedPointer?.bringToFront()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The wheel is kept in step with the container's enabled state.
        colorWheel?.isEnabled = enabled
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        colorWheel?.visibility = visibility
        // The wheel and every thumb take the same visibility.
        thumbList.forEach { layout ->
            layout.visibility = visibility
        }
    }

    private var isAnimUp = false
}
