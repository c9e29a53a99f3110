/*
 * Routes every emitted LandingState to the fragment's handle method, so collecting a state flow
 * drives the screen.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingState
import kotlinx.coroutines.flow.FlowCollector

internal class LandingStateCollector(
    private val fragment: M3LandingMainFragment,
) : FlowCollector<LandingState> {
    override suspend fun emit(value: LandingState) {
        fragment.handle(value)
    }
}
