/*
 * Keeps each row or column item's stored focus progress in line with its focus state and passes
 * progress updates on to the view holder that owns the item view. Holders store the value on their
 * item view, then go through the adapter, which finds the matching holder and notifies it only if
 * it implements FocusProgressListener.
 */
package com.daltanor.bianca.common.ui.focusable

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.resetFocusEffect

abstract class FocusableRowColumnAdapter<T : FocusableNode> : FocusableAdapter<T>(), FocusProgressListener {
    abstract inner class FocusableRowColumnViewHolder : FocusableDataViewHolder, FocusProgressListener {
        constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : super(parent, layoutId)
        constructor(binding: ViewBinding) : super(binding)

        override fun onRecycled() {
            itemView.resetFocusEffect()
        }

        override fun onDetached() {
            itemView.resetFocusEffect()
        }

        /**
         * Focus maps to 1f and loss of focus to 0f. The value is saved on the item view's tags
         * first, so later throttled updates compare against it, and is then routed through the
         * adapter's setFocusProgress.
         */
        override fun setFocus(focus: Boolean) {
            super.setFocus(focus)
            val focusProgress = if (focus) 1f else 0f
            itemView.saveFocusProgress(focusProgress)
            setFocusProgress(bindingAdapterPosition, itemView, focusProgress)
        }

    }

    override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
        // Looks up the holder by the view first and falls back to the adapter position. The holder
        // receives its own itemView, not necessarily the view passed in.
        val vh = adapterRecyclerView?.findContainingViewHolder(view)
            ?: adapterRecyclerView?.findViewHolderForAdapterPosition(position)
        if (vh is FocusProgressListener) {
            vh.setFocusProgress(position, vh.itemView, focusProgress)
        }
    }

    /**
     * Scrolls by one pixel and back to force the RecyclerView to redraw itself.
     */
    fun triggerRedraw() {
        adapterRecyclerView?.scrollBy(1, 0)
        adapterRecyclerView?.scrollBy(-1, 0)
    }
}
