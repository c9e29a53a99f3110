/*
 * Sets the left trigger to digital mode in the view model, shows the digital views, and fills them
 * from the stored trigger point and rapid-trigger option.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.viewmodel.DigitalTriggerInfo

suspend fun setupLeftDigitalTriggerMode(activity: TriggersRangeAdjustmentActivity)
{
    activity.viewModel.setTriggerModes(TriggerMode.DIGITAL_TRIGGER, null)
    activity.showTriggerViews(TriggerMode.DIGITAL_TRIGGER, null)
    // Both values are bundled into one DigitalTriggerInfo, and null fills the right side.
    activity.updateDigitalTriggerViews(DigitalTriggerInfo(activity.viewModel.leftDigitalTriggerPointValue, activity.viewModel.leftRapidTriggerOption), null)
}
