/*
 * Holds the empty-state title, image and description views, with the ConstraintLayout root that
 * getRoot returns to ViewBinding callers.
 */
package com.jalveza.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The empty-state views of LERecyclerView's layout. */
class EmptyViewBinding(
    private val rootView: ConstraintLayout,
    val emptyDescription: TextView,
    val emptyImage: ImageView,
    val emptyTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
