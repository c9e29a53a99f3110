package com.daltanor.bianca.ui.moregame

import com.daltanor.bianca.ui.moregame.model.ButtonState

private data class FocusedGameState(
    val pkgName: String = "",
    val isFavorite: Boolean = false,
    val isXbox: Boolean = false,
    val hasController: Boolean = false,
) {
    fun toBottomBarState(): BottomBarState {
        // Without a controller both buttons stay empty, whatever the game.
        if (!hasController) return BottomBarState()

        // Xbox games get Play on A and a favorite toggle on X. Other games only get Detail on A.
        val btnA = when {
            isXbox -> ButtonState.Play
            else -> ButtonState.Detail
        }
        val btnX = when {
            isXbox -> ButtonState.Favorite(isFavorite)
            else -> ButtonState.Empty
        }

        return BottomBarState(btnX, btnA)
    }
}
