package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_L
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_LX_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_LY_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_R
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_RX_SENSITIVITY
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_RY_SENSITIVITY
import com.daltanor.bianca.model.database.entities.Joystick
import kotlinx.coroutines.delay

internal suspend fun RazerUsbDeviceManager.setOverlayJoystickSensitivity(joystick: Joystick) {
    // Compared as bytes, so an action of 256 also counts as 0 and sends nothing.
    if (joystick.action.toByte() == 0.toByte()) return

    // Codes other than the left or right stick send no sensitivity.
    if (joystick.code.toByte() == JOYSTICK_L.value) {
        var command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
            0,
            JOYSTICK_LX_SENSITIVITY.value,
            joystick.sensX.toByte()
        )
        send(command)
        // X and Y go as separate commands with a 10 ms gap; sensitivities are narrowed to Byte, so
        // 200 becomes -56.
        delay(10L)
        command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
            0,
            JOYSTICK_LY_SENSITIVITY.value,
            joystick.sensY.toByte()
        )
        send(command)
    } else if (joystick.code.toByte() == JOYSTICK_R.value) {
        var command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
            0,
            JOYSTICK_RX_SENSITIVITY.value,
            joystick.sensX.toByte()
        )
        send(command)
        delay(10L)
        command = ControllerCommandProvider.provideSetAnalogControlSensitivity(
            0,
            JOYSTICK_RY_SENSITIVITY.value,
            joystick.sensY.toByte()
        )
        send(command)
    }
}
