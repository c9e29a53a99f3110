/*
 * Forwards each background state the collected flow emits to the fragment's
 * handleBackgroundColors, one call per emission.
 */
package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.flow.FlowCollector

private class BackgroundStateCollector(
    private val fragment: M3LandingMainFragment,
) : FlowCollector<LandingBackground.BackgroundState> {

    override suspend fun emit(value: LandingBackground.BackgroundState) {
        fragment.handleBackgroundColors(value)
    }
}
