package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView
import com.daltanor.bianca.R

/**
 * Factory function providing [TextView] with [R.id.tv_bottom_footer_state] within [holder]'s
 * itemView.
 */
private class TvBottomFooterStateProvider(
    private val holder: LandingMainAdapter.LandingRowViewHolder
) : () -> TextView {
    /**
     * Each call looks the view up again; tv_bottom_footer_state must be a TextView.
     */
    override fun invoke(): TextView = holder.itemView.findViewById(R.id.tv_bottom_footer_state)
}
