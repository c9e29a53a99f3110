/*
 * Tells whether any connected input device is an external controller with a gamepad or
 * joystick-class source, judging each device with isExternalGenericController.
 */
package com.daltanor.bianca.common.extension

import android.hardware.input.InputManager
import android.os.Build
import android.view.InputDevice
import com.daltanor.bianca.common.isAboveOrEqual

fun InputManager.hasGenericController(): Boolean =
    inputDeviceIds.any { inputDeviceId ->
        getInputDevice(inputDeviceId)?.isExternalGenericController() == true
    }

// Below API 29 isExternal is unavailable, so devices named "uinput-fpc" are excluded instead
fun InputDevice.isExternalGenericController(): Boolean {
    return ((isAboveOrEqual(Build.VERSION_CODES.Q) && isExternal) || (!isAboveOrEqual(Build.VERSION_CODES.Q) && name != "uinput-fpc")) && (sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD || sources and InputDevice.SOURCE_CLASS_JOYSTICK == InputDevice.SOURCE_CLASS_JOYSTICK)
}
