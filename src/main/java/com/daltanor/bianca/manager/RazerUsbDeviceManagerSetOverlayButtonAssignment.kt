package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider
import timber.log.Timber

internal suspend fun RazerUsbDeviceManager.setOverlayButtonAssignment(
    buttonID: Short,
    buttonMode: Short,
    coordinateX: Short,
    coordinateY: Short
) {
    Timber.i("[setOverlayButtonAssignment] Id: $buttonID Mode: $buttonMode")
    var command = ButtonAndKeyCommandProvider.provideOverlayButtonCommand(
        buttonID,
        buttonMode,
        coordinateX,
        coordinateY
    )
    send(command)
    /**
     *  Useful for Hold Button Mode
     */
    if (buttonMode.toInt() == 1) {
        command = ButtonAndKeyCommandProvider.provideOverlayHoldButtonCommand(buttonID)
        send(command)
    }
}
