package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.ui.landing.model.LandingRow

/**
 * Condition for checking row's id to the [rowId].
 */
private class LandingRowIdMatcher(private val rowId: String) : (LandingRow) -> Boolean {
    /**
     * Exact, case-sensitive comparison; all rows with an equal id match.
     */
    override fun invoke(landingRow: LandingRow): Boolean = landingRow.rowId == rowId
}
