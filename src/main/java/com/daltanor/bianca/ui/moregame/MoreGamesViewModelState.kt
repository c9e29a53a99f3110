/*
 * Holds the inputs of the more-games screen and turns them into a UI state, keeping the last built
 * grid for controller navigation. The visible list is computed once, when the state object is
 * made, by sorting all games and then filtering them by the query. toUiState builds and focuses a
 * GameGrid from that list and stores it in page. Until then, handleInput does nothing and
 * focusedNodeIfClickable is null.
 */
package com.daltanor.bianca.ui.moregame

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.moregame.model.GameGrid
import com.daltanor.bianca.ui.moregame.model.GameItem

internal data class MoreGamesViewModelState(
	private var page: GameGrid? = null,
	val categoryTitle: String = "",
	val games: List<GameItem>? = null,
	val span: Int = 4,
	val sortType: SortType = SortType.NAME,
	val queryText: String = "",
	val controllerConnected: Boolean = false,
) {
	/**
	 * A null games list gives an empty list here. toUiState then returns NoGame before this list
	 * is used.
	 */
	private val displayGames: List<GameItem> = games?.sorted()?.search(queryText) ?: emptyList()

	val focusedNodeIfClickable: FocusableNode?
		get() = page?.clickableFocusNode

	fun handleInput(input: ControllerInput) {
		page?.navigationTo(input)
	}

	fun toUiState(): MoreGamesUiState {
		if (games == null) {
			return MoreGamesUiState.NoGame(SortAndFilterMenuState.DiscoveryGamesSortMenuState(sortType))
		}
		val grid = GameGrid(span, displayGames)
		grid.initFocus()
		page = grid
		return MoreGamesUiState.HasGames(grid, categoryTitle, controllerConnected, SortAndFilterMenuState.DiscoveryGamesSortMenuState(sortType))
	}

	private fun List<GameItem>.search(query: String): List<GameItem> {
		if (query.isNotEmpty()) {
			// Metadata-only games are removed only while a query is typed. An empty query keeps
			// every game.
			return filter { !it.game.isMetaDataOnly() && it.game.name.contains(query, ignoreCase = true) }
		}
		return this
	}

	private fun List<GameItem>.sorted(): List<GameItem> = when (sortType) {
		// Newest release first. Games with the same release date are ordered by name.
		SortType.RELEASE_DATE -> sortedWith(compareByDescending<GameItem> { it.game.releaseDate }.thenBy { it.game.name })
		else -> sortedWith(compareBy { it.game.name })
	}
}
