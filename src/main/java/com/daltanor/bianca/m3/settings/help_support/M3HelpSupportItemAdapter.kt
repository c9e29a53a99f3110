/*
 * Shows help items as clickable rows and adds or removes the dev-options row to match dev mode.
 * Clicks on a row go to the OnItemClickListener given to the constructor. Each bind sets the row's
 * up and down key flags from its position in the list. updateDevItem changes the adapter's data
 * list and sends the matching insert, remove and change notifications.
 */
package com.daltanor.bianca.m3.settings.help_support

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.M3ItemHelpSupportBinding
import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.disableUpKey
import com.daltanor.bianca.ui.settings.help.model.HelpItem

class M3HelpSupportItemAdapter(private val listener: OnItemClickListener) :
    BaseDataAdapter<HelpItem>() {

    interface OnItemClickListener {
        fun onClick(data: HelpItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = M3ItemHelpSupportBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val view: M3ItemHelpSupportBinding) :
        BaseDataViewHolder(view) {
        override fun bind(data: HelpItem, position: Int) {
            view.item.apply {
                title = getStringExt(data.titleId)
                // Forwards clicks on the row to the adapter's listener
                setOnThrottledClickListener {
                    listener.onClick(data)
                }
                // Each branch sets both flags because view holders are reused, so a flag left from
                // an earlier position would otherwise carry over. With three items, position 0
                // blocks up, 2 blocks down and 1 blocks neither. A one-item list takes the first
                // branch, so its down key stays enabled.
                if (position == 0) {
                    view.item.disableUpKey(true)
                    view.item.disableDownKey(false)
                } else if (position == itemCount - 1) {
                    view.item.disableDownKey(true)
                    view.item.disableUpKey(false)
                } else {
                    view.item.disableUpKey(false)
                    view.item.disableDownKey(false)
                }
            }
        }
    }

    /**
     * Dev mode on and DevOptions absent appends it at the end; dev mode off and DevOptions present
     * removes it; any other case does nothing. Either change also rebinds the About row, so its
     * position-based key flags are worked out again.
     */
    fun updateDevItem() {
        if (DevModeManager.isDevMode()) {
            if (!data.contains(HelpItem.DevOptions)) {
                data.add(HelpItem.DevOptions)
                notifyItemInserted(data.indexOf(HelpItem.DevOptions))
                notifyItemChanged(data.indexOf(HelpItem.About))
            }
        } else {
            if (data.contains(HelpItem.DevOptions)) {
                // The index is read before removal because notifyItemRemoved needs the position
                // the row had.
                val idx = data.indexOf(HelpItem.DevOptions)
                data.removeAt(idx)
                notifyItemRemoved(idx)
                notifyItemChanged(data.indexOf(HelpItem.About))
            }
        }
    }
}
