/*
 * Computes the spacing around each item of a grid RecyclerView so every column ends up the same
 * width. The column is the adapter position modulo spanCount, which assumes each item fills one
 * span. With includeEdge the outer edges and the bottom of every row also get spacing. Without it,
 * only the gaps between items do.
 */
package com.daltanor.bianca.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

open class GridItemDecoration2(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    fun getColumnIndex(adapterPosition: Int): Int {
        return adapterPosition % spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps the rect it was
        // passed.
        if (adapterPosition == RecyclerView.NO_POSITION) return

        val column = getColumnIndex(adapterPosition)

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30, so each column takes 40 in total.
            val leftCompensate = horizontalSpacing - column * horizontalSpacing / spanCount
            val rightCompensate = (column + 1) * horizontalSpacing / spanCount
            outRect.left = leftCompensate
            outRect.right = rightCompensate
            if (adapterPosition < spanCount) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, so the first and last columns
            // touch the RecyclerView's sides.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (adapterPosition >= spanCount) outRect.top = verticalSpacing // item top
        }

        Timber.v("getItemOffsets:[$adapterPosition] left=${outRect.left},top=${outRect.top},right=${outRect.right},bottom=${outRect.bottom}")
    }
}
