/*
 * Binds each MenuItem row of a popup list and forwards taps to the subclass. A row's text, icons
 * and click target are all reset on every bind.
 */
package com.daltanor.bianca.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.daltanor.bianca.common.M3PopupMenuHelper.MenuItem
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.databinding.M3PopupWindowMenuItemBinding

/**
 * Rows of an M3 popup menu: the item's text with its optional start and end icons. A tap on a
 * row is handed to onMenuItemClicked.
 */
abstract class M3PopupMenuAdapter<T : Any> : BaseDataAdapter<MenuItem<T>>() {

    /**
     * Subclasses decide what a tap does; the adapter itself only reports it.
     */
    abstract fun onMenuItemClicked(item: MenuItem<*>)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuItem<T>> =
        ViewHolder(M3PopupWindowMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Inner, so a row's click listener can reach the adapter's onMenuItemClicked.
     */
    inner class ViewHolder(private val binding: M3PopupWindowMenuItemBinding) : BaseDataViewHolder(binding) {
        override fun bind(data: MenuItem<T>, position: Int) {
            binding.itemTitle.text = data.text
            binding.itemLeadingIcon.setImageDrawable(data.actionStartIcon)
            // Visibility follows whether the item has an icon, so a recycled row does not keep
            // space for an icon its new item lacks.
            binding.itemLeadingIcon.isVisible = data.actionStartIcon != null
            binding.itemTrailingIcon.setImageDrawable(data.actionEndIcon)
            binding.itemTrailingIcon.isVisible = data.actionEndIcon != null
            // Set again on each bind, so a recycled row reports the item it shows now, not the one
            // it showed before.
            binding.root.setOnClickListener { onMenuItemClicked(data) }
        }
    }
}
