/*
 * Removes the given permission from the list when the controller has no input-mode feature, or
 * when that feature does not report automatic XInput mode support.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.hasInputModeFeature
import com.daltanor.bianca.model.device.interfaces.inputModeFeature

internal suspend fun removeUnsupportedPermissionForController(
    device: ControllerDevice,
    permissions: MutableList<OobePermission>,
    removeTarget: OobePermission
) {
    if (!device.hasInputModeFeature()) {
        permissions.remove(removeTarget)
        return
    }

    val rczControl = device.inputModeFeature()
    // A null feature counts as unsupported because of the != true check.
    if (rczControl?.isAutoXInputModeSupported != true) {
        permissions.remove(removeTarget)
    }
}
