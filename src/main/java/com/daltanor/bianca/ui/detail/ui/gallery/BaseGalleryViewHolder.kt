/*
 * Base holder for gallery pages. It makes every page fill its parent, which ViewPager2 requires of
 * its pages, and declares hooks for binding, attach and detach, and the focus factor sent by
 * GalleryPageTransformer.
 */
package com.daltanor.bianca.ui.detail.ui.gallery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseGalleryViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    init {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        itemView.layoutParams = params
    }

    abstract fun bind(data: T, position: Int)

    open fun onAttached() {}

    open fun onDetach() {}

    abstract fun onFocusChange(factor: Float)
}
