/*
 * Shows release notes as a list of clickable rows, one per ReleaseNote, each titled with the
 * note's version. The ListAdapter compares old and new lists through DiffCallback, using the
 * version as each row's identity and full equality to decide whether its contents changed. When a
 * row is bound, its pill background is given rounded corners according to its place in the current
 * list. A tap on a row hands that row's note to the Listener supplied by the caller.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.common.pillBackground
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.dfu.usb.model.ReleaseNote

class ReleaseNoteAdapter(
    private val listener: Listener
) : ListAdapter<ReleaseNote, ReleaseNoteAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = M3ItemSettingsActionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class ViewHolder(
        private val binding: M3ItemSettingsActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(note: ReleaseNote, position: Int) {
            // Rows whose binding has no pill background skip the corner update but still get their
            // title and click handler.
            binding.pillBackground()?.let { updateCorners(it, position) }

            binding.setupClickableRowWithEndIcon(
                title = note.version,
                onClickListener = { listener.onItemClick(note) }
            )
        }
    }

    private fun updateCorners(view: View, position: Int) {
        // With three notes, position 0 is first, position 2 is last and position 1 is neither; a
        // single note is both first and last.
        view.updateCorners(isFirst = position == 0, isLast = position == currentList.size - 1)
    }

    class DiffCallback : DiffUtil.ItemCallback<ReleaseNote>() {
        override fun areItemsTheSame(
            oldItem: ReleaseNote,
            newItem: ReleaseNote
        ): Boolean {
            // The version alone decides identity, so two notes with the same version count as the
            // same row.
            return oldItem.version == newItem.version
        }

        override fun areContentsTheSame(
            oldItem: ReleaseNote,
            newItem: ReleaseNote
        ): Boolean {
            // Uses ReleaseNote's own equals, so any difference in an equals-relevant field rebinds
            // the row.
            return oldItem == newItem
        }
    }

    fun interface Listener {
        fun onItemClick(note: ReleaseNote)
    }
}
