/*
 * Wraps a platform KeyEvent and exposes its mapped ControllerInput and its action.
 */
package com.daltanor.bianca.common.ui.control

import android.view.KeyEvent
import com.daltanor.bianca.model.enums.ControllerInput

class ControllerKeyEvent(
    val keyEvent: KeyEvent,
) {
    val controllerInput: ControllerInput?
        get() = keyEvent.getControllerInput()

    val action: Int
        get() = keyEvent.action

    /**
     * Two events count as the same press when they share a down time, which a key's down, repeat
     * and up events all do.
     */
    fun isSamePress(event: ControllerKeyEvent) = keyEvent.downTime == event.keyEvent.downTime

    override fun toString(): String = keyEvent.toString()
}
