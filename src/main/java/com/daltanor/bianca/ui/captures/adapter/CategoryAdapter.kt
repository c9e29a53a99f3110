/*
 * Shows a row of category icon buttons and remembers which one last had focus. A focus listener,
 * set once per holder, marks the focused button as selected and stores its adapter position in
 * selectedPos. bind then requests focus again for the row at that position, so focus returns to
 * the same category whenever rows are rebound. Clicking a button reports its category through
 * sendAction and focuses it.
 */
package com.daltanor.bianca.ui.captures.adapter

import com.jalveza.utils.onClick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemCategoryBinding
import com.daltanor.bianca.ui.captures.behavior.CaptureAction
import com.daltanor.bianca.ui.captures.model.Category

import timber.log.Timber

class CategoryAdapter(
    items: List<Category>,
    private val sendAction: (CaptureAction) -> Unit,
) : BaseDataAdapter<Category>(items) {
    /**
     * Starts at 0, so the first category takes focus when it is first bound.
     */
    private var selectedPos = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        return CategoryViewHolder(
            ItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class CategoryViewHolder(
        view: ItemCategoryBinding
    ) : BaseDataViewHolder(view) {
        val btRecycleItem = view.btRecycleItem

        init {
            // Set in init rather than bind because it reads absoluteAdapterPosition when focus
            // changes, so the position matches whatever item the holder shows at that moment.
            btRecycleItem.onFocusChangeListener =
                View.OnFocusChangeListener { btRecycleItem, hasFocus ->
                    btRecycleItem.isSelected = hasFocus
                    if (hasFocus) {
                        selectedPos = absoluteAdapterPosition
                        Timber.i("selectedPos: $selectedPos")
                    }
                }
        }

        override fun bind(data: Category, position: Int) {
            btRecycleItem.setImageDrawable(getDrawableEx(data.icon))
            btRecycleItem.onClick {
                sendAction(CaptureAction.ChangeCategory(data))
                // Focusing the clicked button also fires the focus listener, which updates
                // selectedPos to this row.
                btRecycleItem.requestFocusExt()
            }
            Timber.i("position: $position selectedPos: $selectedPos")
            if (position == selectedPos) btRecycleItem.requestFocusExt()
        }
    }
}
