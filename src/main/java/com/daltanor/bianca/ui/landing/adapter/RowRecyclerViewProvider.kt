/*
 * Supplies a landing row holder's nested LandingRowRecyclerView by looking up its id in the
 * itemView.
 */
package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.R
import com.daltanor.bianca.ui.landing.ui.LandingRowRecyclerView

/**
 * Factory function providing [LandingRowRecyclerView] with [R.id.row_recyclerview] from [holder].
 */
private class RowRecyclerViewProvider(
    private val holder: LandingMainAdapter.LandingRowViewHolder
) : () -> LandingRowRecyclerView {
    /**
     * The view type is inferred from the return type, so a view of another class under this id
     * fails the cast.
     */
    override fun invoke(): LandingRowRecyclerView = holder.itemView.findViewById(R.id.row_recyclerview)
}
