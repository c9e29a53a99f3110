package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

/**
 * The command takes the flag as an integer: 1 when enabled, 0 when disabled.
 */
suspend fun RazerUsbDeviceManager.sendReportFunctionKeyEventEnabled(enabled: Boolean) {
    if (enabled) {
        this.send(ControllerCommandProvider.provideSetVirtualControllerRemappingStatus(enabled = 1))
    } else {
        this.send(ControllerCommandProvider.provideSetVirtualControllerRemappingStatus(enabled = 0))
    }
}
