/*
 * SnapHelper that lines up an item's decorated start with the start padding of a
 * LinearLayoutManager. findSnapView picks the first visible item if more than half of it still
 * shows, or else the next item. It picks nothing once the last item is fully visible, so the list
 * can rest at its end. calculateDistanceToFinalSnap turns the chosen view into a scroll on each
 * axis, and findTargetSnapPosition moves a fling on by one item from that view.
 */
package com.daltanor.bianca.common.ui.recyclerview

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 *
 * 能够将[RecyclerView.Adapter]一些元素拉到焦点的[SnapHelper]
 *
 */
class StartSnapHelper : SnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        return verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager)
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        return horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // out[0] is the x scroll and out[1] the y scroll; an axis that cannot scroll gets 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getDistance(targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = getDistance(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    private fun getDistance(
        targetView: View,
        helper: OrientationHelper
    ): Int {
        // For a decorated start of 120 and a start padding of 16, this gives a scroll of 104,
        // bringing the item's start to the padding line.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (layoutManager is LinearLayoutManager) {
            // Only a LinearLayoutManager snaps, and it is measured on its scrolling axis.
            findStartView(
                layoutManager,
                if (layoutManager.canScrollVertically()) getVerticalHelper(layoutManager)
                else getHorizontalHelper(layoutManager)
            )
        } else {
            // Other layout managers give no snap view, so they do not snap.
            null
        }
    }

    @SuppressLint("WrongConstant")
    private fun findStartView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChildPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstChildPosition == RecyclerView.NO_POSITION) {
                return null
            }
            // This is the share of the first visible item still on screen, taken as its decorated
            // end over its decorated size; an end of 60 for a size of 200 gives 0.3.
            val firstViewVisibility = helper.getDecoratedEnd(layoutManager.findViewByPosition(firstChildPosition)!!).toFloat() / helper.getDecoratedMeasurement(
                layoutManager.findViewByPosition(firstChildPosition)!!
            )
            // True when the last adapter item is completely visible, and then no item is chosen,
            // so no snap happens at the end of the list.
            val displayLastView =
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            // Given a share of 0.7, the first item is chosen; given 0.3, the next one is chosen.
            return if (firstViewVisibility > 0.5f && !displayLastView) { layoutManager.findViewByPosition(firstChildPosition)
            } else {
                if (displayLastView) {
                    null
                } else {
                    // This is null when the next item has no laid-out view, and then nothing
                    // snaps.
                    layoutManager.findViewByPosition(firstChildPosition + 1)
                }
            }
        }
        return null
    }

    /** On a fling, moves one item on in the fling's direction from the item now at the start. */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // With no snap view, NO_POSITION is returned, and the fling is left to run without a snap
        // target.
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(snapView)
        // The horizontal velocity is used when the layout scrolls horizontally, otherwise the
        // vertical one.
        val forward = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        // The result is clamped to the last index; for a snap view at 4, a forward fling and 5
        // items, 5 becomes 4.
        return (if (forward) position + 1 else position).coerceIn(0, (layoutManager.itemCount - 1).coerceAtLeast(0))
    }
}
