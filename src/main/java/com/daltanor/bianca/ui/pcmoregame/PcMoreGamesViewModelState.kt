/*
 * Holds the PC games screen's inputs and derives the visible list once per instance: filter, then
 * sort, then case-insensitive search by app name. toUiState wraps that list in a freshly focused
 * PcGameGrid and keeps it, and later controller input and focus queries act on that kept grid.
 */
package com.daltanor.bianca.ui.pcmoregame

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.pcmoregame.model.PcGameGrid
import com.daltanor.bianca.ui.pcmoregame.model.PcGameItem
import com.daltanor.bianca.ui.pcmoregame.model.PcMoreSortable

internal data class PcMoreGamesViewModelState(
    private var page: PcGameGrid? = null,
    val games: List<PcGameItem>? = null,
    val span: Int = 4,
    val sortType: SortType = SortType.NAME,
    val filterType: FilterType = FilterType.ALL,
    val queryText: String = "",
    val isControllerAttached: Boolean = false
) {
    private val displayPcGames: List<PcGameItem> = filterGames.sorted().search()

    private fun List<PcGameItem>.search(): List<PcGameItem> =
        if (queryText.isNotEmpty()) {
            filter { it.pcApp.name.contains(queryText, ignoreCase = true) }
        } else {
            this
        }

    private fun List<PcGameItem>.sorted(): List<PcGameItem> =
        when (sortType) {
            SortType.NAME -> sortedBy { it.name }.toMutableList().also { list ->
                // the first desktop entry, if any, gets special placement in the sorted list
                val item = list.firstOrNull { it.pcApp.isDesktop }
                // E.g. names [Alpha, Desktop, Beta] sort to [Alpha, Beta, Desktop], then the
                // desktop entry moves to index 0, giving [Desktop, Alpha, Beta].
                if (item != null) {
                    list.remove(item)
                    list.add(0, item)
                }
            }
            // Recency order comes from PcMoreSortable; any other sort type keeps the incoming
            // order.
            SortType.RECENTLY -> PcMoreSortable.sortByLastModified(this)
            else -> this
        }

    /**
     * Games left after the favorite filter; a null game list becomes empty, so the derived list is
     * never null.
     */
    private val filterGames: List<PcGameItem>
        get() = when (filterType) {
            FilterType.FAVORITED -> games?.filter { it.isFavorite }
            FilterType.UNFAVORITED -> games?.filter { !it.isFavorite }
            else -> games
        } ?: emptyList()

    fun getFocusedNodeIfClickable(): FocusableNode? = page?.clickableFocusNode

    /**
     * Does nothing until toUiState has stored a grid, since page starts null unless one is passed
     * in.
     */
    fun handleInput(input: ControllerInput) {
        page?.navigationTo(input)
    }

    fun toUiState(): PcMoreGamesUiState {
        return if (games == null) {
            PcMoreGamesUiState.NoGame(
                sortState = SortAndFilterMenuState.PcMoreGamesSortMenuState(sortType),
                filterState = SortAndFilterMenuState.GamesFilterMenuState(filterType)
            )
        } else {
            // A non-null list that filters or searches down to nothing still yields HasGames with
            // an empty grid, not NoGame.
            PcGameGrid(
                span,
                displayPcGames
            ).apply {
                initFocus()
                // Each call replaces the kept grid, so input and focus follow the latest returned
                // page.
                this@PcMoreGamesViewModelState.page = this
            }.let {
                PcMoreGamesUiState.HasGames(
                    page = it,
                    hasController = isControllerAttached,
                    sortState = SortAndFilterMenuState.PcMoreGamesSortMenuState(sortType),
                    filterState = SortAndFilterMenuState.GamesFilterMenuState(filterType)
                )
            }
        }
    }
}
