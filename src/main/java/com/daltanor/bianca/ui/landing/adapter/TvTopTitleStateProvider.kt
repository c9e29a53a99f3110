package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView
import com.daltanor.bianca.R

/** Factory function providing [TextView] with [R.id.tv_top_title_state] from [holder]. */
private class TvTopTitleStateProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> TextView {
    /**
     * Searches itemView on every call; tv_top_title_state must exist as a TextView.
     */
    override fun invoke(): TextView = holder.itemView.findViewById(R.id.tv_top_title_state)
}
