/*
 * Asks the view model to set the first (left) trigger to analog actuation, with null second.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

internal suspend fun M3TriggerOptionsActivity.setAnalogTriggerMode() {
    viewModel.setTriggerModes(ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION, null)
}
