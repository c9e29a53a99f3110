/*
 * Scrolls a RecyclerView to a target item so that the item's leading edge ends up at the list's
 * start padding, or offset from it for items after the first. While the target is not laid out,
 * onSeekTargetStep counts an interim distance down along the unit direction vector and starts a
 * new linear run whenever that distance is used up. Once the target view is found, onTargetFound
 * measures the remaining dx and dy and replaces the run with a decelerating scroll. Speed comes
 * from milliseconds per inch (scrollSpeed, or 50 when null) divided by the screen dpi, and it is
 * cached after first use. onStop clears the interim state so the scroller can be started again.
 */
package com.daltanor.bianca.common.ui.focusable

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sqrt

class FocusSmoothScroller(context: Context, private val space: Float, private val firstElementWidth: Float, private val scrollSpeed : Float? = null) :
    RecyclerView.SmoothScroller() {

    val SNAP_TO_START = -1
    val SNAP_TO_ANY = 0
    val SNAP_TO_END = 1
    /**
     * Pixels still to scroll in the current seek run. The sign gives the direction, and zero means
     * the run is used up.
     */
    var interimTargetDy = 0
    var interimTargetDx = 0
    var targetVector: PointF? = null

    private val milliPerInch: Float by lazy {
        scrollSpeed ?: MILLISECONDS_PER_INCH
    }

    val linearInterpolator = LinearInterpolator()
    val decelerateInterpolator = DecelerateInterpolator()
    private val metrics: DisplayMetrics = context.resources.displayMetrics
    private val TARGET_SEEK_EXTRA_SCROLL_RATIO = 1.2f
    private var hasCalculatedMillisPerPixel: Boolean = false
    private var millisPerPixel = 0f

    /**
     * Returns the delta that moves the span viewStart..viewEnd into boxStart..boxEnd. With
     * SNAP_TO_START and view 20..120 in box 0..100, the result is -20. SNAP_TO_ANY returns 0 when
     * the span already fits. Any other preference throws.
     */
    private fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return when (snapPreference) {
            SNAP_TO_START -> boxStart - viewStart
            SNAP_TO_END -> boxEnd - viewEnd
            SNAP_TO_ANY -> {
                val dtStart = boxStart - viewStart
                if (dtStart > 0) {
                    return dtStart
                }
                val dtEnd = boxEnd - viewEnd
                if (dtEnd < 0) {
                    return dtEnd
                }
                return 0
            }
            else -> {
                throw IllegalArgumentException(
                    "snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_"
                )
            }
        }
    }

    /**
     * Returns 0 when there is no layout manager or it cannot scroll horizontally. The view's
     * margins are counted as part of its extent.
     */
    private fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        val layoutManager: RecyclerView.LayoutManager = layoutManager ?: return 0

        if (!layoutManager.canScrollHorizontally()) {
            return 0
        }
        val params = view.layoutParams as RecyclerView.LayoutParams
        val left = layoutManager.getDecoratedLeft(view) - params.leftMargin
        val right = layoutManager.getDecoratedRight(view) + params.rightMargin
        val start = layoutManager.paddingLeft
        val end = layoutManager.width - layoutManager.paddingRight

        //Get the view position
        val position = layoutManager.getPosition(view);

        //If the scrolling view is not the first one, shift its start by the first element's width minus the space between elements
        val shiftFirstElement = if(position > 0) {
            // With firstElementWidth 300, space 20 and left 500, the shifted start is 220. The
            // start-snap delta is then -220, so the view comes to rest 280px (firstElementWidth -
            // space) past the start padding instead of flush with it.
            left - (firstElementWidth - space).toInt()
        } else {
            left
        }

        return calculateDtToFit(shiftFirstElement, right, start, end, snapPreference)
    }

    /**
     * Same measurement on the vertical axis, with no first-element shift.
     */
    private fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        val layoutManager: RecyclerView.LayoutManager = layoutManager ?: return 0
        if (!layoutManager.canScrollVertically()) {
            return 0
        }
        val params = view.getLayoutParams() as RecyclerView.LayoutParams
        val top = layoutManager.getDecoratedTop(view) - params.topMargin
        val bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin
        val start = layoutManager.paddingTop
        val end: Int = layoutManager.height - layoutManager.paddingBottom
        return calculateDtToFit(top, bottom, start, end, snapPreference)
    }

    /**
     * Both axes always snap to the start edge, so calculateDtToFit's SNAP_TO_END and SNAP_TO_ANY
     * branches are never taken from here.
     */
    private fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    private fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    private fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return milliPerInch / displayMetrics.densityDpi
    }

    /**
     * Computed once from the display metrics captured at construction and reused for every later
     * timing call.
     */
    private fun getSpeedPerPixel(): Float {
        if (!hasCalculatedMillisPerPixel) {
            millisPerPixel = calculateSpeedPerPixel(metrics)
            hasCalculatedMillisPerPixel = true
        }
        return millisPerPixel
    }

    /**
     * At 50 ms per inch and 160 dpi this is 0.3125 ms per pixel, so 1000px gives ceil(312.5) = 313
     * ms.
     */
    private fun calculateTimeForScrolling(dx: Int): Int {
        return ceil((abs(dx) * getSpeedPerPixel())).toInt()
    }

    /**
     * Stretches the linear time by dividing it by 0.3356. For example, 313 ms becomes ceil(932.7)
     * = 933 ms.
     */
    private fun calculateTimeForDeceleration(dx: Int): Int {
        return ceil(calculateTimeForScrolling(dx) / 0.3356).toInt()
    }

    /**
     * With no usable direction the scroller jumps straight to the position and stops. Otherwise
     * the interim target is set 10000px along the unit vector, and the action runs 1.2 times that
     * distance (12000px) over 1.2 times the time linear speed needs for 10000px.
     */
    private fun updateActionForInterimTarget(action: Action) {
        val vector = computeScrollVectorForPosition(targetPosition)
        if (vector == null || vector.x == 0f && vector.y == 0f) {
            action.jumpTo(targetPosition)
            stop()
            return
        }
        normalize(vector)
        targetVector = vector
        interimTargetDx = (TARGET_SEEK_SCROLL_DISTANCE_PX * vector.x).toInt()
        interimTargetDy = (TARGET_SEEK_SCROLL_DISTANCE_PX * vector.y).toInt()

        val duration = calculateTimeForScrolling(TARGET_SEEK_SCROLL_DISTANCE_PX)
        val jumpDuration = (duration * TARGET_SEEK_EXTRA_SCROLL_RATIO).toInt()
        action.update(
            (interimTargetDx * TARGET_SEEK_EXTRA_SCROLL_RATIO).toInt(),
            (interimTargetDy * TARGET_SEEK_EXTRA_SCROLL_RATIO).toInt(),
            jumpDuration,
            linearInterpolator
        )
    }

    /**
     * Subtracts the distance just scrolled and returns 0 once the remainder reaches or passes
     * zero. For example, 100 minus 150 gives -50, the product is negative, and the result is 0. A
     * remainder that is already 0 also stays 0.
     */
    private fun clampApplyScroll(tmpDt: Int, dt: Int): Int {
        val before = tmpDt
        val afterTmp = tmpDt - dt
        if (before * afterTmp <= 0) {
            return 0
        }
        return afterTmp
    }

    /**
     * Stops when the list has no children. When both interim remainders are exhausted, a new seek
     * run is queued along the recomputed vector.
     */
    override fun onSeekTargetStep(dx: Int, dy: Int, state: RecyclerView.State, action: Action) {
        if (childCount == 0) {
            stop()
            return
        }
        interimTargetDx = clampApplyScroll(interimTargetDx, dx)
        interimTargetDy = clampApplyScroll(interimTargetDy, dy)
        val afterTmpDy = interimTargetDy
        if (interimTargetDx == 0 && afterTmpDy == 0) {
            updateActionForInterimTarget(action)
        }
    }

    override fun onStart() { }

    override fun onStop() {
        interimTargetDx = 0
        interimTargetDy = 0
        targetVector = null
    }

    /**
     * Both deltas are negated for action.update. With the shift example, dx = -220 becomes a
     * scroll of +220. The time comes from the straight-line distance. When that time is 0, the
     * action is left as it is.
     */
    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
        val dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference())
        val dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference())
        val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
        val time = calculateTimeForDeceleration(distance)
        if (time > 0) {
            action.update(
                -dx,
                -dy,
                time, decelerateInterpolator
            )
        }
    }

    companion object {
        const val TARGET_SEEK_SCROLL_DISTANCE_PX = 10000
        const val MILLISECONDS_PER_INCH = 50f
        const val DEBUG = false
    }
}
