/*
 * Handles a short press of the share button on the attached Razer controller. If no such
 * controller is found, it throws WarningException. Otherwise it reads the controller's input mode
 * and whether it supports key layouts. It prepares and starts a ScreenCapture screen cast only
 * when the controller is in XInput or auto-XInput mode and supports key layouts. In every other
 * case it turns on the screenshot LED effect and returns.
 */
package com.daltanor.bianca.record

import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import timber.log.Timber

internal suspend fun ScreenCastHelper.shareButtonShortPressed(
    tag: String,
) {
    Timber.v("$tag getRazerController")
    val device = controllerManager.razerController
        ?: throw WarningException("Attached controller is not Razer supported")
    Timber.v("$tag getRazerController")
    // A device without the input mode feature yields a null mode, which counts as not XInput.
    val mode = device.inputModeFeature()?.getControllerInputMode()
    val isXInputMode = mode == ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT
        || mode == ControllerCommandProvider.ControllerInputMode.INPUT_MODE_AUTO_XINPUT
    Timber.v("$tag hasKeyLayoutSupport")
    val hasKeyLayoutSupport = device.hasKeyLayoutSupport()
    Timber.v(
        "$tag razerDevice=${device.toProductString()} isXInputMode=$isXInputMode " +
                "hasKeyLayoutSupport=$hasKeyLayoutSupport"
    )

    // Without key layout support in XInput mode, only the screenshot LED effect is shown.
    if (!hasKeyLayoutSupport || !isXInputMode) {
        Timber.v("$tag setScreenShotEffect")
        (device as? PowerLedSupported)?.setScreenShotEffect(true)
        return
    }

    Timber.v("$tag prepareShareScreen")
    logDuration("ScreenCastHelper", "$tag:prepareShareScreen") {
        prepareShareScreen(tag, ScreenCastHelper.ShareScreenType.ScreenCapture)
    }
    startScreenCast(ScreenCastHelper.ShareScreenType.ScreenCapture)
}
