/*
 * Row state that adds a nullable selected controller input mode to RowInfo's availability flag.
 */
package com.daltanor.bianca.m3.settings

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

class ControllerApiConfigRowInfo : RowInfo() {
    var selectedMode: ControllerCommandProvider.ControllerInputMode? = null
}
