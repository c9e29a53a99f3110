/*
 * Lays items out in one horizontal row, measuring each item's decorated width and caching it by
 * view type. Scrolling moves a running offset, sumDx. Each layout or scroll derives the visible
 * range from sumDx by summing widths, places those children left to right from the computed start,
 * and reports per-child focus progress through the base class. An item count of Int.MAX_VALUE
 * switches to infinite mode, which starts in the middle and skips end clamping. Any adapter data
 * change clears the width caches, and pendingScrollPosition carries a scrollToPosition target into
 * the next layout.
 */
package com.daltanor.bianca.common.ui.focusable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.SnapHelper
import kotlin.ranges.IntProgression

/**
 * Horizontal layout manager with per-view-type item widths, supports infinite scroll
 */
@SuppressLint("LogNotTimber")
open class VariableWidthLayoutManager(val recyclerView: RecyclerView, val space: Int, val firstSpace: Int, private val snapHelper: SnapHelper) : HorizontalFocusLayoutManager() {
    /**
     * Width of item 0 minus firstSpace plus space, set on each full layout. While it is 0 or less,
     * insertView adds nothing and scrollHorizontallyBy consumes nothing.
     */
    private var firstItemWidth = 0
    private var isInfinite = false
    /**
     * Keyed by view type, so every item after position 0 with the same type is given the first
     * measured width; position 0 uses firstItemWidthCache instead.
     */
    private var itemViewTypeWidthCache = mutableMapOf<Int, Int>()
    private var firstItemWidthCache: Int? = null
    private fun clearViewWidthCache() {
        itemViewTypeWidthCache = mutableMapOf()
        firstItemWidthCache = null
    }

    val context: Context
        get() = recyclerView.context
    override val snapViewPosition: Int
        get() = snapHelper.findSnapView(this)?.let { getPosition(it) } ?: 0

    /*
        Displayed sub items index closed range, eg, [0,1,2,3,4]
     */
    private var visibleRange: IntProgression = 0..0

    // Total horizontal scroll offset
    private var sumDx = 0

    /*
        Position to scroll to on the next layout, or -1.
     */
    private var pendingScrollPosition = -1
    private var scrollSpeed: Float? = null
    /**
     * Example: with 5 items, 7 becomes 4 and -2 becomes 0. The result is null when there are no
     * items, so callers return without acting.
     */
    private fun Int.coerceInItemCount(): Int? {
        val itemCount = itemCount
        if (itemCount <= 0) return null
        return coerceIn(0, itemCount - 1)
    }

    private val horizontalSpace: Int
        get() = width - paddingLeft - paddingRight

    // Sum of the widths of all items except the last one
    private fun getMaxOffset(recycler: Recycler): Int {
        // Example: widths 100, 80 and 80 with firstSpace 20 and space 10 give (100 - 20 + 10) + 80
        // = 170; the last item is not counted.
        var offset = 0
        for (i in 0 until itemCount - 1) {
            offset += if (i == 0) {
                getViewWidthWithDecor(i, recycler) - firstSpace + space
            } else {
                getViewWidthWithDecor(i, recycler)
            }
        }
        return offset
    }

    // Left offset of the first visible item relative to the RecyclerView's start
    private fun getOffset(recycler: Recycler, visibleRange: IntProgression): Int {
        // Example: sumDx 150, item widths 100 and 80, first visible index 1: the result is
        // paddingLeft - 150 + 100, so item 1 starts 50 px left of the padding edge. Unlike
        // getMaxOffset, item 0 adds its raw width here.
        return if (visibleRange.first < 1) {
            -sumDx + paddingLeft
        } else {
            -sumDx + paddingLeft + (0 until visibleRange.first).fold(0) { sum, i -> sum + getViewWidthWithDecor(i, recycler) }
        }
    }

    private fun getView(position: Int, recycler: Recycler): View {
        return recycler.getViewForPosition(position)
    }

    private fun calculateViewWidthWithDecor(position: Int, recycler: Recycler): Int {
        // Takes a real view from the recycler, measures it and recycles it at once, so each cache
        // miss binds a view.
        val view = getView(position, recycler).apply {
            measureChildWithMargins(this, 0, 0)
        }
        val width = getDecoratedMeasuredWidth(view)
        removeAndRecycleView(view, recycler)
        return width
    }

    private fun getViewWidthWithDecor(position: Int, recycler: Recycler): Int {
        // Without an adapter, the last computed firstItemWidth is used.
        val adapter = recyclerView.adapter ?: return firstItemWidth
        val viewType = adapter.getItemViewType(position)
        val cache = itemViewTypeWidthCache
        return if (position == 0) {
            firstItemWidthCache ?: calculateViewWidthWithDecor(position, recycler).also {
                firstItemWidthCache = it
            }
        } else {
            cache[viewType] ?: calculateViewWidthWithDecor(position, recycler).also { width ->
                cache[viewType] = width
            }
        }
    }

    /**
     * Walks cumulative widths until they pass sumDx to find the first visible item, then adds
     * following items until the visible width runs out, so the last one may be only partly shown.
     * Example: widths of 100, sumDx 150, horizontalSpace 250: the first item is 1 with 50 px
     * showing, leaving 200; items 2 and 3 use the rest, giving 1..3.
     */
    private fun getVisibleRange(recycler: Recycler, sumDx: Int, state: RecyclerView.State): IntProgression {
        var pos = 0
        var sum = 0
        var remainDistance = horizontalSpace
        for (i in 0 until state.itemCount) {
            sum += getViewWidthWithDecor(i, recycler)
            if (sum > sumDx) {
                remainDistance -= sum - sumDx
                pos = i
                break
            }
        }
        // Requires at least one item, since coerceIn(0, -1) throws; both callers return early when
        // there are no items.
        pos = pos.coerceIn(0, state.itemCount - 1)
        var end = pos
        for (i in pos + 1 until state.itemCount) {
            remainDistance -= getViewWidthWithDecor(i, recycler)
            end = i
            if (remainDistance <= 0) break
        }
        end = end.coerceIn(0, state.itemCount - 1)
        return pos..end
    }

    private fun insertView(
        position: Int,
        recycler: Recycler,
        left: Int
    ): Int {
        var width = 0
        // Returns width 0 and adds nothing for negative positions or before firstItemWidth is set.
        // Callers add the returned width to the left edge for the next item.
        if (position >= 0 && firstItemWidth > 0) {
            val view = getView(position, recycler)
            measureChildWithMargins(view, 0, 0)
            val viewHeight = getDecoratedMeasuredHeight(view)
            width = getDecoratedMeasuredWidth(view)
            layoutDecorated(view, left, paddingTop, left + width, paddingTop + viewHeight)
            addView(view)
            // The offset passed is relative to the left padding, so an item starting exactly at
            // the padding edge reports x = 0.
            setFocusProgress(position, recycler, view, left - paddingLeft)
        }
        return width
    }

    private fun removeView(
        dx: Int,
        recycler: Recycler,
        range: IntProgression
    ) {
        // Moving forward removes children from the front, one per item that left the start;
        // otherwise it removes from the end, one per item past the new last index. It stops early
        // once no child is left.
        if (dx > 0) {
            for (i in visibleRange.first until range.first) {
                removeAndRecycleView(getChildAt(0) ?: break, recycler)
            }
        } else {
            for (i in (range.last + 1)..visibleRange.last) {
                removeAndRecycleView(getChildAt(childCount - 1) ?: break, recycler)
            }
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: Recycler) {
        super.onDetachedFromWindow(view, recycler)
        // Recycles every child and clears the recycler so no views stay held after detaching.
        removeAndRecycleAllViews(recycler)
        recycler.clear()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        // Data changes can change the width of any view type, so both caches are dropped before
        // the next measurement.
        clearViewWidthCache()
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        clearViewWidthCache()
        super.onItemsChanged(recyclerView)
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        clearViewWidthCache()
        super.onItemsMoved(recyclerView, from, to, itemCount)
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        clearViewWidthCache()
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State) {
        fun insertAndLayoutChildren() {
            detachAndScrapAttachedViews(recycler)
            // Computed first because insertView adds nothing while this value is not positive.
            firstItemWidth = getViewWidthWithDecor(0, recycler) - firstSpace + space
            isInfinite = state.itemCount == Int.MAX_VALUE
            val start = when (pendingScrollPosition) {
                -1 -> {
                    if (isInfinite) {
                        // Infinite mode starts at the middle position, Int.MAX_VALUE shr 1.
                        state.itemCount shr 1
                    } else {
                        0
                    }
                }
                else -> pendingScrollPosition
            }
            // Example: start 2, widths 100 and 80, firstSpace 20, space 10 give sumDx = (100 - 20
            // + 10) + 80 = 170.
            sumDx = when (start) {
                0 -> 0
                else -> (0 until start).fold(0) { sum, i ->
                    sum + getViewWidthWithDecor(i, recycler) + if (i == 0) -firstSpace + space else 0
                }
            }
            visibleRange = getVisibleRange(recycler, sumDx, state)
            var offsetX = getOffset(recycler, visibleRange)
            for (i in visibleRange) {
                offsetX += insertView(i, recycler, offsetX)
            }
        }
        // Clearing and returning here also keeps getVisibleRange from running with zero items.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // A full relayout happens only after a real (not pre-layout) structure change or when a
        // scroll target is pending; otherwise the current children and sumDx are kept.
        if (!(state.didStructureChange() && !state.isPreLayout) && pendingScrollPosition == -1) {
            return
        }
        insertAndLayoutChildren()
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        // Clearing the target after layout keeps later layouts from jumping back to it.
        pendingScrollPosition = -1
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: RecyclerView.State): Int {
        if (state.itemCount == 0 || firstItemWidth <= 0) return 0

        // skip consume all touch scroll to end reaction
        if (dx > 0 && visibleRange.first == itemCount - 1) return 0

        // In finite mode the step is clamped so sumDx stays between 0 and getMaxOffset. Example:
        // sumDx 160, max 170 and dx 30 give 10, and that consumed amount is returned to
        // RecyclerView.
        val offset = if (isInfinite) {
            dx
        } else {
            val maxOffset = getMaxOffset(recycler)
            when {
                // Scroll to start
                sumDx + dx < 0 -> -sumDx
                // Scroll to end
                sumDx + dx > maxOffset -> maxOffset - sumDx
                // Scroll consume
                else -> dx
            }
        }
        sumDx += offset
        val range = getVisibleRange(recycler, sumDx, state)
        var offsetX = getOffset(recycler, range)
        // Runs before visibleRange is replaced because it compares the old range with the new one.
        // The remaining children are then scrapped and laid out again, so focus progress is
        // recomputed on every scroll.
        removeView(offset, recycler, range)
        detachAndScrapAttachedViews(recycler)
        visibleRange = range
        for (i in range) {
            offsetX += insertView(i, recycler, offsetX)
        }
        return offset
    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are clamped; the next onLayoutChildren picks up the target
        // because pendingScrollPosition is no longer -1.
        val targetPosition = position.coerceInItemCount() ?: return
        pendingScrollPosition = targetPosition
        requestLayout()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val targetPosition = position.coerceInItemCount() ?: return
        // The scroller receives the spacing values and the current scrollSpeed, and it finds the
        // direction through computeScrollVectorForPosition.
        val scroller = FocusSmoothScroller(
            recyclerView.context,
            space.toFloat(),
            firstSpace.toFloat(),
            scrollSpeed
        )
        scroller.targetPosition = targetPosition
        startSmoothScroll(scroller)
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun computeFocusProgress(position: Int, recycler: Recycler, x: Int): Float {
        // Gives 0 while the row is unfocused.
        if (!focused) return 0f

        // Positions 0 and 1 are measured against item 0; other positions are measured against the
        // next item when x is negative, the previous one when x is positive, and themselves when x
        // is zero.
        val currentSubPosition = if (position <= 1) 0 else if (x < 0) position + 1 else if (x > 0) position - 1 else position
        val prevWidthDiff = if (position != 0) x - (firstSpace - space) else x

        return currentSubPosition.coerceInItemCount()?.let { spos ->
            val offset = Math.abs(prevWidthDiff)
            val edge = getViewWidthWithDecor(spos, recycler).plus(
                when (spos) {
                    0 -> -firstSpace + space
                    else -> 0
                }
            )
            (if (offset < edge) (edge - offset) * 1f / edge else 0f).coerceAtMost(1f).coerceAtLeast(0f)
        } ?: 0f
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        // No children means no direction can be found, so null is returned.
        if (childCount == 0) {
            return null
        }
        val firstChildPos = getPosition(getChildAt(0) ?: return null)
        // Direction is judged against the first attached child: -1 if the target lies before it,
        // otherwise 1.
        val direction = if (targetPosition < firstChildPos) {
            -1
        } else {
            1
        }
        return PointF(direction.toFloat(), 0f)
    }
}
