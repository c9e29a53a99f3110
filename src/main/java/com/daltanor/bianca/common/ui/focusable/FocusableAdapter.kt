/*
 * Base adapter for FocusableNode lists that repaints focus through partial binds instead of full
 * rebinds. notifyFocusChange sends a "focused" or "unfocused" payload, and onBindViewHolder routes
 * that payload to the holder's setFocus. The adapter also keeps the lifecycle owner of the
 * RecyclerView it is attached to and clears it on detach.
 */
package com.daltanor.bianca.common.ui.focusable

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.model.focusable.FocusableNode
import timber.log.Timber

abstract class FocusableAdapter<T : FocusableNode> : BaseDataAdapter<T>() {

    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        private const val PAYLOAD_FOCUSED = "focused"
        private const val PAYLOAD_UNFOCUSED = "unfocused"
    }

    abstract inner class FocusableDataViewHolder : BaseDataViewHolder {
        constructor(parent: ViewGroup, @LayoutRes layout: Int) : super(parent, layout)
        constructor(viewBinding: ViewBinding) : super(viewBinding)

        /**
         * Override to restyle the item for focus. The default does nothing.
         */
        open fun setFocus(hasFocus: Boolean) {}
    }

    /**
     * Empty payloads trigger a full bind. Holders that are not FocusableDataViewHolder get nothing
     * on a payload bind, and payloads other than the two focus strings are ignored.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position)
        } else {
            if (holder is FocusableDataViewHolder) {
                // If both payloads were merged into one bind, the latest one wins.
                val latest = payloads.lastOrNull { it == PAYLOAD_FOCUSED || it == PAYLOAD_UNFOCUSED }
                if (latest == PAYLOAD_UNFOCUSED) {
                    holder.setFocus(false)
                } else if (latest == PAYLOAD_FOCUSED) {
                    holder.setFocus(true)
                }
            }
        }
    }

    fun notifyFocusChange(position: Int, hasFocus: Boolean) {
        try {
            // notifyItemChanged throws IllegalStateException while the list is computing a layout
            // or scrolling. The change is then logged and posted again.
            notifyItemChanged(position, if (hasFocus) PAYLOAD_FOCUSED else PAYLOAD_UNFOCUSED)

        }
        catch (ise : IllegalStateException) {
            Timber.w(ise.message)
            // The retry runs on a later main-thread turn and repeats the same attempt. Each
            // failure logs again and posts once more until the notification succeeds.
            Handler(Looper.getMainLooper()).post { notifyFocusChange(position, hasFocus) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stays null when the RecyclerView's view tree has no lifecycle owner.
        lifecycleOwner = recyclerView.findViewTreeLifecycleOwner()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        lifecycleOwner = null
    }
}
