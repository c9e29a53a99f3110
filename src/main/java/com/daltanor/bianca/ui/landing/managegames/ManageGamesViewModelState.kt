/*
 * Derives the manage-games screen state from the game list, grid span, sort, filter, search text
 * and controller flag. The displayed list is built once at construction: the favorite filter
 * first, then an optional name sort, then a case-insensitive search. toUiState returns NoGame for
 * a null list. Otherwise it builds a focused grid and keeps it in page, and handleInput has no
 * effect until that has happened.
 */
package com.daltanor.bianca.ui.landing.managegames

import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.landing.managegames.model.ManageGame
import com.daltanor.bianca.ui.landing.managegames.model.ManageGamesGrid

internal data class ManageGamesViewModelState(
	private var page: ManageGamesGrid? = null,
	//Dependency
	val games: List<GameData>? = null,
	val span: Int = 5,

	//Sort
	val sortType: SortType = SortType.NAME,
	val filterType: FilterType = FilterType.ALL,
	val searchText: String = "",

	//Controller
	val hasController: Boolean = false,
) {
	/**
	 * Computed once per instance, so new inputs need a copy.
	 */
	private val displayGames: List<GameData> =
		search(sorted(getFilterGames()))

	private fun getFilterGames(): List<GameData> {
		return when (filterType) {
			FilterType.FAVORITED -> games?.filter { it.isFavorite }
			FilterType.UNFAVORITED -> games?.filter { !it.isFavorite }
			else -> games
		} ?: emptyList()
	}

	private fun search(games: List<GameData>): List<GameData> {
		if (searchText.isNotEmpty()) {
			return games.filter {
				// Empty search text keeps every game; a null name never matches.
				it.localName?.contains(searchText, true) == true
						|| it.customDisplayName?.contains(searchText, true) == true
			}
		}
		return games
	}

	private fun sorted(filtered: List<GameData>): List<GameData> {
		// Other sort types keep the filtered order.
		return if (sortType == SortType.NAME) filtered.sortedBy { it.name } else filtered
	}

	fun handleInput(input: ControllerInput) {
		this.page?.navigationTo(input)
	}

	fun toUiState(): ManageGamesUiState {
		// An empty but non-null list still yields HasGames with an empty grid.
		return if (this.games == null) {
			ManageGamesUiState.NoGame(
				sortMenuState = SortAndFilterMenuState.DeviceGamesSortMenuState(currentType = this.sortType),
				filterMenuState = SortAndFilterMenuState.GamesFilterMenuState(currentType = this.filterType)
			)
		} else {
			val data = displayGames.map { ManageGame(game = it) }
			val mPage = ManageGamesGrid(span = span, items = data).apply { initFocus() }
			this.page = mPage
			ManageGamesUiState.HasGames(
				page = mPage,
				hasController = this.hasController,
				sortMenuState = SortAndFilterMenuState.DeviceGamesSortMenuState(currentType = this.sortType),
				filterMenuState = SortAndFilterMenuState.GamesFilterMenuState(currentType = this.filterType)
			)
		}
	}
}
