/*
 * Top-level aliases and a label helper for the controller command enums. The vals re-export input
 * modes and control IDs from ControllerCommandProvider, so callers in this package can use them
 * without qualifying them. description() maps each input mode to a localized display string.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

val INPUT_MODE_AUTO_XINPUT = ControllerCommandProvider.ControllerInputMode.INPUT_MODE_AUTO_XINPUT
val INPUT_MODE_XINPUT = ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT
val INPUT_MODE_HID = ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID
val INPUT_MODE_XINPUT_PLUS = ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT_PLUS

/**
 * Sensitivity IDs come in per-stick and per-axis forms (left/right, then LX/LY/RX/RY). Each alias
 * is the enum entry itself, not a copy of its value.
 */
val JOYSTICK_L = ControllerCommandProvider.ControlIds.JOYSTICK_L
val JOYSTICK_R = ControllerCommandProvider.ControlIds.JOYSTICK_R
val JOYSTICK_L_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_L_SENSITIVITY
val JOYSTICK_R_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_R_SENSITIVITY
val JOYSTICK_LX_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_LX_SENSITIVITY
val JOYSTICK_LY_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_LY_SENSITIVITY
val JOYSTICK_RX_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_RX_SENSITIVITY
val JOYSTICK_RY_SENSITIVITY = ControllerCommandProvider.ControlIds.JOYSTICK_RY_SENSITIVITY

/**
 * The when has no else branch, so it covers exactly the four modes shown. Adding a mode to the
 * enum stops this from compiling until that mode is given a string.
 */
fun ControllerCommandProvider.ControllerInputMode.description() = when (this) {
    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID -> getStringExt(R.string.hid)
    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT -> getStringExt(R.string.xinput)
    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT_PLUS -> getStringExt(R.string.xinput_plus)
    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_AUTO_XINPUT -> getStringExt(R.string.auto_xinput)
}
