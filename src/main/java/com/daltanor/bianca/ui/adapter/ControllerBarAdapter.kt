/*
 * Shows a row of key buttons, each described by a Button record. onCreateViewHolder inflates one
 * ItemKeyButtonBinding per row, and the ViewHolder's bind copies the record's icon and description
 * into it. setListener stores one Listener at a time.
 */
package com.daltanor.bianca.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemKeyButtonBinding

class ControllerBarAdapter : BaseDataAdapter<ControllerBarAdapter.Button>() {

    data class Button(
        val keyCode: Int,
        val icon: Drawable?,
        val description: String,
        val rearIcon: Drawable? = null,
    )

    interface Listener {
        fun onButtonPressed(buttonId: Int)
    }

    companion object {
        // LOGTAG
        const val TAG = "GameLaunchAdapter"
    }

    private var listener: Listener? = null

    inner class ViewHolder(private val binding: ItemKeyButtonBinding) :
        BaseDataViewHolder(binding) {

        init {
            // The row view itself cannot take focus.
            itemView.isFocusable = false
        }

        override fun bind(data: Button, position: Int) {
            binding.imgBtnImage.setImageDrawable(data.icon)
            binding.tvDescription.text = data.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemKeyButtonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    fun setListener(listener: Listener) {
        // Replaces any listener set earlier.
        this.listener = listener
    }
}
