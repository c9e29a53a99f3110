/*
 * Describes the choices of a sort or filter menu. Each state pairs the value chosen now with an
 * ordered list of rows, and each row holds a title string resource and the value it stands for.
 * MenuItemsAdapter draws the rows from items and marks the row whose value equals currentType. The
 * default lists fix which choices each screen offers, and their order is the order on screen.
 */
package com.daltanor.bianca.common.ui.menu

import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.common.ui.menu.views.MenuItem

interface SortAndFilterMenuState<T> {
    val currentType: T
    val items: List<MenuItem<T>>

    class DeviceGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_recently, SortType.RECENTLY)
        )
    ) : SortAndFilterMenuState<SortType>

    /**
     * Offers NAME and RELEASE_DATE by default. RECENTLY is offered only by the device and PC
     * states.
     */
    class DiscoveryGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_release_date, SortType.RELEASE_DATE)
        )
    ) : SortAndFilterMenuState<SortType>

    /**
     * Offers ALL and FAVORITED by default. UNFAVORITED is not among these default rows.
     */
    class GamesFilterMenuState(
        override val currentType: FilterType,
        override val items: List<MenuItem<FilterType>> = listOf(
            MenuItem(R.string.view_all, FilterType.ALL),
            MenuItem(R.string.view_favorites, FilterType.FAVORITED)
        )
    ) : SortAndFilterMenuState<FilterType>

    /**
     * Has the same default rows as DeviceGamesSortMenuState: NAME, then RECENTLY.
     */
    class PcMoreGamesSortMenuState(
        override val currentType: SortType,
        override val items: List<MenuItem<SortType>> = listOf(
            MenuItem(R.string.sort_names, SortType.NAME),
            MenuItem(R.string.sort_recently, SortType.RECENTLY)
        )
    ) : SortAndFilterMenuState<SortType>
}
