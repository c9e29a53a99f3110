/*
 * Starts overlay touch mapping for a package; on an error result it logs the failure and resets
 * the view state of the view model's own overlayHud.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import timber.log.Timber

internal fun LandingViewModel.startOverlayTask(event: LandingAction.StartOverlay) {
    val resultCode = OverlayHud.startTouchMapping(event.packageName)
    if (resultCode.isError) {
        Timber.e("launch ${event.packageName} with vc failed")
        overlayHud.resetViewState()
    }
}
