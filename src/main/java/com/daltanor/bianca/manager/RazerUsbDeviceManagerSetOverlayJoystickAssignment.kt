package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.database.entities.Joystick

internal suspend fun RazerUsbDeviceManager.setOverlayJoystickAssignment(joystick: Joystick) {
    // Fields are narrowed with toShort, so values outside -32768..32767 wrap silently.
    val command = ControllerCommandProvider.provideSetSingleJoystickAssignmentCommand(
        joystick.code.toShort(),
        joystick.touchPointX.toShort(),
        joystick.touchPointY.toShort(),
        joystick.radiusX.toShort(),
        joystick.radiusY.toShort(),
        joystick.action.toShort(),
        0,
        joystick.inv.toShort(),
    )
    send(command)
    // Sensitivity is sent only after the assignment.
    setOverlayJoystickSensitivity(joystick)
}
