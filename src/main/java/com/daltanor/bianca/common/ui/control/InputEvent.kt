/*
 * Sealed pair of button events, each fixing its InputAction to DOWN or UP; input defaults to null
 * when no ControllerInput applies.
 */
package com.daltanor.bianca.common.ui.control

import com.daltanor.bianca.model.enums.ControllerInput

sealed class InputEvent(
    val action: InputAction,
    val input: ControllerInput? = null,
) {
    class InputDown(
        input: ControllerInput? = null,
    ) : InputEvent(InputAction.DOWN, input)

    class InputUp(
        input: ControllerInput? = null,
    ) : InputEvent(InputAction.UP, input)
}
