package com.daltanor.bianca.dfu.usb.command

/**
 * Keys for command parameters and return values
 */
object RazerUsbSdkCommandArg {
  /**
   * These strings are map keys, so their text must stay unchanged.
   */
  const val Status = "Status"
  const val CommandName = "CommandName"
  const val CommandData = "CommandData"
  const val SensaHDInterHapticFeature = "SensaHDInterHapticFeature"
}
