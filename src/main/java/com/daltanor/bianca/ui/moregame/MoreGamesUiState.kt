/*
 * Models the more-games screen as either a game grid with its genre and controller flag, or no
 * games. Both cases carry the sort and filter menu state, so it can be read without checking which
 * case applies.
 */
package com.daltanor.bianca.ui.moregame

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.ui.moregame.model.GameGrid

sealed interface MoreGamesUiState {
    val sortState: SortAndFilterMenuState<SortType>

    data class HasGames(
        val page: GameGrid,
        val genre: String,
        val hasController: Boolean,
        override val sortState: SortAndFilterMenuState<SortType>,
    ) : MoreGamesUiState

    data class NoGame(override val sortState: SortAndFilterMenuState<SortType>) : MoreGamesUiState
}
