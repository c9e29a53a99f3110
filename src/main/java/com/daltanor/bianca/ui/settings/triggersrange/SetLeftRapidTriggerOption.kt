/*
 * Turns the left rapid-trigger checkbox state into ENABLE or DISABLE and passes it to the view
 * model.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import android.widget.CheckBox
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus

suspend fun setLeftRapidTriggerOption(it: CheckBox, activity: TriggersRangeAdjustmentActivity)
{
    val option = if (it.isChecked)
    {
        FeatureStatus.ENABLE
    }
    else
    {
        FeatureStatus.DISABLE
    }
    // The left value goes first and null fills the right slot.
    activity.viewModel.setRapidTriggerOption(option, null)
}
