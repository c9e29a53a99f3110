/*
 * Describes the manage-games screen as either a grid of games or an empty state. Both variants
 * carry the sort and filter menu states, so those menus can be drawn either way.
 */
package com.daltanor.bianca.ui.landing.managegames

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.ui.landing.managegames.model.ManageGamesGrid

sealed interface ManageGamesUiState {
    val sortMenuState: SortAndFilterMenuState<SortType>
    val filterMenuState: SortAndFilterMenuState<FilterType>

    /**
     * page and hasController are the values that ManageGamesAdapter.setGrid takes.
     */
    data class HasGames(
        val page: ManageGamesGrid,
        val hasController: Boolean,
        override val sortMenuState: SortAndFilterMenuState<SortType>,
        override val filterMenuState: SortAndFilterMenuState<FilterType>
    ): ManageGamesUiState

    /**
     * Carries no grid, only the menu states.
     */
    data class NoGame(
        override val sortMenuState: SortAndFilterMenuState<SortType>,
        override val filterMenuState: SortAndFilterMenuState<FilterType>
    ): ManageGamesUiState
}
