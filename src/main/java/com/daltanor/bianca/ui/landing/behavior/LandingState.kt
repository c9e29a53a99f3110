/*
 * Defines every update a landing screen can receive as a sealed hierarchy, so a `when` over
 * LandingState can cover all cases without an else branch. Each case carries only its own data: a
 * whole tree, a navigation target, an error or message, per-package toggle states, button hints
 * for a focused node, or a click effect. All cases are plain classes, so two instances with equal
 * fields are still not equal.
 */
package com.daltanor.bianca.ui.landing.behavior

import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.LandingTree

sealed class LandingState {
    class UpdateUi(val tree: LandingTree) : LandingState()
    class NavigateTo(val target: LandingTarget) : LandingState()
    class ShowError(val exception: Exception) : LandingState()
    class ShowMessage(val message: String) : LandingState()
    class ShowPcAppMessage(val pcApp: PcApp, val pcAppMessage: PcAppMessage) : LandingState()
    /**
     * Any button that is not passed shows ButtonHint.Empty, so callers name only the buttons that
     * have a hint.
     */
    class ButtonHints(
        val item: FocusableNode,
        val buttonA: ButtonHint = ButtonHint.Empty,
        val buttonX: ButtonHint = ButtonHint.Empty,
        val buttonY: ButtonHint = ButtonHint.Empty
    ) : LandingState()

    class BackgroundChanged(val backgroundUi: BackgroundUi) : LandingState()
    class OverlayButtonState(val packageName: String, val withOverlay: Boolean) : LandingState()
    class HapticButtonState(val packageName: String, val withHaptic: Boolean = false) :
        LandingState()

    class AutoControllerInputModeButtonState(
        val packageName: String,
        val withAutoControllerInputMode: Boolean = false
    ) : LandingState()

    class OnClickEffectState(
        val rowId: String,
        val landingItemId: String,
        val durationMs: Long
    ) : LandingState()
}
