package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.model.device.ControllerDevice
import timber.log.Timber

internal suspend fun OobeViewModel.handleControllerChanged(controllerDevice: ControllerDevice?) {
    Timber.v("onControllerChanged: controllerDevice=$controllerDevice isIgnoreUsbEvents=$isRequestingXInputUsbDevicePermission")

    // Controller changes are ignored while the XInput USB device permission is being requested.
    if (isRequestingXInputUsbDevicePermission) return

    // Re-runs the flow without user input, then resets the full-intro states id for the new
    // controller.
    handleAction(null)
    _fullIntroStatesId.reset()
}
