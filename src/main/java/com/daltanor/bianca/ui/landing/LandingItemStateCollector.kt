/*
 * Passes each landing item state from a flow to the fragment's handle overload, suspending until
 * that call returns.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import kotlinx.coroutines.flow.FlowCollector

internal class LandingItemStateCollector(
    private val fragment: M3LandingMainFragment,
) : FlowCollector<LandingUIState.LandingItemState> {
    override suspend fun emit(value: LandingUIState.LandingItemState) {
        fragment.handle(value)
    }
}
