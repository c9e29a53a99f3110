package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView
import com.daltanor.bianca.R

/** Factory function providing [TextView] with [R.id.tv_game_row_title] from [holder]. */
private class RowTitleProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> TextView {
    /**
     * Fresh lookup per call; tv_game_row_title must exist and be a TextView.
     */
    override fun invoke(): TextView = holder.itemView.findViewById(R.id.tv_game_row_title)
}
