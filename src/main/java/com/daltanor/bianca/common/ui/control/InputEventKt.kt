package com.daltanor.bianca.common.ui.control

import android.view.KeyEvent
import android.view.View
import com.daltanor.bianca.model.enums.ControllerInput

/**
 * Only the four face buttons map; any other key gives null.
 */
fun KeyEvent.getControllerInput() =
    when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_A -> ControllerInput.A
        KeyEvent.KEYCODE_BUTTON_B -> ControllerInput.B
        KeyEvent.KEYCODE_BUTTON_X -> ControllerInput.X
        KeyEvent.KEYCODE_BUTTON_Y -> ControllerInput.Y
        else -> null
    }

// Map specific keys to a view focus direction
fun KeyEvent.getViewFocusDirection() =
    when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        else -> null
    }

// Check if this key event is an enter press (consider the keypad enter and gamepad keys)
fun KeyEvent.isKeyCodeEnter(): Boolean =
    when (keyCode) {
        // KEYCODE_A is the keyboard letter key, so typing a also counts as enter.
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_A,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_NUMPAD_ENTER,
        -> true
        else -> false
    }
