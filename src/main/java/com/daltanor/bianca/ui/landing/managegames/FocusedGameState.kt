/*
 * Derives, from a focused game's package name and per-game flags, the bottom bar's button states
 * and a RefreshGameState carrying the same flags. toBottomBarState falls back to the all-default
 * bar when no game or controller is present, and otherwise picks the Y button from the kind of
 * buttonHint.
 */
package com.daltanor.bianca.ui.landing.managegames

import com.daltanor.bianca.R
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.common.ButtonHintType
import com.daltanor.bianca.ui.landing.managegames.model.ButtonState

internal data class FocusedGameState(
    val pkg: String = "",
    val isFavorite: Boolean = false,
    val isAutoControllerInputModeEnabled: Boolean = false,
    val isOverlayEnabled: Boolean = false,
    val isHapticEnabled: Boolean = false,
    val buttonHint: ButtonHint? = null,
    val hasController: Boolean = false,
) {

    fun toBottomBarState(): BottomBarState {
        // An empty pkg or a missing controller yields X, Y and A all as ButtonState.Normal() with
        // no label.
        if (pkg.isEmpty() || !hasController) {
            return BottomBarState()
        }

        val buttonA = ButtonState.Normal(R.string.play)

        // The X label follows isFavorite: true shows unfavorite, false shows action_favorite.
        val buttonX = ButtonState.Normal(
            if (isFavorite) {
                R.string.unfavorite
            } else {
                R.string.action_favorite
            }
        )

        // Options supplies its own labelId, while each toggle hint becomes a Checked state
        // mirroring its setting, e.g. VirtualController with isOverlayEnabled = true gives a
        // checked virtual_controller button.
        val buttonY = when (buttonHint) {
            is ButtonHint.Options -> {
                ButtonState.Normal(buttonHint.labelId)
            }
            is ButtonHint.AutoControllerInputMode -> {
                ButtonState.Checked(
                    label = R.string.xinput_mode_capitalized,
                    checked = isAutoControllerInputModeEnabled,
                    type = ButtonHintType.AUTO_CONTROLLER_INPUT_MODE,
                )
            }
            is ButtonHint.VirtualController -> {
                ButtonState.Checked(
                    label = R.string.virtual_controller,
                    checked = isOverlayEnabled,
                    type = ButtonHintType.VIRTUAL_CONTROLLER,
                )
            }
            is ButtonHint.AudioHaptics -> {
                ButtonState.Checked(
                    label = R.string.audio_haptics,
                    checked = isHapticEnabled,
                    type = ButtonHintType.AUDIO_HAPTICS,
                )
            }
            else -> {
                // A null buttonHint or any other subtype gets ButtonState.Checked() with its
                // default arguments.
                ButtonState.Checked()
            }
        }

        return BottomBarState(
            buttonX = buttonX,
            buttonY = buttonY,
            buttonA = buttonA,
        )
    }

    /**
     * buttonHint and hasController are dropped, and isHapticEnabled is passed as the differently
     * named isHapticsEnabled.
     */
    fun toRefreshGameState(): RefreshGameState {
        return RefreshGameState(
            pkg = pkg,
            isFavorite = isFavorite,
            isAutoControllerInputModeEnabled = isAutoControllerInputModeEnabled,
            isOverlayEnabled = isOverlayEnabled,
            isHapticsEnabled = isHapticEnabled,
        )
    }
}
