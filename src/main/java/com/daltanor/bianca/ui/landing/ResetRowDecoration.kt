/*
 * Swaps the margin decoration that the caller passes in for a new one sized from the remote
 * landing page config's row space.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getLandingPageConfig
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView

suspend fun LandingVerticalRecyclerView.resetRowDecoration(
    defaultItemDecoration: LandingMarginItemDecoration
) {
    val remoteConfig = RemoteConfig.getInstance()
    // rowSpace is null when there is no landing page config, and that null is passed on unchanged
    // to the new decoration.
    val rowSpace = remoteConfig.getLandingPageConfig()?.rowSpace
    // Removing first keeps the passed-in decoration from applying on top of the new one.
    removeItemDecoration(defaultItemDecoration)
    addItemDecoration(LandingMarginItemDecoration(rowSpace))
}
