/*
 * Describes an input-mode switch: whether one is running, which mode it targets and an optional
 * package name.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

data class SwitchingInputMeta(
    val inProgress: Boolean,
    val targetInputMode: ControllerCommandProvider.ControllerInputMode? = null,
    val packageName: String? = null
)
