/*
 * Holds the error-state views and their button, with the ConstraintLayout root from getRoot. It
 * uses the same title, image and description names as the empty-state binding.
 */
package com.jalveza.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The error-state views of LERecyclerView's layout. */
class ErrorViewBinding(
    private val rootView: ConstraintLayout,
    val emptyDescription: TextView,
    val emptyImage: ImageView,
    val emptyTitle: TextView,
    val errorButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
