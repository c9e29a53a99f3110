/*
 * Integer codes for buttons in three groups: predefined functions, function ids and press actions;
 * NONE and ACTION_NONE share the value zero.
 */
package com.daltanor.bianca.dfu.usb.command

object RazerButton {

  // predefined function
  const val NONE = 0x00
  const val WAKEUP = 0x01
  const val SHARE = 0x2b
  const val NEXUS = 0x32

  // function id
  const val FUNCTION_M1 = 0x10
  const val FUNCTION_M2 = 0x11
  const val FUNCTION_L4 = 0x71
  const val FUNCTION_R4 = 0x72

  // button action
  const val ACTION_NONE = 0
  const val ACTION_SHORT_PRESSED = 1
  const val ACTION_LONG_PRESSED = 2
}
