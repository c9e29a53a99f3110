package com.daltanor.bianca.ui.landing.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.daltanor.bianca.R

/** Factory function providing [AppCompatImageView] with [R.id.row_icon] from [holder]. */
private class RowIconProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> AppCompatImageView {
    /**
     * Searched on each call; row_icon must be an AppCompatImageView or the cast fails.
     */
    override fun invoke(): AppCompatImageView = holder.itemView.findViewById(R.id.row_icon)
}
