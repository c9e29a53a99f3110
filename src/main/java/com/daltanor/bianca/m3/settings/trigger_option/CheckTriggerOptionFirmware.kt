/*
 * Finishes the activity unless the device implements TriggerOptionSupported and its firmware
 * reports support for trigger options.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported

private suspend fun M3TriggerOptionsActivity.checkTriggerOptionFirmware(controllerDevice: ControllerDevice?) {
    // A null device also fails this check, so it finishes too.
    if (controllerDevice !is TriggerOptionSupported) {
        finish()
        return
    }

    if (!controllerDevice.isTriggerOptionSupportedByFirmware()) {
        finish()
        return
    }
}
