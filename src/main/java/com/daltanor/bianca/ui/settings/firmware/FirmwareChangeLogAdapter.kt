/*
 * Binds each firmware release note to a focusable row that shows its formatted version. When a row
 * gains focus or is clicked, its note is passed to onItemFocused. The list itself is handed to
 * BaseDataAdapter.
 */
package com.daltanor.bianca.ui.settings.firmware

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemFirmwareChangeLogBinding
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote

class FirmwareChangeLogAdapter(
    firmwareReleaseNoteList: List<FirmwareReleaseNote>,
) :
    BaseDataAdapter<FirmwareReleaseNote>(firmwareReleaseNoteList) {

    /**
     * Set by the owner after construction. While it is null, focus changes and clicks report
     * nothing.
     */
    var onItemFocused: ((item: FirmwareReleaseNote) -> Unit)? = null
    /**
     * Never changes from 0, so only the first row pulls focus when it is bound.
     */
    private var selectedPos = 0
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FirmwareChangeLogHolder {
        val binding: ItemFirmwareChangeLogBinding = ItemFirmwareChangeLogBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FirmwareChangeLogHolder(binding)
    }

    inner class FirmwareChangeLogHolder(private val binding: ItemFirmwareChangeLogBinding) :
        BaseDataViewHolder(binding) {


        override fun bind(data: FirmwareReleaseNote, position: Int) {
            binding.crlItem.isFocusable = true
            binding.tvTitle.text = data.firmwareVersion.formatFirmwareVersion()

            // Listeners are set again on every bind so that a recycled holder reports the note at
            // its new position rather than an earlier one.
            binding.crlItem.setOnThrottledClickListener {
                onItemFocused?.invoke(data)
                // Moving focus here can also trigger the focus listener below, which reports the
                // same note again.
                it.requestFocusExt()
            }
            binding.crlItem.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        onItemFocused?.invoke(data)
                    }
                }

            // Row 0 requests focus again each time it is rebound, for example after scrolling back
            // into view.
            if (selectedPos == position) {
                binding.crlItem.requestFocusExt()
            }
        }
    }
}
