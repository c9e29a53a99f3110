package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView

/** Factory function providing the top title state [TextView] of the given [holder]. */
private class RowTitleStateTextProvider(
    private val holder: LandingMainAdapter.LandingRowViewHolder
) : () -> TextView {
    /**
     * Reuses the holder's tvTopTitleState property rather than searching itemView itself.
     */
    override fun invoke(): TextView = holder.tvTopTitleState
}
