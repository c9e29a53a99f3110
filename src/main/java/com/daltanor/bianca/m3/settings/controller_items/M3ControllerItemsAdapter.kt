/*
 * Shows controller settings as clickable titled rows and reports each click to the Listener. The
 * firmware row can be switched between its plain and update-available form: a copy of the current
 * list has one item replaced and is submitted again, so the diff decides what gets rebound. Each
 * row's pill corners depend on its position and the list size, and only the firmware-update row
 * shows an alert icon.
 */
package com.daltanor.bianca.m3.settings.controller_items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.pillBackground
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.m3.settings.M3ControllerItem

class M3ControllerItemsAdapter(
    private val listener: Listener,
) : ListAdapter<M3ControllerItem, M3ControllerItemsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = M3ItemSettingsActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * Both calls are made because the row may currently be either firmware item, and each call
     * changes the list only if its own item is present.
     */
    fun updateFirmwareItem(isUpdateAvailable: Boolean) {
        replaceItem(isUpdateAvailable, M3ControllerItem.FIRMWARE) { brokenCase ->
            if (brokenCase) M3ControllerItem.FIRMWARE_UPDATE else M3ControllerItem.FIRMWARE
        }
        replaceItem(isUpdateAvailable, M3ControllerItem.FIRMWARE_UPDATE) { brokenCase ->
            if (brokenCase) M3ControllerItem.FIRMWARE_UPDATE else M3ControllerItem.FIRMWARE
        }
    }

    private fun replaceItem(brokenCase: Boolean, item: M3ControllerItem, apply: (Boolean) -> M3ControllerItem) {
        // The adapter's current list is read-only, so a mutable copy is edited and handed back to
        // submitList.
        val currentList = currentList.toMutableList()
        // Returns without submitting anything when the item is not in the list.
        val index = currentList.indexOf(item).takeIf { it != -1 } ?: return
        currentList[index] = apply(brokenCase)
        submitList(currentList)
    }

    class DiffCallback : DiffUtil.ItemCallback<M3ControllerItem>() {

        override fun areItemsTheSame(oldItem: M3ControllerItem, newItem: M3ControllerItem): Boolean = oldItem.itemId == newItem.itemId

        /**
         * Contents are compared by reference, so any item that is a different instance is rebound.
         */
        override fun areContentsTheSame(oldItem: M3ControllerItem, newItem: M3ControllerItem): Boolean = oldItem === newItem
    }

    inner class ViewHolder(private val binding: M3ItemSettingsActionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: M3ControllerItem, position: Int) {
            // The position is passed so the first and last rows can get different corners from the
            // middle ones.
            binding.pillBackground()?.updateCorners(position)

            binding.setupClickableRowWithEndIcon(
                title = getStringExt(item.titleTextResId),
                onClickListener = {
                    listener.onItemClick(item)
                },
            )

            val enableMiddleIcon = item.itemId == M3ControllerItem.FIRMWARE_UPDATE.itemId
            // Clearing the tint lets the alert drawable keep its own colours.
            binding.ivActionMiddleIcon.imageTintList = null
            binding.ivActionMiddleIcon.visibleIf(enableMiddleIcon)
            binding.ivActionMiddleIcon.setImageResource(R.drawable.m3_ic_alert_no_controller)
        }
    }

    private fun View.updateCorners(position: Int) {
        updateCorners(position, currentList.size)
    }

    interface Listener {

        fun onItemClick(item: M3ControllerItem)
    }
}
