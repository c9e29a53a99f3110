/*
 * Stops overlay touch mapping for the event's package; unlike the other handlers it uses no
 * view-model state.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.ui.landing.behavior.LandingAction

internal fun stopOverlayTask(event: LandingAction.StopOverlay) {
    OverlayHud.stopTouchMapping(event.packageName)
}
