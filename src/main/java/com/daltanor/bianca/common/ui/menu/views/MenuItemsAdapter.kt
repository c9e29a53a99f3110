/*
 * Shows a menu state's items as rows. The row whose value equals the state's current type is
 * marked selected, and a click on any other row passes its value to the callback. RazerMenu builds
 * a new adapter on each setupItems call.
 */
package com.daltanor.bianca.common.ui.menu.views

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.databinding.ItemMenuBinding

class MenuItemsAdapter<T>(
    state: SortAndFilterMenuState<T>,
    private val clickAction: (T) -> Unit
) : BaseDataAdapter<MenuItem<T>>(state.items) {
    /**
     * Captured once from state.currentType and never reassigned here. A click therefore does not
     * move the mark; the mark changes only when a new adapter is built from a new state.
     */
    private var selectType = state.currentType

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MenuItem<T>> = ViewHolder(
        ItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(
        private val binding: ItemMenuBinding
    ) : BaseDataViewHolder(binding) {
        override fun bind(data: MenuItem<T>, position: Int) {
            binding.apply {
                // Uses == on the values, so for enum values the mark matches the same constant.
                check.isSelected = selectType == data.value
                itemTitle.text = getStringExt(data.titleId)
                root.setOnClickListener {
                    // A click on the already selected row is ignored, so the callback fires only
                    // when the choice changes.
                    if (data.value == selectType) return@setOnClickListener
                    clickAction(data.value)
                }
            }
        }
    }
}
