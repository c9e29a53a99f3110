/*
 * Lays out a horizontal row of equally wide items, tracking all scrolling as one distance, sumDx,
 * and rebuilding the visible children from it. onLayoutChildren measures item 0 to derive
 * itemWidth and picks a starting distance. scrollHorizontallyBy clamps each scroll, recomputes the
 * visible range, recycles views that left, and lays the range out again. insertView passes each
 * child's offset from the left padding to setFocusProgress, and computeFocusProgress maps such an
 * offset to a value from 0 to 1.
 */
package com.daltanor.bianca.common.ui.focusable

import android.graphics.PointF
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.min

open class FixedWidthLayoutManager(
    val recyclerView: RecyclerView,
    val space: Int,
    val firstSpace: Int,
    private val snapHelper: SnapHelper
) : HorizontalFocusLayoutManager() {
    /**
     * True only when the item count equals Integer.MAX_VALUE; scrolling is then not clamped.
     */
    private var isInfinite = false
    /**
     * Long because the infinite case starts near (Integer.MAX_VALUE / 2) * itemWidth, far beyond
     * Int range.
     */
    private var sumDx = 0L
    /**
     * Zero until the first full layout, which makes insertView and scrollHorizontallyBy do
     * nothing.
     */
    private var itemWidth = 0

    /**
     * Positions currently laid out; removeView compares it with the new range to decide what to
     * recycle.
     */
    private var visibleRange = 0..0

    var scrollSpeed: Float? = null

    // 滚动到该位置 UI 可能还没更新完毕
    private var pendingScrollPosition = NO_POSITION

    /**
     * Position of the view the snap helper would snap to, or 0 when it finds none.
     */
    override val snapViewPosition: Int get() =
        snapHelper.findSnapView(this)?.run { getPosition(this) } ?: 0

    private val horizontalSpace: Int
        get() = width - paddingLeft - paddingRight

    /**
     * Largest sumDx for a finite list; for example 10 items of 200 px give 1800.
     */
    private val maxOffset: Int
        get() = ((itemCount - 1) * itemWidth).also { log("getMaxOffset: $it") }

    /**
     * Example: paddingLeft 0, firstSpace 40, space 20, itemWidth 200, sumDx 450 gives range start
     * 2 and offset 0 - 450 + 20 + 400 = -30, so item 2 starts 30 px left of the padding.
     */
    private fun getOffset(visibleRange: IntRange): Int =
        if (visibleRange.first < 1) {
            paddingLeft + -sumDx
        } else {
            paddingLeft + -sumDx + firstSpace - space + itemWidth.toLong() * visibleRange.first
        }.toInt().also { log("getOffset: value = $it") }

    /**
     * Shifts by firstSpace - space because item 0 is that much wider; with the example above and
     * horizontalSpace 500, left is 430 and right 930, giving range 2..4, with the end capped at
     * itemCount - 1.
     */
    private fun getVisibleRange(sumDeltaX: Long, state: RecyclerView.State): IntRange {
        val left = sumDeltaX - firstSpace + space
        val firstPosition = (left / itemWidth).toInt()
        val lastPosition =
            (left + horizontalSpace).let { right -> (right / itemWidth).toInt().let { if (it > state.itemCount - 1) state.itemCount - 1 else it } }

        return (firstPosition..lastPosition).also {
            log("getVisibleRange: $it, sumDeltaX=$sumDeltaX")
        }
    }

    /**
     * Removes one child from the head for each position that left on the left, or from the tail
     * when scrolling back, relying on child order matching visibleRange order.
     */
    private fun removeView(dx: Int, recycler: RecyclerView.Recycler, range: IntRange) {
        if (dx > 0) {
            //remove the head item
            for (index in this.visibleRange.first until range.first) {
                val view = getChildAt(0) ?: return
                removeAndRecycleView(view, recycler)
            }
        } else {
            //remove the tail
            for (index in range.last + 1..this.visibleRange.last) {
                val view = getChildAt(childCount - 1) ?: return
                removeAndRecycleView(view, recycler)
            }
        }
    }

    /**
     * Returns the decorated width so the caller can place the next child right after it; a
     * negative index or unmeasured itemWidth adds 0.
     */
    private fun insertView(index: Int, recycler: RecyclerView.Recycler, start: Int): Int {
        if (index < 0 || itemWidth <= 0) {
            return 0
        }
        val view = recycler.getViewForPosition(index)
        measureChildWithMargins(view, 0, 0)
        val child = view
        val width = getDecoratedMeasuredWidth(child)
        val height = getDecoratedMeasuredHeight(child)
        layoutDecorated(child, start, paddingTop, start + width, paddingTop + height)
        addView(child)
        setFocusProgress(index, recycler, view, start - paddingLeft)
        return width
    }

    override fun canScrollHorizontally() = true

    /**
     * Only records the clamped position and requests layout; onLayoutChildren performs the jump.
     */
    override fun scrollToPosition(position: Int) {
        position.coerceInItemCount()?.also { it ->
            pendingScrollPosition = it
            requestLayout()
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Clamped the same way; nothing happens when there are no items.
        position.coerceInItemCount()?.also { it ->
            FocusSmoothScroller(
                recyclerView.context,
                space.toFloat(),
                firstSpace.toFloat(),
                scrollSpeed
            ).run {
                targetPosition = it
                startSmoothScroll(this)
            }
        }
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        removeAndRecycleAllViews(recycler)
        recycler.clear()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // With no items every child is recycled and nothing is laid out.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        // Rebuilds only for a real layout after a structure change, or when a position is pending,
        // since && binds tighter than ||; other passes keep the current children.
        if (!state.isPreLayout && state.didStructureChange() || pendingScrollPosition != NO_POSITION) {
            detachAndScrapAttachedViews(recycler)
            val start = 0
            val view = recycler.getViewForPosition(0)
            measureChildWithMargins(view, 0, 0)
            // Item 0 includes the extra first-item spacing, so it is subtracted to get the common
            // width.
            itemWidth = (getDecoratedMeasuredWidth(view)) - (firstSpace - space)
            removeAndRecycleView(view, recycler)

            isInfinite = (Integer.MAX_VALUE == state.itemCount)
            // A pending position 3 with width 200 starts at 600; the infinite case starts at the
            // middle item; otherwise at 0.
            sumDx = if (pendingScrollPosition != NO_POSITION) {
                itemWidth.toLong() * pendingScrollPosition
            } else if (isInfinite) {
                (state.itemCount shr 1).toLong() * itemWidth
            } else {
                0
            }
            log("onLayoutChildren: sumDx=$sumDx")
            visibleRange = getVisibleRange(sumDx, state)
            val offset = getOffset(visibleRange)
            // Accumulates widths so children sit edge to edge.
            var shift = 0
            for (index in visibleRange) {
                shift += insertView(index, recycler, start + offset + shift)
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        pendingScrollPosition = NO_POSITION
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (state.itemCount == 0 || itemWidth <= 0)
            return 0
        // Stops rightward scrolling once the first visible position is the last item.
        if (dx > 0 && visibleRange.first == itemCount - 1)
            return 0
        log("scrollHorizontallyBy: dx=$dx sumDx(old)=${sumDx}")
        // For finite lists keeps sumDx within 0..maxOffset; for example sumDx 1750, maxOffset 1800
        // and dx 100 give travel 50.
        val travel = when {
            isInfinite -> dx
            dx + sumDx < 0 -> -sumDx.toInt()
            dx + sumDx > maxOffset -> (maxOffset - sumDx).toInt()
            else -> dx
        }
        sumDx += travel
        log("scrollHorizontallyBy: dx=$dx sumDx(new)=${sumDx}, travel=${travel}")

        (getVisibleRange(sumDx, state)).also { range ->
            var shift = 0
            val offset = getOffset(range)
            removeView(travel, recycler, range)
            // Remaining children are scrapped and the whole range is placed again, so each one
            // gets a fresh position and focus progress.
            detachAndScrapAttachedViews(recycler)
            visibleRange = range
            for (index in range) {
                shift += insertView(index, recycler, offset + shift)
            }
        }
        // The consumed distance, which may be less than dx at either end.
        return travel
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0)
            return null

        val firstItem: Int = getPosition(getChildAt(0) ?: return null)
        // Points left when the target lies before the first child, otherwise right.
        val direction = if (targetPosition < firstItem) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }

    // 畫面 focus 通知
    override fun computeFocusProgress(position: Int, recycler: RecyclerView.Recycler, x: Int): Float {
        // Returns 0 whenever focused is false.
        if (!focused) return 0f
        // 只有第一項會有內容不對稱的問題
        val distanceToCenter = if (position != 0) x - (firstSpace - space) else x
        val absTx = abs(distanceToCenter)
        // With itemWidth 200, x 50 on position 0 gives (200 - 50) / 200 = 0.75; a distance of 200
        // or more gives 0.
        val progress = if (absTx < itemWidth) (itemWidth - absTx) * 1f / itemWidth else 0f

        return min(progress, 1f).coerceAtLeast(0f)
    }

    /**
     * Null when there are no items, otherwise clamps into 0..itemCount - 1; for example 12 with 10
     * items becomes 9.
     */
    private fun Int.coerceInItemCount(): Int? =
        itemCount.takeUnless { it <= 0 }?.dec()?.let { max ->
            coerceIn(0, max)
        }
}
