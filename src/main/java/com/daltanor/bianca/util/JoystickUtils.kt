/*
 * Reads joystick axes from a MotionEvent with the device's dead zone applied, turning any reading
 * whose magnitude is below the axis's flat value into 0. If the device or motion range lookup
 * throws, flat becomes 0 and the raw value passes through.
 */
package com.daltanor.bianca.util

import android.view.MotionEvent
import kotlin.math.abs

fun getCenteredAxis(event: MotionEvent, axis: Int): Float {
    val flat = try {
        event.device.getMotionRange(
            axis,
            event.source,
        ).flat
    } catch (e: Exception) {
        0F
    }

    val value = event.getAxisValue(axis)

    // Example: with flat 0.1, a reading of -0.05 gives 0, while -0.3 is returned unchanged.
    if (abs(value) < flat) {
        return 0f
    }

    return value
}

fun getCenteredXAxisValue(event: MotionEvent): Float {
    var flat = try {
        event.device.getMotionRange(
            MotionEvent.AXIS_X,
            event.source,
        ).flat
    } catch (e: Exception) {
        0F
    }

    var value = event.getAxisValue(MotionEvent.AXIS_X)
    if (abs(value) < flat) {
        value = 0F
    }

    // Reached when the stick is centred or within its dead zone, so a hat press still gives a
    // direction; a stick outside its dead zone takes precedence.
    if (value == 0F) {
        flat = try {
            event.device.getMotionRange(
                MotionEvent.AXIS_HAT_X,
                event.source,
            ).flat
        } catch (e: Exception) {
            0f
        }

        value = event.getAxisValue(MotionEvent.AXIS_HAT_X)
        if (abs(value) < flat) {
            value = 0f
        }
    }

    return value
}

fun getCenteredYAxisValue(event: MotionEvent): Float {
    var flat = try {
        event.device.getMotionRange(
            MotionEvent.AXIS_Y,
            event.source,
        ).flat
    } catch (e: Exception) {
        0f
    }

    var value = event.getAxisValue(MotionEvent.AXIS_Y)
    if (abs(value) < flat) {
        value = 0F
    }

    if (value == 0F) {
        flat = try {
            event.device.getMotionRange(
                MotionEvent.AXIS_HAT_Y,
                event.source,
            ).flat
        } catch (e: Exception) {
            0F
        }

        value = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
        if (abs(value) < flat) {
            value = 0F
        }
    }

    return value
}
