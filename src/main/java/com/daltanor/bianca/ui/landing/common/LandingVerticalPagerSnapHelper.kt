/*
 * Computes how far a vertically paged RecyclerView must scroll to settle on an item. The first and
 * last items are pinned to the list edges, and PagerSnapHelper's centering handles the rest.
 */
package com.daltanor.bianca.ui.landing.common

import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class LandingVerticalPagerSnapHelper : PagerSnapHelper(), LandingVerticalSnapHelper {

    override fun getDy(layoutManager: RecyclerView.LayoutManager, view: View): Int {
        val position = layoutManager.getPosition(view)
        return when (position) {
            // For example, a decorated top of 40 with a top margin of 8 gives 32. With a single
            // item, this branch wins over the last-item branch.
            0 -> {
                val layoutParams =
                    view.layoutParams as? RecyclerView.LayoutParams ?: return 0
                layoutManager.getDecoratedTop(view) - layoutParams.topMargin
            }
            layoutManager.itemCount - 1 -> {
                val layoutParams =
                    view.layoutParams as? RecyclerView.LayoutParams ?: return 0
                // The bottom margin is added so the last item's margin stays inside the visible
                // height.
                layoutManager.getDecoratedBottom(view) - layoutManager.height + layoutParams.bottomMargin
            }
            else -> {
                // The centering distance's y component is used, or 0 when none is returned.
                calculateDistanceToFinalSnap(layoutManager, view)?.get(1) ?: 0
            }
        }
    }
}
