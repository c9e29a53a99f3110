/*
 * Tells the multi-size grid layout which TestGridItemType sits at each adapter position by reading
 * the item from the RecyclerView's BaseDataAdapter and matching its class. A missing adapter, a
 * null item or an unknown class all reach the else branch and throw, so this should only be called
 * once the adapter holds data.
 */
package com.daltanor.bianca.ui

import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.common.ui.MultiSizeGridLayoutHelper
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter

class TestGridLayoutHelper(recyclerView: RecyclerView, allTypes: Set<TestGridItemType>) : MultiSizeGridLayoutHelper<TestGridItemType>(recyclerView, allTypes) {
    override fun getItemType(adapterPosition: Int): TestGridItemType {
        val item = (recyclerView.adapter as? BaseDataAdapter<*>)?.getItem(adapterPosition)
        return when (item) {
            is GridSectionHeader -> TestGridItemType.SectionHeader
            is GridItemSize1 -> TestGridItemType.Size1
            is GridItemSize2 -> TestGridItemType.Size2
            else -> error("Unknown adapterPosition $adapterPosition")
        }
    }
}
