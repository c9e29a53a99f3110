/*
 * Sets the right trigger to analog actuation in the view model, then shows the analog views and
 * fills them.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode

suspend fun setupRightAnalogTriggerMode(activity: TriggersRangeAdjustmentActivity)
{
    activity.viewModel.setTriggerModes(null, TriggerMode.ANALOG_TRIGGER_ACTUATION)
    activity.showTriggerViews(null, TriggerMode.ANALOG_TRIGGER_ACTUATION)
    // The analog views are filled from the stored right range value.
    activity.updateAnalogTriggerViews(null, activity.viewModel.rightAnalogTriggerRangeValue)
}
