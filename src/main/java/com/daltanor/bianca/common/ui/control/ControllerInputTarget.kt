/*
 * Contract for receivers of controller input; onKeyEvent does nothing by default, so an
 * implementer needs only onInput and the capture flag.
 */
package com.daltanor.bianca.common.ui.control

import com.daltanor.bianca.model.enums.ControllerInput

interface ControllerInputTarget {
    fun onInput(input: ControllerInput)
    fun onKeyEvent(event: ControllerKeyEvent) {
    }

    val canCaptureContinuousInput: Boolean
}
