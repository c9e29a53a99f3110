/*
 * Responds to the neuron setup button by applying the optional click effect and navigating to the
 * next setup action.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction.ClickNeuronSetupButton
import com.daltanor.bianca.ui.landing.behavior.LandingState.NavigateTo
import com.daltanor.bianca.ui.landing.behavior.LandingTarget.NeuronSetup

internal suspend fun LandingViewModel.neuronSetupTask(event: ClickNeuronSetupButton) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(event.rowId, event.itemId)
    }

    // A null next action means no navigation happens.
    nextNeuronSetupAction()?.let { action ->
        updateState(NavigateTo(NeuronSetup(action)))
    }
}
