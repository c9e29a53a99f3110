/*
 * Pairs an actuation value with a rapid-trigger feature status.
 */
package com.daltanor.bianca.viewmodel

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

data class DigitalTriggerInfo(val actuation: Int, val rapidOption: ControllerCommandProvider.FeatureStatus)
