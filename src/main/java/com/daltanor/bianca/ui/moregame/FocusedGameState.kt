/*
 * Holds flags about the focused game and maps them to bottom bar buttons.
 */
package com.daltanor.bianca.ui.moregame

import com.daltanor.bianca.ui.moregame.model.ButtonState

data class FocusedGameState(
    val pkgName: String = "",
    val isFavorite: Boolean = false,
    val isXboxGame: Boolean = false,
    val controllerConnected: Boolean = false,
) {
    fun toBottomBarState(): BottomBarState {
        // With no controller, both buttons stay empty. For an Xbox game, A plays and X shows
        // favorite with the current flag; any other game gets A as detail and an empty X.
        if (!controllerConnected) return BottomBarState()

        val btnA = when {
            isXboxGame -> ButtonState.Play
            else -> ButtonState.Detail
        }
        val btnX = when {
            isXboxGame -> ButtonState.Favorite(isFavorite)
            else -> ButtonState.Empty
        }

        return BottomBarState(btnX, btnA)
    }
}
