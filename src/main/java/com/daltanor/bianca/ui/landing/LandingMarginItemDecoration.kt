/*
 * Spaces landing rows vertically so that adjacent rows end up a full row space apart, because each
 * inner row gets half the space above and half below. The first row's top and the last row's
 * bottom instead take half of the height the row leaves free in the list, which lets those rows
 * sit vertically centered. The row space comes from an optional Dimen and falls back to 27 sdp.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getRealHeight
import com.daltanor.bianca.common.extension.preciseDpFromIdRes
import com.daltanor.bianca.model.remoteconfig.Dimen
import kotlin.math.roundToInt

class LandingMarginItemDecoration(
    private val customRowSpace: Dimen? = null,
) : RecyclerView.ItemDecoration() {

    companion object {
        val defaultRowSpace = Dimen("sdp", 27f)
    }


    /**
     * Halves the converted pixel size and rounds it, so a Dimen converting to 27 px gives 13.5,
     * which rounds to 14.
     */
    private fun getHalfRowSpacePx() = (customRowSpace ?: defaultRowSpace).convertToPx().div(2f).roundToInt()

    // Only these row types have a height derived from the row dimensions
    private fun getHeight(viewType: Int) = when (viewType) {
        // Adds the title, top margin, carousel item, bottom margin and footer heights and rounds
        // once at the end. Other view types count as 0, so their edge padding becomes half the
        // whole list height.
        1, 3, 5 -> {
            val titleRow = R.dimen.landing_page_row_title_height.preciseDpFromIdRes
            val spaceTitle = R.dimen.landing_page_row_top_margin.preciseDpFromIdRes
            val bigCarouselItem = R.dimen.landing_page_launcher_game_height.preciseDpFromIdRes
            val spaceRow = R.dimen.landing_page_row_bottom_margin.preciseDpFromIdRes
            val footer = R.dimen.landing_page_row_footer_height.preciseDpFromIdRes

            (titleRow + spaceTitle + bigCarouselItem + spaceRow + footer).roundToInt()
        }
        else -> 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childCount = parent.adapter?.itemCount ?: 0

        val position = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter?.getItemViewType(position) ?: -1

        // Uses getRealHeight while the RecyclerView is not yet measured and reports a height of 0.
        val height = parent.height.takeIf { it > 0 } ?: getRealHeight()

        // The first and last rows are padded so they can sit in the vertical center
        when (position) {
            0 -> outRect.set(
                0,
                (0.5f * (height - getHeight(viewType))).roundToInt(),
                0,
                getHalfRowSpacePx()
            )
            // With a single item, position 0 matches the first branch, so that item gets only the
            // top centering pad.
            childCount - 1 -> outRect.set(
                0,
                getHalfRowSpacePx(),
                0,
                (0.5f * (height - getHeight(viewType))).roundToInt()
            )
            else -> outRect.set(0, getHalfRowSpacePx(), 0, getHalfRowSpacePx())
        }
    }


}
