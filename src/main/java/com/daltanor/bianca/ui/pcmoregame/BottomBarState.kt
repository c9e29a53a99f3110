/*
 * Holds states for bottom-bar buttons X and A, defaulting to Empty.
 */
package com.daltanor.bianca.ui.pcmoregame

import com.daltanor.bianca.ui.pcmoregame.model.ButtonState

data class BottomBarState(
    val buttonX: ButtonState = ButtonState.Empty,
    val buttonA: ButtonState = ButtonState.Empty
)
