/*
 * Packages a controller input-mode change as a no-argument function object, so the switch can be
 * passed around as an action and run later: each run logs the tag with the target mode, then sends
 * that mode through the feature.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import timber.log.Timber

/**
 * Executes the input mode change command on the controller device.
 */
private class InputModeSetAction(
    private val invokeAwaitCallbackTag: String,
    private val targetInputMode: ControllerCommandProvider.ControllerInputMode,
    private val inputModeFeature: InputModeFeature
) : (() -> Unit) {
    override fun invoke() {
        // Logged before the command is sent, so the entry still appears if setControllerInputMode
        // throws.
        Timber.v("$invokeAwaitCallbackTag($targetInputMode)")
        inputModeFeature.setControllerInputMode(targetInputMode)
    }
}
