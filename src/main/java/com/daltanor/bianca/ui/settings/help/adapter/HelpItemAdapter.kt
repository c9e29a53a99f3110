/*
 * Shows help entries as a list of clickable rows, each filled from a HelpItem's title string and
 * reporting clicks through the listener passed in. The view holder sets the up-key and down-key
 * flags from the row's position, so the first and last rows are treated differently. updateDevItem
 * adds or removes the DevOptions entry to follow the dev mode check. It then rebinds About so that
 * row's position-based flags are worked out again.
 */
package com.daltanor.bianca.ui.settings.help.adapter

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.HelpSupportItemBinding
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.disableUpKey
import com.daltanor.bianca.ui.settings.help.model.HelpItem

class HelpItemAdapter(private val listener: OnItemClickListener) : BaseDataAdapter<HelpItem>() {

    interface OnItemClickListener {
        fun onClick(data: HelpItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HelpSupportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val view: HelpSupportItemBinding) : BaseDataViewHolder(view) {
        override fun bind(data: HelpItem, position: Int) {
            view.itemName.text = data.titleId.getStringExt()

            view.item.setOnThrottledClickListener { listener.onClick(data) }
            // Position is compared with itemCount at bind time. With one item, position 0 is also
            // the last, so the first branch sets both flags to true.
            when (position) {
                0 -> {
                    view.item.disableUpKey(true)
                    view.item.disableDownKey(position == itemCount - 1)
                }
                itemCount - 1 -> {
                    view.item.disableUpKey(false)
                    view.item.disableDownKey(true)
                }
                else -> {
                    view.item.disableUpKey(false)
                    view.item.disableDownKey(false)
                }
            }
        }
    }

    fun updateDevItem() {
        if (DevModeManager.isDevMode()) {
            // This guard stops a second call in dev mode from appending a duplicate entry. The new
            // entry always goes at the end of the list.
            if (!data.contains(HelpItem.DevOptions)) {
                data.add(HelpItem.DevOptions)
                notifyItemInserted(data.indexOf(HelpItem.DevOptions))
                notifyItemChanged(data.indexOf(HelpItem.About))
            }
        } else {
            if (data.contains(HelpItem.DevOptions)) {
                val position = data.indexOf(HelpItem.DevOptions)
                data.removeAt(position)
                notifyItemRemoved(position)
                notifyItemChanged(data.indexOf(HelpItem.About))
            }
        }
    }
}
