/*
 * Sets the right trigger to digital mode in the view model, shows the digital views, and fills
 * them from the stored trigger point and rapid-trigger option.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.viewmodel.DigitalTriggerInfo

suspend fun setupRightDigitalTriggerMode(activity: TriggersRangeAdjustmentActivity)
{
    activity.viewModel.setTriggerModes(null, TriggerMode.DIGITAL_TRIGGER)
    activity.showTriggerViews(null, TriggerMode.DIGITAL_TRIGGER)
    // Both values are bundled into one DigitalTriggerInfo, and null fills the left side.
    activity.updateDigitalTriggerViews(null, DigitalTriggerInfo(activity.viewModel.rightDigitalTriggerPointValue, activity.viewModel.rightRapidTriggerOption))
}
