/*
 * Extensions that inspect Android input devices. They link a UsbDevice to the InputDevices that
 * share its vendor and product IDs, and turn each device's source bit mask into a set through the
 * inputDeviceSources table. Capability checks and the one-line description are built from those
 * sets. Rumble goes through the device's VibratorManager, and the Rumble from createRumble picks a
 * dual- or single-motor implementation only when start runs. Values that need a newer API come
 * back as null or as an error on older levels.
 */
package com.daltanor.bianca.common.extension

import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.InputDevice
import androidx.annotation.RequiresApi
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.Rumble
import com.daltanor.bianca.common.RumbleDual
import com.daltanor.bianca.common.RumbleSingle
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.isBelowOrEqual
import com.daltanor.bianca.common.transferSuccess

fun InputDevice.getSourcesSet(): Set<Int> {
    return mutableSetOf<Int>().apply {
        val sources = sources
        for (e in inputDeviceSources) {
            // A flag counts only when all of its bits are set, so a multi-bit flag such as
            // SOURCE_ANY needs every one of them. The zero-valued key passes for any mask, so 0 is
            // in every returned set.
            if ((sources and e.key) == e.key) {
                add(e.key)
            }
        }
    }
}

/**
 * Matching uses only vendor and product IDs, so two identical devices plugged in together each
 * pick up the input devices of both.
 */
fun UsbDevice.getInputDevices(): List<InputDevice> = inputDevices {
    it.matches(this)
}

fun InputDevice.matches(usbDevice: UsbDevice): Boolean {
    return usbDevice.vendorId == vendorId && usbDevice.productId == productId
}

/**
 * The gamepad and joystick sources may come from different matching input devices, and no matching
 * devices gives false.
 */
fun UsbDevice.hasGamePadAndJoystickSupport(): Boolean {
    val inputDevices = getInputDevices()
    return inputDevices.any {
        it.getSourcesSet().contains(InputDevice.SOURCE_GAMEPAD)
    } && inputDevices.any {
        it.getSourcesSet().contains(InputDevice.SOURCE_JOYSTICK)
    }
}

fun UsbDevice.hasVirtualControllerAndroidSupport(): Boolean {
    val inputDevices = getInputDevices()
    // True when no matching device reports a mouse source, which includes when none match at all,
    // or when any device reports a touchscreen.
    return inputDevices.none { it.getSourcesSet().contains(InputDevice.SOURCE_MOUSE) } || inputDevices.any {
        it.getSourcesSet().contains(InputDevice.SOURCE_TOUCHSCREEN)
    }
}

fun inputDevices(filter: (InputDevice) -> Boolean = { true }): List<InputDevice> {
    // An id whose device is gone by lookup time yields null and is dropped, and the default filter
    // keeps every device.
    return InputDevice.getDeviceIds().toList().mapNotNull { id -> InputDevice.getDevice(id) }.filter(filter)
}

val InputDevice.isExternalOrNull
    @RequiresApi(Build.VERSION_CODES.Q)
    get() = if (isAboveOrEqual(Build.VERSION_CODES.Q)) isExternal else null

/**
 * Null below API 31. From there it is the number of vibrator ids, which may be 0.
 */
fun InputDevice.vibratorCount(): Int? =
    if (isAboveOrEqual(Build.VERSION_CODES.S)) vibratorManager.vibratorIds.size else null

@RequiresApi(Build.VERSION_CODES.S)
fun InputDevice.rumble(
    durationMs: Long,
    lowFreqMotor: Short,
    highFreqMotor: Short
): Result<Pair<Rumble, Boolean>> {
    // The wrapper is returned along with the start outcome, so callers can read its name, which
    // reflects the implementation that start chose.
    val rumble = createRumble(durationMs, lowFreqMotor, highFreqMotor)
    return rumble(rumble).transferSuccess { Pair(rumble, it) }
}

@RequiresApi(Build.VERSION_CODES.S)
fun InputDevice.rumble(rumble: Rumble): Result<Boolean> {
    // This is also checked at run time, so a caller below API 31 gets an Error before
    // vibratorManager is touched.
    if (isBelowOrEqual(Build.VERSION_CODES.R)) {
        return Result.Error(UnsupportedOperationException("API level below ${Build.VERSION_CODES.S}"))
    }
    val vibratorManager = vibratorManager
    val vibrators = vibratorManager.vibratorIds.map { vibratorManager.getVibrator(it) }
    if (vibrators.isEmpty()) {
        return Result.Error(UnsupportedOperationException("No vibrator available"))
    }
    return rumble.start(vibratorManager, vibrators)
}

@RequiresApi(Build.VERSION_CODES.S)
fun createRumble(
    durationMs: Long,
    lowFreqMotor: Short,
    highFreqMotor: Short
) = object : Rumble {
    // Holds the implementation chosen by the latest start, and stays null until start runs, so
    // name reads "generic" until then.
    private var rumbleImpl: Rumble? = null

    override val name: String
        get() = rumbleImpl?.name ?: "generic"

    // Dual-motor rumble needs at least two vibrators that all support amplitude control
    override fun start(vm: VibratorManager, vibrators: List<Vibrator>): Result<Boolean> {
        // Example: two vibrators that both have amplitude control give RumbleDual. Two where one
        // lacks it, or a single vibrator, give RumbleSingle.
        val rumble = if (vibrators.size >= 2 && vibrators.all { it.hasAmplitudeControl() }) {
            RumbleDual(durationMs, lowFreqMotor, highFreqMotor)
        } else {
            RumbleSingle(durationMs, lowFreqMotor, highFreqMotor)
        }
        rumbleImpl = rumble
        return rumble.start(vm, vibrators)
    }
}

fun InputDevice.shortDescription(): String {
    val sources = getSourcesSet().joinToString { sourceId ->
        inputDeviceSourceToString(sourceId)
    }
    return "name=$name,vendorId=$vendorId,productId=$productId,id=${id}," +
            "controllerNumber=${controllerNumber},isExternal=${isExternalOrNull}," +
            "vibratorCount=${vibratorCount()},sources=${sources},descriptor=${descriptor},"
}

/**
 * Counts below API 31 read as 0, so with the default minimum of 1 nothing qualifies there and the
 * result is null. Among the devices that pass, the one with the most vibrators wins, and the first
 * one wins a tie.
 */
fun UsbDevice.getInputDeviceWithVibrator(minRequiredCount: Int = 1): InputDevice? =
    getInputDevices()
        .filter { (it.vibratorCount() ?: 0) >= minRequiredCount }
        .maxByOrNull { it.vibratorCount() ?: 0 }

/**
 * A source with no table entry, such as SENSOR below API 31, comes back as UNKNOWN_SOURCE_
 * followed by its number.
 */
fun inputDeviceSourceToString(source: Int): String =
    inputDeviceSources[source] ?: "UNKNOWN_SOURCE_$source"

// Source flags with readable names; SOURCE_CLASS_NONE and SOURCE_UNKNOWN share 0, so "UNKNOWN" wins
private val inputDeviceSources = mutableMapOf(
    InputDevice.SOURCE_ANY to "ANY",
    InputDevice.SOURCE_BLUETOOTH_STYLUS to "BLUETOOTH_STYLUS",
    InputDevice.SOURCE_CLASS_POINTER to "CLASS_POINTER",
    InputDevice.SOURCE_CLASS_BUTTON to "CLASS_BUTTON",
    InputDevice.SOURCE_CLASS_MASK to "CLASS_MASK",
    InputDevice.SOURCE_CLASS_NONE to "CLASS_NONE",
    InputDevice.SOURCE_CLASS_TRACKBALL to "CLASS_TRACKBALL",
    InputDevice.SOURCE_CLASS_POSITION to "CLASS_POSITION",
    InputDevice.SOURCE_DPAD to "DPAD",
    InputDevice.SOURCE_GAMEPAD to "GAMEPAD",
    InputDevice.SOURCE_HDMI to "HDMI",
    InputDevice.SOURCE_JOYSTICK to "JOYSTICK",
    InputDevice.SOURCE_KEYBOARD to "KEYBOARD",
    InputDevice.SOURCE_MOUSE to "MOUSE",
    InputDevice.SOURCE_MOUSE_RELATIVE to "MOUSE_RELATIVE",
    InputDevice.SOURCE_ROTARY_ENCODER to "ROTARY_ENCODER",
    InputDevice.SOURCE_STYLUS to "STYLUS",
    InputDevice.SOURCE_TOUCHPAD to "TOUCHPAD",
    InputDevice.SOURCE_TRACKBALL to "TRACKBALL",
    InputDevice.SOURCE_TOUCHSCREEN to "TOUCHSCREEN",
    InputDevice.SOURCE_TOUCH_NAVIGATION to "TOUCH_NAVIGATION",
    InputDevice.SOURCE_UNKNOWN to "UNKNOWN",
).apply {
    if (isAboveOrEqual(Build.VERSION_CODES.S)) {
        put(InputDevice.SOURCE_SENSOR, "SENSOR")
    }
}
