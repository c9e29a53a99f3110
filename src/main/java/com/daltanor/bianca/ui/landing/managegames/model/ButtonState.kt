/*
 * Button states for the manage-games screen, each carrying an Int label that defaults to -1;
 * Checked also holds a checked flag and a hint type.
 */
package com.daltanor.bianca.ui.landing.managegames.model

import com.daltanor.bianca.ui.landing.common.ButtonHintType

sealed class ButtonState(val label: Int) {

    class Checked(
        label: Int = -1,
        val checked: Boolean = false,
        val type: ButtonHintType = ButtonHintType.DEFAULT
    ) : ButtonState(label)

    class Normal(label: Int = -1) : ButtonState(label)
}
