/*
 * Shows a grid of capture items that mixes section headers with image and video thumbnails the
 * user can select. getItemViewType turns each item's subtype into a view-type code, and
 * onCreateViewHolder uses that code to pick a holder. Each holder's bind checks the item type
 * before filling its views. A tap flips the item's own selected flag, restyles the card and passes
 * the item to the caller through sendAction. When the adapter is attached to a GridLayoutManager,
 * it also sets span sizes so headers are wider than thumbnails.
 */
package com.daltanor.bianca.ui.captures.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemCaptureBinding
import com.daltanor.bianca.databinding.ItemHeaderBinding
import com.daltanor.bianca.ui.captures.behavior.CaptureAction
import com.daltanor.bianca.ui.captures.model.CaptureItem

import timber.log.Timber

class CapturesAdapter(private val sendAction: (CaptureAction) -> Unit) :
    BaseDataAdapter<CaptureItem>() {
    /**
     * These view-type codes are produced by getItemViewType and compared in onCreateViewHolder and
     * the span lookup, so all three places must change together.
     */
    private val ITEM_IMAGE = 10
    private val ITEM_VIDEO = 11
    private val ITEM_HEADER = 12

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any code other than header or video, including an unexpected one, falls back to an image
        // holder.
        return if (viewType == ITEM_HEADER) {
            HeaderViewHolder(ItemHeaderBinding.inflate(inflater, parent, false))
        } else if (viewType == ITEM_VIDEO) {
            VideoViewHolder(ItemCaptureBinding.inflate(inflater, parent, false))
        } else {
            ImageViewHolder(ItemCaptureBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must name every CaptureItem subtype, and a new
        // subtype will not compile until it gets a code here.
        return when (data[position]) {
            is CaptureItem.Header -> ITEM_HEADER
            is CaptureItem.ImageItem -> ITEM_IMAGE
            is CaptureItem.VideoItem -> ITEM_VIDEO
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        Timber.d("onAttachedToRecyclerView")
        // The safe cast yields null for any other layout manager, and then no span lookup is set.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
        // Headers take the whole row of the grid
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                Timber.d("Get span size for ${getItemViewType(position)}")
                return when (getItemViewType(position)) {
                    // Headers get a span of 3 and every other item gets 1, so in a three-column
                    // grid a header fills its row while thumbnails sit three to a row.
                    ITEM_HEADER -> 3
                    else -> 1
                }
            }
        }
    }

    fun refreshData() {
        // Rebinds every row, for example after items' selected flags change outside the click
        // handlers.
        notifyDataSetChanged()
    }

    override fun setData(dataList: List<CaptureItem>?) {
        super.setData(dataList)
        Timber.d(" items: $dataList")
    }

    inner class VideoViewHolder(
        view: ItemCaptureBinding
    ) : BaseDataViewHolder(view) {
        private val cvCapture: MaterialCardView = view.cvCapture
        private val tvCapture: TextView = view.tvCapture
        private val ivCapture: ImageView = view.ivCapture
        private val ivSelect: AppCompatImageView = view.ivSelect

        override fun bind(data: CaptureItem, position: Int) {
            // An item of the wrong type leaves the views as they were instead of throwing.
            if (data !is CaptureItem.VideoItem) return
            Timber.d("bind $data")
            setSelected(data.selected)
            ivCapture.loadRemoteImage(data.uri)
            tvCapture.text = convertMillieToHMmSs(data.duration)
            setupTouchListener(data)
        }

        private fun convertMillieToHMmSs(millie: Long): String {
            // Integer division drops leftover milliseconds. For example, 3,725,000 ms gives 3725
            // s, which is 1 h, 2 min and 5 s, shown as "01:02:05". With no hours, 65,000 ms gives
            // "01:05".
            val seconds = millie / 1000

            val sec = seconds % 60
            val min = seconds / 60 % 60
            val hour = seconds / (60 * 60) % 24

            return if (hour > 0) String.format("%02d:%02d:%02d", hour, min, sec)
            else String.format("%02d:%02d", min, sec)
        }

        private fun setSelected(isSelected: Boolean) {
            cvCapture.isSelected = isSelected
            ivSelect.isSelected = isSelected
        }

        /**
         * The flag is flipped on the item object itself before the action is sent, so a later
         * rebind of the same item shows the new state.
         */
        private fun setupTouchListener(data: CaptureItem) {
            itemView.setOnClickListener {
                data.selected = !data.selected
                setSelected(data.selected)
                sendAction(CaptureAction.SelectItem(data))
            }

            itemView.setOnFocusChangeListener { view, focus ->
                Timber.i("position: $absoluteAdapterPosition  hasFocus: $focus")
                // In touch mode, a view that gains focus also counts as a click, so focusing it
                // toggles selection just as tapping does.
                if (focus && view.isInTouchMode) {
                    view.performClick()
                }
                // Only the video holder shows its duration text, and only while its card has
                // focus.
                tvCapture.visibleIf(focus)
            }
        }
    }

    inner class ImageViewHolder(
        view: ItemCaptureBinding
    ) : BaseDataViewHolder(view) {
        private val cvCapture: MaterialCardView = view.cvCapture
        private val ivCapture: ImageView = view.ivCapture
        private val ivSelect: AppCompatImageView = view.ivSelect

        override fun bind(data: CaptureItem, position: Int) {
            // As with video, a mismatched item returns early and leaves the holder's views
            // untouched.
            if (data !is CaptureItem.ImageItem) return
            Timber.d("bind $data")

            setSelected(data.selected)
            ivCapture.loadRemoteImage(data.uri)
            setupTouchListener(data)
        }

        private fun setSelected(isSelected: Boolean) {
            cvCapture.isSelected = isSelected
            ivSelect.isSelected = isSelected
        }

        private fun setupTouchListener(data: CaptureItem) {
            itemView.setOnClickListener {
                data.selected = !data.selected
                setSelected(data.selected)
                sendAction(CaptureAction.SelectItem(data))
            }

            itemView.setOnFocusChangeListener { view, focus ->
                Timber.i("position: $absoluteAdapterPosition  hasFocus: $focus")
                if (focus && view.isInTouchMode) {
                    view.performClick()
                }
            }
        }
    }

    inner class HeaderViewHolder(
        private val binding: ItemHeaderBinding
    ) : BaseDataViewHolder(binding) {
        override fun bind(data: CaptureItem, position: Int) {
            if (data !is CaptureItem.Header) return
            binding.tvHeader.text = data.title
        }
    }
}
