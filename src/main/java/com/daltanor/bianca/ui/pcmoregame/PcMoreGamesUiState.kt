/*
 * Models the PC games screen as either NoGame, used when no game list exists, or HasGames, which
 * carries the navigable grid and whether a controller is attached. Both variants expose the
 * current sort and filter menu states, so the menus can render whichever variant is active.
 */
package com.daltanor.bianca.ui.pcmoregame

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.ui.pcmoregame.model.PcGameGrid

sealed interface PcMoreGamesUiState {
    val sortState: SortAndFilterMenuState<SortType>
    val filterState: SortAndFilterMenuState<FilterType>

    data class NoGame(
        override val sortState: SortAndFilterMenuState<SortType>,
        override val filterState: SortAndFilterMenuState<FilterType>
    ) : PcMoreGamesUiState

    data class HasGames(
        val page: PcGameGrid,
        val hasController: Boolean,
        override val sortState: SortAndFilterMenuState<SortType>,
        override val filterState: SortAndFilterMenuState<FilterType>
    ) : PcMoreGamesUiState
}
