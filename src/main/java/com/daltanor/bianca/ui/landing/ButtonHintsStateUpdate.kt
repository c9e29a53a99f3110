/*
 * Works out the button hints for a focused LandingItem and publishes them as the new state.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingItem

internal suspend fun LandingViewModel.updateButtonHintsState(
    event: LandingAction
) {
    // Throws ClassCastException unless the event is a FocusAction holding a LandingItem.
    val landingItem = (event as LandingAction.FocusAction).item as LandingItem
    val buttonHints = getButtonHints(landingItem)
    updateState(buttonHints)
}
