package com.daltanor.bianca.ui.landing.adapter

import androidx.constraintlayout.widget.Group
import com.daltanor.bianca.R

/** Factory function providing [Group] with [R.id.footer_group] from [holder]. */
private class FooterGroupProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> Group {
    /**
     * Resolved afresh per call, not cached; fails if footer_group is absent.
     */
    override fun invoke(): Group = holder.itemView.findViewById(R.id.footer_group)
}
