/*
 * Lays out a RecyclerView as a grid of fixed-width columns. The column count is how many column
 * widths plus spacing fit into the usable width, and leftover width is split into extra start and
 * end padding to center the grid. setup installs a GridLayoutManager with an estimated count, then
 * recomputes after the first global layout once the real width is known. updateSpan can be called
 * again later, for example after changing columnWidthPx, and it replaces the helper's own item
 * decoration instead of stacking another.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.common.extension.getScreenWidth
import com.daltanor.bianca.common.extension.setOnlyPadding
import com.daltanor.bianca.common.ui.recyclerview.removeItemDecorationByFilter
import timber.log.Timber

open class FixedSizeGridLayoutHelper(
    val recyclerView: RecyclerView,
    var columnWidthPx: Int,
    val horizontalSpacingPx: Int,
    val verticalSpacingPx: Int
) {
    private val context: Context get() = recyclerView.context

    private val startPaddingPx get() = recyclerView.paddingStart
    private val endPaddingPx get() = recyclerView.paddingEnd

    /**
     * Prefers the count already set on the layout manager and computes one only when no grid
     * manager is attached.
     */
    val gridSpanCount: Int get() = gridLayoutManager?.spanCount ?: calculateGridSpanCount()

    open fun defaultRecyclerViewWidth(): Int = getScreenWidth()

    open fun calculateGridSpanCount(): Int {
        val internalPadding = startPaddingPx + endPaddingPx
        val externalPaddingStart = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val externalPaddingEnd = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val availableWidth = defaultRecyclerViewWidth() - (externalPaddingStart + externalPaddingEnd)
        // Once the view has been laid out, its measured width is used; before that, the screen
        // width minus the view's side margins is used instead.
        val contentWidth = (recyclerView.let { if (it.width > 0) it.width else null } ?: availableWidth) - internalPadding/*reduce the padding*/
        Timber.w("getGridSpanCount: availableWidth=$contentWidth, columnWidthPx=$columnWidthPx, horizontalSpacingPx=$horizontalSpacingPx, verticalSpacingPx=$verticalSpacingPx")
        // Integer division floors: 1000 px at 300 px per column gives 3. A width narrower than one
        // column gives 0, which GridLayoutManager rejects, and a zero column width plus zero spacing throws.
        return (contentWidth + horizontalSpacingPx) / (columnWidthPx + horizontalSpacingPx)
    }

    class HelperGridItemDecoration2(
        spanCount: Int,
        horizontalSpacing: Int,
        verticalSpacing: Int,
        includeEdge: Boolean
    ) : GridItemDecoration2(spanCount, horizontalSpacing, verticalSpacing, includeEdge)

    fun setup() {
        recyclerView.layoutManager = GridLayoutManager(context, calculateGridSpanCount())
        recyclerView.itemAnimator = null
        recyclerView.viewTreeObserverSupported().runOnceOnGlobalLayout(recyclerView) {
            updateSpan()
        }
    }

    open fun updateSpan() {
        recyclerView.removeItemDecorationByFilter {
            it is HelperGridItemDecoration2
        }

        val spanCount = calculateGridSpanCount()

        if (recyclerView.width > 0) {
            // With 3 columns of 300 px and 20 px spacing, the items need 940 px, so in 1000 px of
            // content each side gains 30 px of padding.
            val totalItemWidth = spanCount * columnWidthPx + (spanCount - 1) * horizontalSpacingPx
            val recyclerViewWidth = recyclerView.width - (startPaddingPx + endPaddingPx)
            if (recyclerViewWidth > totalItemWidth) {
                val margin = ((recyclerViewWidth - totalItemWidth) / 2)
                recyclerView.setOnlyPadding(
                    start = startPaddingPx + margin,
                    end = endPaddingPx + margin
                )
            }
        }
        // center the item again

        (recyclerView.layoutManager as? GridLayoutManager)?.setSpanCount(spanCount)

        recyclerView.addItemDecoration(
            HelperGridItemDecoration2(
                spanCount, horizontalSpacingPx, verticalSpacingPx, false
            )
        )

        // Every item is rebound because the span count and decoration have changed.
        recyclerView.adapter?.notifyDataSetChanged()

    }

    private val gridLayoutManager get() = recyclerView.layoutManager as? GridLayoutManager
}
