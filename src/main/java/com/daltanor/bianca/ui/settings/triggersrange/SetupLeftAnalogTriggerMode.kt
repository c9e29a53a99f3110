/*
 * Sets the left trigger to analog actuation in the view model, then shows the analog views and
 * fills them.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode

suspend fun setupLeftAnalogTriggerMode(activity: TriggersRangeAdjustmentActivity)
{
    activity.viewModel.setTriggerModes(TriggerMode.ANALOG_TRIGGER_ACTUATION, null)
    activity.showTriggerViews(TriggerMode.ANALOG_TRIGGER_ACTUATION, null)
    // The analog views are filled from the stored left range value.
    activity.updateAnalogTriggerViews(activity.viewModel.leftAnalogTriggerRangeValue, null)
}
