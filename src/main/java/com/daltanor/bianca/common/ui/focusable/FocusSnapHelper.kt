package com.daltanor.bianca.common.ui.focusable

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Snaps a horizontal row so that an item starts [space] pixels from the row's start ([firstSpace]
 * for the first item), where the focused item of a focusable row sits.
 */
class FocusSnapHelper(private val space: Float, private val firstSpace: Float) : LinearSnapHelper() {

    private fun snapOffset(layoutManager: RecyclerView.LayoutManager, view: View): Int =
        layoutManager.paddingStart + (if (layoutManager.getPosition(view) == 0) firstSpace else space).toInt()

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf(layoutManager.getDecoratedLeft(targetView) - snapOffset(layoutManager, targetView), 0)

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollHorizontally()) return super.findSnapView(layoutManager)
        return (0 until layoutManager.childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { abs(layoutManager.getDecoratedLeft(it) - snapOffset(layoutManager, it)) }
    }
}
