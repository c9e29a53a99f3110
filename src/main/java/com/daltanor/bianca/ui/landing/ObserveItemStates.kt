/*
 * Suspends while collecting the view model's item state flow, handing each state to a
 * LandingItemStateCollector bound to the fragment.
 */
package com.daltanor.bianca.ui.landing

suspend fun observeItemStates(model: LandingViewModel, fragment: M3LandingMainFragment) {
    model.itemStateFlow.collect(LandingItemStateCollector(fragment))
}
