/*
 * Publishes button hints when focus moves onto a landing item. A LandingItem also gets its
 * wallpaper refreshed and its hints worked out from it. The audio-haptic switch gets Disable while
 * audio haptics are active and Enable otherwise. Settings get Settings, and streaming gets View.
 * Any other item gets hints built from the item alone.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.LandingAudioHapticSwitch
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingSetting
import com.daltanor.bianca.ui.landing.model.LandingStreaming

import kotlinx.coroutines.withContext

internal suspend fun LandingViewModel.focusActionTask(event: LandingAction) {
    when (val landingItem = (event as LandingAction.FocusAction).item) {
        is LandingItem -> {
            // withContext suspends until its block completes, so the wallpaper update finishes
            // before the hint update starts. Both later casts to LandingItem hold because of this
            // branch.
            withContext(defaultDispatcher) {
                updateWallpaper(event)
            }
            withContext(ioDispatcher) {
                updateButtonHints(event)
            }
        }

        is LandingAudioHapticSwitch -> updateState(
            LandingState.ButtonHints(
                item = landingItem,
                buttonA = if (audioHapticsManager.isAudioHapticsActive) ButtonHint.Disable else ButtonHint.Enable,
            )
        )

        is LandingSetting -> updateState(
            LandingState.ButtonHints(
                item = landingItem,
                buttonA = ButtonHint.Settings,
            )
        )

        is LandingStreaming -> updateState(
            LandingState.ButtonHints(
                item = landingItem,
                buttonA = ButtonHint.View,
            )
        )

        else -> {
            updateState(LandingState.ButtonHints(landingItem))
        }
    }
}
