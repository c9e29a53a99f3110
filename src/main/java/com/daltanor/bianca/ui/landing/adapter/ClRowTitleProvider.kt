/*
 * Supplies a landing row holder's title ConstraintLayout on demand.
 */
package com.daltanor.bianca.ui.landing.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R

/** Factory function providing [ConstraintLayout] with [R.id.cl_row_title] from [holder]. */
private class ClRowTitleProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> ConstraintLayout {
    /**
     * findViewById runs on every invoke, and nothing is cached between calls.
     */
    override fun invoke(): ConstraintLayout = holder.itemView.findViewById(R.id.cl_row_title)
}
