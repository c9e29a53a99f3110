/*
 * Hands a forced enumeration of the given controller to the input mode manager, suspending
 * meanwhile.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.model.device.ControllerDevice

suspend fun DeveloperOptionsActivity.forceEnumerateDevice(razerDevice: ControllerDevice.RazerDevice) {
    inputModeManager.forceEnumerate(razerDevice)
}
