/*
 * Runs the button-hint state update inside logDuration, tagged with the view model and step names.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.ui.landing.behavior.LandingAction

suspend fun LandingViewModel.updateButtonHints(
    event: LandingAction
) {
    logDuration("LandingViewModel", "getButtonHints", 1) {
        updateButtonHintsState(event)
    }
}
