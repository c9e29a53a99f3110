/*
 * Collects the view model's state flow, handing each state to the fragment.
 */
package com.daltanor.bianca.ui.landing

internal suspend fun observeLandingState(
    model: LandingViewModel,
    fragment: M3LandingMainFragment
) {
    model.stateFlow.collect(LandingStateCollector(fragment))
}
