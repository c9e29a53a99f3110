/*
 * Builds a fallback landing page with one My Games row holding only the no-game hint; each call
 * returns a new page.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow

val emptyLandingPage: () -> LandingPage = {
    LandingPage(listOf(LandingRow.MyGamesRow(listOf(LandingItem.NoGameHint))))
}
