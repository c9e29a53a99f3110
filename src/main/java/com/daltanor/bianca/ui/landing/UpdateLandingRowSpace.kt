/*
 * Reads the landing page remote config and swaps the list's margin decoration for one built from
 * its row space; a missing config or row space gives the default spacing.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getLandingPageConfig
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView

suspend fun updateLandingRowSpace(
    recyclerView: LandingVerticalRecyclerView,
    oldMarginItemDecoration: LandingMarginItemDecoration
) {
    val landingPageConfig = RemoteConfig.getInstance().getLandingPageConfig()
    val rowSpace = landingPageConfig?.rowSpace

    recyclerView.apply {
        // Removing the old decoration first stops its offsets from adding to the new ones.
        removeItemDecoration(oldMarginItemDecoration)
        addItemDecoration(LandingMarginItemDecoration(rowSpace))
    }
}
