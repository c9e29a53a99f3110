package com.daltanor.bianca.ui.landing.adapter

import androidx.constraintlayout.widget.Group
import com.daltanor.bianca.R

/** Factory function providing [Group] with [R.id.header_group] from [holder]. */
private class HeaderGroupProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> Group {
    /**
     * No caching here; a layout lacking header_group throws on invocation.
     */
    override fun invoke(): Group = holder.itemView.findViewById(R.id.header_group)
}
