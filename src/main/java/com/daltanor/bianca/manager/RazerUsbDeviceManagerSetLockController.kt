package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider

internal suspend fun RazerUsbDeviceManager.setLockController(enabled: Boolean) {
    // The lock flag is encoded as 1 for enabled and 0 for disabled.
    if (enabled) {
        val command = ControllerCommandProvider.provideSetControllerLockCtrl(1)
        send(command)
    } else {
        val command = ControllerCommandProvider.provideSetControllerLockCtrl(0)
        send(command)
    }
}
