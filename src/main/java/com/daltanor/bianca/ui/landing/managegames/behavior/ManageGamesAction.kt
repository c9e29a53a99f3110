package com.daltanor.bianca.ui.landing.managegames.behavior

import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.landing.common.ButtonHint

/**
 * Every action the manage games screen can receive. The class is sealed, so all subclasses live in
 * this file and a `when` used as an expression over it must cover each case; adding a subclass
 * forces such handlers to handle it.
 */
sealed class ManageGamesAction {
    /** Sets up the screen with the given grid span */
    data class InitUI(
        val span: Int
    ) : ManageGamesAction()

    /** When a game item becomes focused */
    data class FocusItem(val game: GameData) : ManageGamesAction()

    /** Modifies the state value when a game option is selected */
    data class OnSelectLaunchOption(
        val packageName: String,
        val buttonHint: ButtonHint,
        val value: Boolean
    ) : ManageGamesAction()

    /** A physical controller input received by the screen */
    data class ControllerInputAction(
        val input: ControllerInput
    ) : ManageGamesAction()

    /**
     * Handle action when game is focused and a controller button is pressed
     * @param input The triggered physical input key
     * @param game The user data of the game item if it is focused by navigation
     */
    data class FocusItemWithControllerInputAction(
        val game: GameData,
        val input: ControllerInput
    ) : ManageGamesAction()

    /** Perform search query action */
    data class StartQuery(
        val queryText: String
    ) : ManageGamesAction()

    /**
     * Setup the game entry list based on the selected item in filter menu.
     *
     * @param filterType The selected item in filter menu
     */
    data class SetupFilter(
        val filterType: FilterType
    ) : ManageGamesAction()

    /**
     * Setup the sorted game entry list based on the selected item in sort menu.
     *
     * @param sortType The selected item in sort menu
     */
    data class SetupSort(
        val sortType: SortType
    ) : ManageGamesAction()

    /**
     * Holds no data, so it is one shared instance and every Finish dispatched is the same object.
     */
    object Finish: ManageGamesAction()
}
