/*
 * Describes the options for a single-choice menu. Each variant holds the currently selected value
 * and a default list of entries, and each entry pairs a string resource label with the value it
 * selects. An adapter reads both lists to draw the rows and mark the chosen one.
 */
package com.daltanor.bianca.common.ui.menu

import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.common.ui.menu.views.MenuItem

sealed interface MenuState<T> {
    val currentType: T
    val items: List<MenuItem<T>>

    /**
     * Offers showing everything or only favorites. The list is only a default parameter, so a
     * caller can pass other items through the constructor.
     */
    class GamesFilterMenuState(
        override val currentType: FilterType,
        override val items: List<MenuItem<FilterType>> = listOf(
            MenuItem(R.string.view_all, FilterType.ALL),
            MenuItem(R.string.view_favorites, FilterType.FAVORITED),
        )
    ) : MenuState<FilterType>

    class DeviceGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_recently, SortType.RECENTLY),
        )
    ) : MenuState<SortType>

    class DiscoveryGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_release_date, SortType.RELEASE_DATE),
        )
    ) : MenuState<SortType>

    /**
     * Uses the same two sort entries as DeviceGamesSortMenuState.
     */
    class PcMoreGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_recently, SortType.RECENTLY),
        )
    ) : MenuState<SortType>
}
