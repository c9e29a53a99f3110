/*
 * Shows a MenuState as a list of rows with a check mark. The row whose type equals the state's
 * current type is checked, and tapping any other row passes its type to clickAction.
 */
package com.daltanor.bianca.common.ui.menu.views

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.menu.MenuState
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.databinding.ItemCheckMenuBinding

class CheckMenuItemsAdapter<T>(
    state: MenuState<T>,

    private val clickAction: (T) -> Unit
) :
    BaseDataAdapter<MenuItem<T>>(state.items) {
    /**
     * Read in bind but never reassigned in this class, so the checked row stays the one from the
     * state given at construction.
     */
    private var selectType: T = state.currentType

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MenuItem<T>> {
        val binding = ItemCheckMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemCheckMenuBinding) : BaseDataViewHolder(binding) {
        override fun bind(data: MenuItem<T>, position: Int) {
            binding.check.isChecked = selectType == data.type
            binding.itemTitle.text = data.titleId.getStringExt()
            binding.root.setOnClickListener {
                // Tapping the row that is already selected does nothing, so clickAction only
                // receives a type different from selectType.
                if (data.type == selectType) return@setOnClickListener
                clickAction(data.type)
            }
        }
    }
}
