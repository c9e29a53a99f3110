/*
 * Turns the right rapid-trigger checkbox state into ENABLE or DISABLE and passes it to the view
 * model.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import android.widget.CheckBox
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus

suspend fun setRightRapidTriggerOption(it: CheckBox, activity: TriggersRangeAdjustmentActivity)
{
    val option = if (it.isChecked)
    {
        FeatureStatus.ENABLE
    }
    else
    {
        FeatureStatus.DISABLE
    }
    // The right value goes second and null fills the left slot.
    activity.viewModel.setRapidTriggerOption(null, option)
}
