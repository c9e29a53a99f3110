/*
 * Holds the feature flags and target controller input mode picked for a launch as an immutable
 * Parcelable value, so it can travel in Android intents or bundles; variants are made with copy
 * rather than by mutation.
 */
package com.daltanor.bianca.model

import android.os.Parcelable
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class LaunchOption(
    val withAutoControllerInputMode: Boolean = false,
    val withOverlay: Boolean = false,
    val withHapticsOnController: Boolean = false,
    val withHapticsOnWirelessDevice: Boolean = false,
    val targetInputMode: ControllerCommandProvider.ControllerInputMode = IInputModeManager.defaultTarget,
    val isInvertVibration: Boolean = false,
    val withoutControllerSupport: Boolean = false
) : Parcelable {

    /**
     * True when either haptics target is on.
     */
    val withHaptics: Boolean
        get() = withHapticsOnController || withHapticsOnWirelessDevice

    /**
     * Clears only the four feature flags; targetInputMode, isInvertVibration and
     * withoutControllerSupport keep their current values.
     */
    fun withNone(): LaunchOption {
        return this.copy(withAutoControllerInputMode = false, withOverlay = false, withHapticsOnController = false, withHapticsOnWirelessDevice = false)
    }
}
