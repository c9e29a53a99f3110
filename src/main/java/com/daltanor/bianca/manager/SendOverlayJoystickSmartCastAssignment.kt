package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.database.entities.SmartCast

/**
 * Each value is narrowed with toShort(), which keeps only the low 16 bits, so 40000 would be sent
 * as -25536.
 */
suspend fun RazerUsbDeviceManager.sendOverlayJoystickSmartCastAssignment(smartCast: SmartCast, associatedButtonId: Int) {
    send(
        ControllerCommandProvider.provideSetSingleJoystickAssignmentCommand(
            smartCast.code.toShort(),
            smartCast.tpX.toShort(),
            smartCast.tpY.toShort(),
            smartCast.rX.toShort(),
            smartCast.rY.toShort(),
            0,
            associatedButtonId.toShort(),
            0,
            2
        )
    )
}
