/*
 * Draws a hue wheel with one draggable thumb for each colour in a list, and keeps the selected
 * thumb, its HsvColor entry and the wheel in step. The touch listener and movePointer send
 * positions to the wheel. The wheel reports the resolved colour back through
 * onColorPointListenerInvoked, which stores hue and saturation, recolours and moves the thumb, and
 * may notify colorChangeListener. setColorList must run before touches do anything, because the
 * listener returns early while no thumb is selected or the list is empty. hsvColorList and
 * thumbList are kept index-aligned, and selectedPosition indexes both.
 */
package com.daltanor.bianca.ui.settings.chroma.views.hue

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.util.hideKeyboard
import com.daltanor.bianca.util.isOnUiThread

import timber.log.Timber

import kotlin.math.abs
import kotlin.math.max

/**
 * FrameLayout whose first child is the wheel; the thumbs are added on top of it so they draw over
 * it.
 */
class MultiHuePicker @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var hasFocus = false
    private var mFocusListener: (() -> Unit)? = null

    /**
     * One entry per thumb, same index as thumbList; brightness (value) is kept here, and the wheel
     * only supplies hue and saturation.
     */
    private var hsvColorList = ArrayList<HsvColor>()
    private var thumbList = ArrayList<ColorHueThumb>()
    private var colorWheel: ColorHueWheel? = null
    /**
     * Thumb that wheel updates are applied to; null until the first thumb is added.
     */
    private var selectedPointer: ColorHueThumb? = null
    private var selectedPosition = 0
    /**
     * Only the x coordinate is stored, so isTap measures horizontal drift alone.
     */
    private var motionEventDownX = 0f
    /**
     * Set on ACTION_DOWN; if the gesture began outside both the wheel circle and the thumb's
     * bounds, moves are ignored.
     */
    private var isPointInsideCircle = false
    /**
     * True from ACTION_DOWN until ACTION_UP, and also the touch listener's return value, so the
     * view keeps receiving the rest of the gesture.
     */
    private var startDown: Boolean = false
    private val viewConfig: ViewConfiguration =
        ViewConfiguration.get(context)
    private var translator: ValueAnimator? = null
    private var startMoving = true
    /**
     * While true, touches inside the thumb's starting rect are not sent to the wheel; the first
     * move that leaves it clears this for the rest of the gesture.
     */
    private var needTocHeckPointerBounds = true
    /**
     * Thumb bounds captured at ACTION_DOWN: from the thumb's x,y to its right and bottom offset by
     * that same x,y.
     */
    private var rect: Rect? = null

    /**
     * Arguments are the colour with stored brightness, the full-brightness base colour, the thumb
     * index and a persist flag.
     */
    var colorChangeListener: ((finalColor: Int, baseColor: Int, position: Int, persistColor: Boolean) -> Unit)? =
        null

    /**
     * Scales the selected thumb from 1 to 1.35.
     */
    private val translateUp: ValueAnimator? = ValueAnimator.ofFloat(1f, 1.35f)
        .apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 150
            addUpdateListener(MultiHueAnimatorUpdateListener(this, this@MultiHuePicker, 0))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    selectedPointer?.run {
                        // Pivot at the bottom edge, so the scaling is anchored at the thumb's
                        // base.
                        pivotY = selectedPointer!!.measuredHeight.toFloat()
                    }
                    isAnimUp = true
                    selectedPointer?.setScale(1.35f, 1.35f, this@apply.isRunning)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    /**
     * Declared after translateUp, but only written from the animators' start callbacks, which run
     * after construction.
     */
    private var isAnimUp = false

    /**
     * Reverse of translateUp, from 1.35 back to 1 with a bounce.
     */
    private val translateDown: ValueAnimator? = ValueAnimator.ofFloat(1.35f, 1f)
        .apply {
            interpolator = BounceInterpolator()
            duration = 150
            addUpdateListener(MultiHueAnimatorUpdateListener(this, this@MultiHuePicker, 1))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    selectedPointer?.run {
                        pivotY = selectedPointer!!.measuredHeight.toFloat()
                    }
                    selectedPointer?.setScale(
                        1.35f,
                        1.35f, false
                    )
                    isAnimUp = false
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }

    init {
        setPadding(0, 0, 0, 0)
        // The wheel is added before any thumb, so the thumbs stay above it in the child order.
        colorWheel = ColorHueWheel(context, attrs)
        addView(colorWheel)
        // Every colour change the wheel resolves goes through onColorPointListenerInvoked.
        colorWheel?.colorPointChangeListener = { position, actionType, hsvColor, shouldNotifyClient ->
            onColorPointListenerInvoked(position, actionType, hsvColor, shouldNotifyClient)
        }
        colorWheel?.setOnSizeChangedListener(object : ColorHueWheel.OnSizeChangedListener {
            override fun onSizeChanged() {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                    .v("XXX onSizeChanged()")
                // Thumb positions depend on the wheel's size, so all thumbs are placed again from
                // their own HsvColor after a resize.
                for (thumb in thumbList) {
                    colorWheel?.initialPosition(thumb.hsv)?.let { position ->
                        thumb.x = position.x
                        thumb.y = position.y
                    }
                }
            }
        })
        // Thumbs are neither clickable nor focusable, so touches on them reach this listener.
        setOnTouchListener(genOnTouchListener())
    }

    fun onTranslateUpUpdate(animation: ValueAnimator) {
        // The animated value is read through its string form, and the same scale is applied on
        // both axes.
        val value = animation.animatedValue.toString().toFloat()
        selectedPointer?.scaleX = value
        selectedPointer?.scaleY = value
    }

    fun onTranslateDownUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue.toString().toFloat()
        selectedPointer?.scaleX = value
        selectedPointer?.scaleY = value
    }


    /** Animation from tap point to target to move the pointer from target point to tap point **/
    private fun animateThumbOnTap(startX: Float, endX: Float, startY: Float, endY: Float) {

        // The thumb jumps one twenty-fifth of the way at once, then animates the rest over 200 ms;
        // for a move from x=0 to x=100 it is placed at 4 and animated from 4 to 100.
        val duration = 200L
        val frames = 25f
        val incrementX = (endX - startX) / frames
        val incrementY = (endY - startY) / frames

        val firstX = startX + incrementX
        val firstY = startY + incrementY

        selectedPointer?.x = firstX
        selectedPointer?.y = firstY

        val xHolder = PropertyValuesHolder.ofFloat("x", firstX, endX)
        val yHolder = PropertyValuesHolder.ofFloat("y", firstY, endY)
        val scaleUp = PropertyValuesHolder.ofFloat("scale", 1f, 1.35f)

        // A running animation is cancelled so two animators never write the thumb position at the
        // same time.
        translator?.run { this.cancel() }

        translator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder, scaleUp)
            .apply {
                this.duration = duration
                this.interpolator = DecelerateInterpolator()
                // Only the x and y holders are read back in the update callback.
                addUpdateListener(::updateThumbOnTapAnimation)
            }
        translator?.start()

    }

    private fun updateThumbOnTapAnimation(animation: ValueAnimator) {
            selectedPointer?.run {
                x = animation.getAnimatedValue("x") as Float
                y = animation.getAnimatedValue("y") as Float
                // Pivot is kept at the bottom edge while the thumb travels.
                pivotY = selectedPointer!!.measuredHeight.toFloat()
            }
    }

    private fun genOnTouchListener(): OnTouchListener = OnTouchListener { _, event ->

        val pointer = selectedPointer ?: return@OnTouchListener false

        // Nothing is selectable before setColorList has filled the list.
        if (hsvColorList.size == 0) {
            // Early exit
            return@OnTouchListener false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("chroma ACTION_DOWN")
                startDown = true
                motionEventDownX = event.x
                // Each new gesture begins with the thumb-bounds check active again.
                needTocHeckPointerBounds = true
                val x = pointer.x.toInt()
                val y = pointer.y.toInt()
                val px = pointer.right + pointer.x.toInt()
                val py = pointer.bottom + pointer.y.toInt()
                setRect(Rect(x, y, px, py))
                // A press that lands on the thumb counts as valid even when it is outside the
                // wheel circle.
                val checkWithInLimit = if (needTocHeckPointerBounds)
                    rect?.contains(event.x.toInt(), event.y.toInt()) ?: false else false
                isPointInsideCircle =
                    colorWheel!!.isPointInsideCircle(event.x, event.y) || checkWithInLimit
                // The focus listener is called on every press, before the gesture is resolved.
                mFocusListener?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("chroma ACTION_MOVE isAnimUp $isAnimUp ")
                // Events within the tap timeout and touch slop are left for ACTION_UP to treat as
                // a tap.
                if (!isTap(event)) {
                    val checkWithInLimit = if (needTocHeckPointerBounds)
                        rect?.contains(event.x.toInt(), event.y.toInt()) ?: false else false
                    Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                        .v("view ACTION_MOVE isAnimUp $isAnimUp needTocHeckPointerBounds $needTocHeckPointerBounds checkWithInLimit $checkWithInLimit")
                    // The wheel does not react until the finger leaves the thumb's starting
                    // bounds; after that, the check is turned off so later moves pass even over
                    // the old bounds.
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
            MotionEvent.ACTION_UP -> {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("chroma ACTION_UP")
                // A gesture whose moves reached the wheel ends by reporting the final colour with
                // persist set.
                if (startDown && !needTocHeckPointerBounds)
                    colorChangeListener?.invoke(
                        hsvColorList[selectedPosition].rgb,
                        getEndColor(selectedPosition),
                        selectedPosition,
                        true
                    )
                // With the check still active, a tap on the thumb itself does not relocate it.
                val checkWithInLimit =
                    if (needTocHeckPointerBounds) rect?.contains(
                        event.x.toInt(),
                        event.y.toInt()
                    ) ?: false else false
                if (isTap(event) && !checkWithInLimit) {
                    colorWheel!!.updateColorOnMotionOnTap(event)
                }
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                    .v("view ACTION_UP isAnimUp $isAnimUp needTocHeckPointerBounds $needTocHeckPointerBounds checkWithInLimit $checkWithInLimit")
                // Resetting startDown makes this ACTION_UP return false.
                startDown = false
                needTocHeckPointerBounds = true
            }
        }
        startDown
    }

    /**
     * Same hue and saturation at value 1, the base colour reported next to the stored colour.
     */
    private fun getEndColor(np: Int): Int {
        return HsvColor(hsvColorList[np].hue, hsvColorList[np].saturation, 1f).rgb
    }

    private fun getRgbValue(): Int = colorWheel?.getRgbValue() ?: 0

    private fun isTap(event: MotionEvent): Boolean {
        val timeDelta = event.eventTime - event.downTime
        val distanceX = abs(event.x - motionEventDownX)
        // Both the elapsed time and the horizontal drift must stay under the platform thresholds.
        return timeDelta < ViewConfiguration.getTapTimeout()
                && distanceX < viewConfig.scaledTouchSlop
    }

    /** Triggered when the hue wheel changes the color of a thumb **/
    internal fun onColorPointListenerInvoked(
        position: ColorHueWheel.ThumbPosition,
        actionType: HuePickerActionType,
        hsvColor: HsvColor,
        shouldNotifyClient: Boolean
    ) {
        Timber.tag(MultiHuePicker::class.java.simpleName).v("XXX onColorPointListenerInvoked()")
        // The stored brightness is kept and only hue and saturation come from the wheel; any
        // exception in this path is caught and dropped.
        try {
            if (hsvColorList.size != 0)
                hsvColorList[selectedPosition] =
                    HsvColor(hsvColor.hue, hsvColor.saturation, hsvColorList[selectedPosition].value)
            selectedPointer?.run {
                // The thumb shows the wheel's colour, hsvColor.rgb, not the brightness-adjusted
                // stored one.
                updateSelectorColor(selectedPointer!!, hsvColor.rgb, true)
            }
            // Moves and no-action updates place the thumb directly; any other type, such as a tap
            // or joystick input, animates it there.
            updatePointerLayoutParams(position, actionType)
            // The client gets the stored colour (wheel hue and saturation with the kept value) and
            // the wheel's own colour.
            if (shouldNotifyClient) {
                colorChangeListener?.invoke(
                    hsvColorList[selectedPosition].rgb,
                    hsvColor.rgb,
                    selectedPosition,
                    true
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Detaches every thumb view and empties both lists, so the index alignment starts again from
     * zero.
     */
    private fun removeAllThumbs() {
        for (i in 0 until thumbList.size) {
            removeView(thumbList[i])
        }
        thumbList.clear()
        selectedPosition = 0
        hsvColorList.clear()
        hsvColorList = ArrayList<HsvColor>()
    }

    private fun setRgbValue(color: Int, persistColor: Boolean) =
        colorWheel?.setRgbValue(color, persistColor)

    private fun setSelectedPointer(pointer: ColorHueThumb?) {
        Timber.tag(MultiHuePicker::class.java.simpleName).v("chroma setSelectedPointer()")
        // The tag holds the thumb's index, set in addColorSelector.
        val position: Int = pointer?.tag as Int
        selectedPointer = pointer
        selectedPosition = position
        pointer?.bringToFront()
        // Selecting a thumb notifies the client with persist set, but only once a colour entry
        // exists.
        if (hsvColorList.size > 0) {
            colorChangeListener?.invoke(
                hsvColorList[selectedPosition].rgb,
                getEndColor(selectedPosition),
                selectedPosition,
                true
            )
        }

        // do a haptic feedback when a thumb gains focus
        selectedPointer?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun updatePointerLayoutParams(
        thumbPosition: ColorHueWheel.ThumbPosition,
        actionType: HuePickerActionType
    ) {
        Timber.tag(MultiHuePicker::class.java.simpleName)
            .v("XXX updatePointerLayoutParams() > new position: thumbX=${thumbPosition.x}  thumbY= ${thumbPosition.y}")
        selectedPointer?.run {
            when (actionType) {
                // TYPE_NONE comes from the wheel's own updates and TYPE_MOVE from drags; both are
                // placed directly.
                HuePickerActionType.TYPE_MOVE, HuePickerActionType.TYPE_NONE -> {
                    x = thumbPosition.x
                    y = thumbPosition.y
                }
                else -> animateThumbOnTap(this.x, thumbPosition.x, this.y, thumbPosition.y)
            }
        }
    }

    private fun updateSelectorColor(
        selectedView: ColorHueThumb,
        displayColor: Int,
        persistColor: Boolean
    ) {
        // Only the display colour is applied; persistColor is not read.
        selectedView.indicatorColor = displayColor
    }

    /**
     * Must be called after the HsvColor at position has been added to hsvColorList, because
     * setSelectedPointer reads that entry.
     */
    fun addColorSelector(position: Int, hsv: HsvColor, count: Int) {
        Timber.tag(MultiHuePicker::class.java.simpleName).v("XXX addColorSelector()")
        val selector = ColorHueThumb(context)
        // The thumb's index is shown only when there is more than one thumb.
        selector.showPointerCount(count > 1, position)
        selector.tag = position
        selector.bringToFront()

        // get layout params from the hue wheel
        selector.layoutParams = colorWheel?.getThumbLayoutParams()

        selector.hsv = hsv
        // Not focusable or clickable, so touches fall through to this view's touch listener.
        selector.isFocusable = false
        selector.isClickable = false
        selector.hasFocus = hasFocus
        // Selecting here notifies colorChangeListener once for each added thumb.
        setSelectedPointer(selector)
        addView(selector)
        thumbList.add(selector)
        // Placed from its own HsvColor; onSizeChanged places it again once the wheel knows its
        // size.
        colorWheel?.initialPosition(hsv)?.let {
            Timber.tag(MultiHuePicker::class.java.simpleName)
                .v("XXX addColorSelector initialPosition: x=${it.x} y=${it.y}")
            selector.x = it.x
            selector.y = it.y
        }
    }

    fun getColorAtPosition(position: Int): Int = hsvColorList[position].rgb

    /**
     * Returns 0 when there are no colours, and black when the second thumb is selected and muted.
     */
    fun getCurrentColor(): Int {
        if (hsvColorList.isEmpty())
            return 0

        if (selectedPosition == 1 && thumbList[selectedPosition].thumbIsMuted) {
            return Color.BLACK
        }
        return hsvColorList[selectedPosition].rgb
    }

    fun getHasFocus(): Boolean {
        return hasFocus
    }

    fun getRect(): Rect? {
        return rect
    }

    /** Moves the thumb in x and y axis, according to joystick input **/
    fun movePointer(xAxisValue: Float, yAxisValue: Float) {
        // Must run on the UI thread because it moves views; otherwise it throws.
        if (!isOnUiThread()) {
            throw RuntimeException("this function must be run on UI thread")
        }
        // Axis values are scaled by 40 px; for example, 0.5 on x moves the target 20 px right.
        val speedTweak = 40
        val offsetAxisY = yAxisValue * speedTweak
        val offsetAxisX = xAxisValue * speedTweak
        selectedPointer!!.run {
            val x = this.x.toInt()
            val y = this.y.toInt()
            val px = this.right + this.x.toInt()
            val py = this.bottom + this.y.toInt()
            Rect(x, y, px, py).run {
                // The target starts at the thumb's horizontal centre and bottom edge; with x=100
                // and right=40, centerX is 100 + 40/2 = 120.
                val centerX = (this.right - this.left) / 2 + this.left
                val bottomY = this.bottom
                var targetX = centerX + offsetAxisX
                var targetY = bottomY + offsetAxisY
                colorWheel!!.let {
                    // A target outside the wheel is pulled onto the circle's edge, so joystick
                    // input never leaves the wheel.
                    if (!it.isPointInsideCircle(targetX, targetY)) {
                        val newPositionXY = it.getPointOnEdgeOfCircle(targetX, targetY)
                        targetX = newPositionXY.first
                        targetY = newPositionXY.second
                    }
                    // TYPE_JOYSTICK reaches updatePointerLayoutParams through the wheel callback,
                    // so the thumb animates to its new spot.
                    it.updateColorOnMotionOnMove(
                        targetX,
                        targetY,
                        HuePickerActionType.TYPE_JOYSTICK
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The larger packed measure spec, mode bits included, is passed for both dimensions,
        // giving a square view.
        val size = max(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size, size)
    }


    fun onSliderChanged(intensityLevel: Int) {
        Timber.tag(MultiHuePicker::class.java.simpleName)
            .v("multi color onSliderChanged  intensity $intensityLevel")
        // A 0 to 255 slider level is mapped to brightness in place; for example, 255 gives 1.0 and
        // 128 gives about 0.502.
        hsvColorList[selectedPosition].value = (intensityLevel / 255.0f)
    }

    /**
     * Restores brightness with the same 0 to 255 mapping as onSliderChanged.
     */
    fun revokeMute(intensity: Int) {
        hsvColorList[selectedPosition].value = (intensity / 255.0f)
    }

    fun selectedPosition(): Int = selectedPosition

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // Alpha, enabled state and visibility are passed on to the child views, because the wheel
        // does its own drawing and touch handling.
        colorWheel?.alpha = alpha
    }

    /**
     * show multi-thumb of different color.
     */
    fun setColorList(hsvColors: ArrayList<HsvColor>, selectedColorPosition: Int = 0) {
        // hsvColors must be non-empty and selectedColorPosition a valid index in it, or the
        // thumbList lookup below throws.
        Timber.tag(MultiHuePicker::class.java.simpleName).v("XXX setColorList()")
        removeAllThumbs()
        selectedPosition = selectedColorPosition
        // Every addColorSelector call reselects its thumb, so the requested position is set again
        // after the loop.
        for (i in hsvColors.indices) {
            hsvColorList.add(hsvColors[i])
            addColorSelector(i, hsvColors[i], hsvColors.size)
        }
        selectedPosition = selectedColorPosition
        // Assigned directly rather than through setSelectedPointer, so this final choice sends no
        // client notification and no haptic feedback.
        selectedPointer = thumbList[selectedPosition]
        // Moves the wheel to the selected colour without asking to persist it.
        setRgbValue(hsvColors[selectedPosition].rgb, false)
        selectedPointer?.bringToFront()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        colorWheel?.isEnabled = enabled
    }

    fun setFocusListener(listener: () -> Unit) {
        mFocusListener = listener
    }

    fun setHasFocus(value: Boolean) {
        Timber.tag(MultiHuePicker::class.java.simpleName).v("MultiHuePicker > hasFocus = $value")
        hasFocus = value
        // Only the selected thumb gets the new focus state; the others keep what they had.
        selectedPointer?.hasFocus = hasFocus
        if (hasFocus) {
            hideKeyboard(context, this)
        }
    }

    fun setRect(rect: Rect?) {
        this.rect = rect
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        colorWheel?.visibility = visibility
        // Thumbs follow the picker's visibility as well as the wheel.
        thumbList.forEach { it.visibility = visibility }
    }

    /**
     * The mute flag on the second thumb is what getCurrentColor checks; it needs at least two
     * thumbs.
     */
    private fun setSecondThumbToMute(color: Int, mute: Boolean) {
        thumbList[1].thumbIsMuted = mute
        thumbList[1].contentDescription = "MUTE"
    }
}
