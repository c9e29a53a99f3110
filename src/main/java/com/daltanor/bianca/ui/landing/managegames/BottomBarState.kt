/*
 * Holds one ButtonState per X, Y and A button, each defaulting to ButtonState.Normal().
 */
package com.daltanor.bianca.ui.landing.managegames

import com.daltanor.bianca.ui.landing.managegames.model.ButtonState

data class BottomBarState(
    val buttonX: ButtonState = ButtonState.Normal(),
    val buttonY: ButtonState = ButtonState.Normal(),
    val buttonA: ButtonState = ButtonState.Normal(),
)
