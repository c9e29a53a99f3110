package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModel
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingTree
import timber.log.Timber

class LandingViewModel(
    private val analyticsManager: IAnalyticsManager
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    // Tree Domain Structure
    var tree: LandingTree? = null

    private suspend fun handleInput(input: ControllerInput) {
        // With no tree set, every input is dropped without logging.
        val t = tree ?: return

        when (input) {
            // Directional input only moves focus inside the tree. Inputs not listed here fall to
            // the empty else branch and are ignored.
            ControllerInput.UP, ControllerInput.DOWN,
            ControllerInput.LEFT, ControllerInput.RIGHT -> t.navigationTo(input)

            ControllerInput.A -> {
                // clickableFocusNode may be null. The press is logged first, so it is still
                // recorded even when nothing can act on it.
                val target = t.clickableFocusNode
                // Only the A action gets the focused child as parent. X and Y act on the target
                // alone.
                val parent = t.focusedChildNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                target.handleAClick(parent = parent)
            }

            ControllerInput.X -> {
                val target = t.clickableFocusNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                target.handleXClick()
            }

            ControllerInput.Y -> {
                val target = t.clickableFocusNode
                val message = "handleInput: input=$input target=$target(${target?.javaClass?.simpleName ?: "none"})"
                val args = arrayOf<Any?>()
                if ((args.lastOrNull() as? Throwable) == null) {
                    Timber.v(message, *args)
                } else {
                    Timber.w(message, *args)
                }
                target ?: return
                target.handleYClick()
            }

            else -> {}
        }
    }

    /**
     * Handle all LaunchOption-relating updates
     * @param buttonHint defines which LaunchOption we are looking at
     * @param localGame game to update
     * @param launchOption the origin version of the launchOption
     */
    private suspend fun handleLaunchOption(
        buttonHint: ButtonHint,
        localGame: LandingItem.LocalGame,
        launchOption: LaunchOption,
        isEnabled: Boolean
    ) {
        val game = localGame.game
        when (buttonHint) {
            is ButtonHint.AutoControllerInputMode -> {
                // Each toggle branch runs in the same order: replace the game's option, update the
                // button state, update the item state, persist, then send analytics.
                val newOption = launchOption.copy(
                    withAutoControllerInputMode = isEnabled
                )
                game.launchOption = newOption
                updateState(
                    newState = LandingState.AutoControllerInputModeButtonState(
                        packageName = game.packageName,
                        isChecked = isEnabled
                    )
                )
                // The item state is built from the whole new option, so it reflects every flag and
                // not only the one just changed.
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAutoControllerInputModeEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    event = AnalyticsEvent.AutoXInputModeLandingToggle(
                        packageName = game.packageName,
                        isEnabled = isEnabled
                    )
                )
            }

            is ButtonHint.VirtualController -> {
                val newOption = launchOption.copy(withOverlay = isEnabled)
                game.launchOption = newOption
                updateState(
                    newState = LandingState.OverlayButtonState(
                        packageName = game.packageName,
                        isChecked = isEnabled
                    )
                )
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeOverlayEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    event = AnalyticsEvent.VirtualControllerToggled(
                        packageName = game.packageName,
                        isEnabled = isEnabled
                    )
                )
            }

            is ButtonHint.AudioHaptics -> {
                // Switch both audio and haptics on both or turn off both
                val newOption = launchOption.copy(
                    withAudio = isEnabled,
                    withHaptics = isEnabled
                )
                game.launchOption = newOption
                updateState(
                    newState = LandingState.HapticButtonState(
                        packageName = game.packageName,
                        isChecked = isEnabled
                    )
                )
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAudioHapticsEnabled(
                    game.packageName,
                    isEnabled
                )
                analyticsManager.send(
                    event = AnalyticsEvent.AudioHapticsToggled(
                        isEnabled = isEnabled
                    )
                )
            }

            is ButtonHint.NoLaunchOption -> {
                // None clears all three persisted flags. The isEnabled argument is not used here,
                // and no button state is pushed, only the item state.
                val newOption = launchOption.withNone()
                game.launchOption = newOption
                updateItemState(newState = newOption.toLandingItemState(packageName = game.packageName))
                writeAutoControllerInputModeEnabled(
                    game.packageName,
                    false
                )
                writeOverlayEnabled(
                    game.packageName,
                    false
                )
                writeAudioHapticsEnabled(
                    game.packageName,
                    false
                )
                analyticsManager.send(
                    event = AnalyticsEvent.NoneSelected(
                        packageName = game.packageName
                    )
                )
            }

            is ButtonHint.Empty -> {}
            else -> {
                // Any hint that does not map to a launch option flag ends here and changes
                // nothing.
                debugToast("${buttonHint::class.java.simpleName} shouldn't be a toggle")
            }
        }
    }

    /**
     * Toggle the LaunchOption selected by the button hint
     * @param buttonHint defines which LaunchOption we are looking at
     * @param launchOption the origin version of the launchOption
     */
    private suspend fun handleLaunchOptionToggle(
        buttonHint: ButtonHint,
        localGame: LandingItem.LocalGame,
        launchOption: LaunchOption
    ) {
        handleLaunchOption(
            buttonHint = buttonHint,
            localGame = localGame,
            launchOption = launchOption,
            isEnabled = when (buttonHint) {
                is ButtonHint.AutoControllerInputMode -> {
                    // The toggle is the inverse of the stored flag. For example, withOverlay =
                    // true becomes isEnabled = false.
                    !launchOption.withAutoControllerInputMode
                }
                is ButtonHint.VirtualController -> {
                    !launchOption.withOverlay
                }
                is ButtonHint.AudioHaptics -> {
                    // Only withHaptics decides the new value. Audio is then overwritten to match
                    // it, so a mismatched withAudio is corrected on the next toggle.
                    !launchOption.withHaptics
                }
                else -> {
                    // For NoLaunchOption, Empty and other hints this value has no effect. None
                    // always writes false, and the rest change nothing.
                    false
                }
            }
        )
    }

}
