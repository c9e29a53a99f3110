/*
 * Defines the closed set of input events a handler can receive, each subclass carrying only the
 * data that event needs. Because the class is sealed, a `when` over these actions can be
 * exhaustive without an else branch.
 */
package com.daltanor.bianca.ui.pcmoregame.behavior

import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.ui.pcmoregame.model.PcGameItem

sealed class PcMoreGamesAction {
    /**
     * Carries the computer's UUID string together with an integer span.
     */
    data class InitUI(val computerUuid: String, val span: Int) : PcMoreGamesAction()
    data class ClickPcGame(val pcApp: PcApp) : PcMoreGamesAction()
    data class FocusedItem(val item: PcGameItem) : PcMoreGamesAction()
    data class SetupSort(val sortType: SortType) : PcMoreGamesAction()
    data class SetupFilter(val filterType: FilterType) : PcMoreGamesAction()
    data class StartQuery(val queryText: String) : PcMoreGamesAction()
    data class ControllerAction(val input: ControllerInput) : PcMoreGamesAction()
    data class PcAppMessageDismissed(val pcApp: PcApp) : PcMoreGamesAction()
    /**
     * Pairs the message with the checkbox's new state, so unchecking is sent as false.
     */
    data class PcAppMessageNeverShowAgainChecked(val pcAppMessage: PcAppMessage, val isChecked: Boolean) : PcMoreGamesAction()
}
