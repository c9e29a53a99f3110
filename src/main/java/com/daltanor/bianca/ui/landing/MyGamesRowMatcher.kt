/*
 * A stateless predicate that is true only for LandingRow.MyGamesRow rows.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.model.LandingRow

object MyGamesRowMatcher : (LandingRow) -> Boolean {
    override fun invoke(row: LandingRow): Boolean {
        return row is LandingRow.MyGamesRow
    }
}
