/*
 * Holds what the bottom bar's X and A buttons show; both are empty by default.
 */
package com.daltanor.bianca.ui.moregame

import com.daltanor.bianca.ui.moregame.model.ButtonState

data class BottomBarState(
    val buttonX: ButtonState = ButtonState.Empty,
    val buttonA: ButtonState = ButtonState.Empty
)
