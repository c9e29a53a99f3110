/*
 * Maps each controller input mode to its display name, either as resolved text or as the string
 * resource ID. Both when expressions list every mode with no else branch, so a new mode must be
 * added to each before the code compiles.
 */
package com.daltanor.bianca.common.extension

import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode

val ControllerInputMode.label: String
    get() = when (this) {
        ControllerInputMode.INPUT_MODE_XINPUT -> R.string.xinput.getStringExt()
        ControllerInputMode.INPUT_MODE_XINPUT_PLUS -> R.string.xinput_plus.getStringExt()
        ControllerInputMode.INPUT_MODE_HID -> R.string.hid.getStringExt()
        ControllerInputMode.INPUT_MODE_AUTO_XINPUT -> R.string.auto_xinput_mode.getStringExt()
    }

val ControllerInputMode.resLabel: Int
    get() = when (this) {
        ControllerInputMode.INPUT_MODE_XINPUT -> R.string.xinput
        ControllerInputMode.INPUT_MODE_XINPUT_PLUS -> R.string.xinput_plus
        ControllerInputMode.INPUT_MODE_HID -> R.string.hid
        ControllerInputMode.INPUT_MODE_AUTO_XINPUT -> R.string.auto_xinput_mode
    }
