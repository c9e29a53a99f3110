/*
 * Runs the wallpaper background update inside logDuration, tagged with the view model and step
 * names.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.ui.landing.behavior.LandingAction

suspend fun LandingViewModel.updateWallpaper(
    event: LandingAction
) = logDuration("LandingViewModel", "updateWallpaper", 10) {
    updateWallpaperBackground(event)
}
