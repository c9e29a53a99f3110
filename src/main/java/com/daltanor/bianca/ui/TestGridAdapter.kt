/*
 * Adapter for the test grid. getItemViewType maps each item's class to one of three integer view
 * types, onCreateViewHolder builds the holder for that type, and onBindViewHolder passes the item
 * and position to it. The Size1 and Size2 holders paint the item's colour, show its adapter
 * position in contrasting text, and force the item view to the pixel size reported by the same
 * TestGridItemType objects that TestGridLayoutHelper returns.
 */
package com.daltanor.bianca.ui

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.invert
import com.daltanor.bianca.common.extension.setSizePx
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder

internal class TestGridAdapter : BaseDataAdapter<GridItem>() {
    /**
     * Any view type other than the three companion constants throws IllegalStateException through
     * error.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GridItem> {
        return when (viewType) {
            TEST_GRID_ITEM_TYPE_SECTION_HEADER -> GridSectionHeaderViewHolder(parent)
            TEST_GRID_ITEM_TYPE_SIZE1 -> GridItem1ViewHolder(parent)
            TEST_GRID_ITEM_TYPE_SIZE2 -> GridItem2ViewHolder(parent)
            else -> error("$viewType not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<GridItem>, position: Int) {
        // If no item is found at this position, the recycled holder is left with whatever it last
        // displayed.
        val item = getItem(position) ?: return
        holder.bind(item, position)
    }

    /**
     * A null item or an unknown class falls to the else branch and throws, so the data may only
     * hold the three GridItem subclasses.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is GridSectionHeader -> TEST_GRID_ITEM_TYPE_SECTION_HEADER
            is GridItemSize1 -> TEST_GRID_ITEM_TYPE_SIZE1
            is GridItemSize2 -> TEST_GRID_ITEM_TYPE_SIZE2
            else -> error("$position not supported")
        }

    inner class GridSectionHeaderViewHolder(parent: ViewGroup) : BaseViewHolder<GridItem>(parent, R.layout.m3_test_recyclerview_item_header) {
        private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        override fun bind(data: GridItem, position: Int) {
            // This cast holds because this holder is only created for the header view type.
            val header = data as GridSectionHeader
            super.bind(data, position)
            tvTitle.text = header.text
        }
    }

    inner class GridItem1ViewHolder(parent: ViewGroup) : BaseViewHolder<GridItem>(parent, R.layout.m3_test_recyclerview_item_size1) {
        private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        override fun bind(data: GridItem, position: Int) {
            val size1 = data as GridItemSize1
            super.bind(data, position)
            itemView.setBackgroundColor(size1.color)
            // The text colour is the result of invert applied to the background Color, converted
            // back to an int, so the label contrasts with its cell.
            tvTitle.setTextColor(Color.valueOf(size1.color).invert().toArgb())
            tvTitle.text = position.toString()
            val size = TestGridItemType.Size1.size()
            // The size is converted from dp again on every bind and passed to setSizePx, so it
            // matches what the layout helper is told for Size1.
            itemView.setSizePx(size.width, size.height)
        }
    }

    inner class GridItem2ViewHolder(parent: ViewGroup) : BaseViewHolder<GridItem>(parent, R.layout.m3_test_recyclerview_item_size2) {
        private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        override fun bind(data: GridItem, position: Int) {
            val size2 = data as GridItemSize2
            super.bind(data, position)
            itemView.setBackgroundColor(size2.color)
            tvTitle.setTextColor(Color.valueOf(size2.color).invert().toArgb())
            tvTitle.text = position.toString()
            val size = TestGridItemType.Size2.size()
            itemView.setSizePx(size.width, size.height)
        }
    }

    companion object {
        /**
         * These values must stay in step with the cases in both getItemViewType and
         * onCreateViewHolder.
         */
        const val TEST_GRID_ITEM_TYPE_SECTION_HEADER = 0
        const val TEST_GRID_ITEM_TYPE_SIZE1 = 1
        const val TEST_GRID_ITEM_TYPE_SIZE2 = 2
    }
}
