/*
 * Sets offsets for a horizontal list: edgeInset top and bottom on every item, edgeInset left
 * before the first item and right after the last, and half the gap on each inner side so that
 * neighbours add up to about gapPx. Positions are counted after skipping headerNum leading items.
 */
package com.daltanor.bianca.common.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 *
 * Linear横向视图项间距装饰
 *
 */
class HorizontalItemDecoration(
    val gapPx: Int,
    val headerNum: Int,
    val edgeInset: Rect) : RecyclerView.ItemDecoration() {

    // 间距的一半，四舍五入取整
    val halfGapPx = (gapPx / 2f).roundToInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Holds the item count, or 0 when no adapter is set.
        val adapterIndex = parent.adapter?.itemCount ?: 0
        var index = parent.getChildAdapterPosition(view)
        index -= headerNum
        // With itemCount 5 and headerNum 1, real indices run 0 to 3: index 0 gets the left inset
        // and a half gap on its right, index 3 gets a half gap on its left and the right inset,
        // and indices 1 and 2 get a half gap on both sides.
        val left = if (index == 0) edgeInset.left else 0
        val top = edgeInset.top
        val right = if (index == adapterIndex - headerNum - 1) edgeInset.right else 0
        val bottom = edgeInset.bottom
        outRect.set(
            if (index > 0) {
                // halfGapPx is rounded, so gapPx 5 gives 3 per side and 6 between two items.
                left + halfGapPx
            } else left,
            top,
            if (index < adapterIndex - headerNum - 1) {
                right + halfGapPx
            } else right,
            bottom,
        )
    }
}
