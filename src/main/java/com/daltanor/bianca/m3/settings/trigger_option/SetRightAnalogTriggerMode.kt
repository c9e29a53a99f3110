/*
 * Asks the view model to set the second (right) trigger to analog actuation, with null first.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

internal suspend fun M3TriggerOptionsActivity.setRightAnalogTriggerMode() {
    viewModel.setTriggerModes(null, ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
}
