/*
 * Reloads the landing page on every audio/haptic state change, then sends a focus action so the
 * header's audio/haptic switch keeps focus.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingAudioHapticSwitch
import com.daltanor.bianca.ui.landing.model.LandingHeader
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AudioHapticStateCollector(val viewModel: LandingViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Timber.v("audioHapticsManager: state changed")
        viewModel.reloadLandingPage()
        val rightContent = viewModel.tree?.focusedChildNode
        val leftContent = viewModel.tree?.header?.focusedChildNode
        // This runs only when the tree's focused child is the header and the header's focused
        // child is that switch; a null tree fails both checks.
        if (rightContent is LandingHeader && leftContent is LandingAudioHapticSwitch) {
            // Focus the header's audio/haptics switch again after the reload
            viewModel.sendAction(
                LandingAction.FocusAction(
                    leftContent
                )
            )
        }
    }
}
