/*
 * Lists every action the more-games screen can send, each carrying only the data it needs. Because
 * the class is sealed, a `when` over it can cover all cases without an else branch.
 */
package com.daltanor.bianca.ui.moregame.behavior

import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.moregame.model.GameItem

sealed class MoreGamesAction {

    /**
     * Genre and playlist setup share the same id-and-span fields but stay separate types, so
     * handlers can tell them apart.
     */
    data class InitGenreUI(
        val id: String,
        val span: Int
    ) : MoreGamesAction()

    data class InitPlaylistUI(
        val id: String,
        val span: Int
    ) : MoreGamesAction()

    data class SetupSort(val sortType: SortType) : MoreGamesAction()

    data class FocusedItem(val item: GameItem) : MoreGamesAction()

    data class ControllerAction(
        val input: ControllerInput
    ) : MoreGamesAction()

    data class ClickGame(val game: DiscoveryGame) : MoreGamesAction()

    data class StartQuery(val queryText: String) : MoreGamesAction()
}
