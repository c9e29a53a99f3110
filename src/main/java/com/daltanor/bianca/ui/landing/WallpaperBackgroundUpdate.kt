/*
 * Looks up the wallpaper background for a focused LandingItem and publishes it as a background
 * change.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.model.LandingItem

/**
 * Any other action or item type throws ClassCastException, and a null background lookup publishes
 * nothing.
 */
internal suspend fun LandingViewModel.updateWallpaperBackground(
    event: LandingAction
) = ((event as LandingAction.FocusAction).item as LandingItem).let { landingItem ->
    getWallpaperBackgroundUi(landingItem)?.let { wallpaperBackgroundUi ->
        updateState(LandingState.BackgroundChanged(wallpaperBackgroundUi))
    }
}
