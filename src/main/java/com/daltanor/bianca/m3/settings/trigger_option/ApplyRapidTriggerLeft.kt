/*
 * Turns the Boolean isChecked into ENABLE or DISABLE and hands it to the view model as the left
 * rapid-trigger value.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

internal suspend fun M3TriggerOptionsActivity.applyRapidTriggerLeft(isChecked: Boolean) {
    val featureStatus = when (isChecked) {
        true -> ControllerCommandProvider.FeatureStatus.ENABLE
        false -> ControllerCommandProvider.FeatureStatus.DISABLE
    }

    // The left value goes first and null fills the right slot.
    viewModel.setRapidTriggerOption(
        featureStatus,
        null
    )
}
