package com.daltanor.bianca.ui.settings.triggersrange

import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported

// Closes the screen when the controller or its firmware does not support trigger options.
suspend fun checkTriggerOptionSupport(connectedDevice: ControllerDevice, activity: TriggersRangeAdjustmentActivity)
{
    // Devices without the TriggerOptionSupported interface close the screen before any firmware
    // query is made.
    if (connectedDevice !is TriggerOptionSupported)
    {
        activity.finish()
    }
    else
    {
        // The firmware query runs only on devices that passed the type check above.
        if (!(connectedDevice as TriggerOptionSupported).isTriggerOptionSupportedByFirmware())
        {
            activity.finish()
        }
    }
}
