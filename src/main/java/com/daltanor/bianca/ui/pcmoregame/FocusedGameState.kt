/*
 * Describes the focused game and maps it to bottom-bar buttons: with a controller attached, X
 * shows the favorite toggle and A shows remote play; otherwise both stay empty.
 */
package com.daltanor.bianca.ui.pcmoregame

import com.daltanor.bianca.ui.pcmoregame.model.ButtonState

data class FocusedGameState(
    val pkgName: String = "",
    val isFavorite: Boolean = false,
    val isControllerAttached: Boolean = false
) {
    fun toBottomBarState() =
        if (isControllerAttached) {
            BottomBarState(
                buttonX = ButtonState.Favorite(isFavorite),
                buttonA = ButtonState.RemotePlay
            )
        } else {
            BottomBarState()
        }
}
