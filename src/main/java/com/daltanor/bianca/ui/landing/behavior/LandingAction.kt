/*
 * Defines the closed set of events the landing screen can receive, from lifecycle and focus
 * changes to clicks, scrolling, overlays, PC app messages, notifications and controller input.
 * Events without data are singleton objects, and the others are classes holding the identifiers or
 * models they need. Click events also implement ClickAction, so a handler can read
 * isApplyClickEffect without knowing the concrete type. The companion's isPartialFocus tests
 * partial focus progress against a small threshold.
 */
package com.daltanor.bianca.ui.landing.behavior

import android.view.View
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.LandingItem
import java.lang.ref.WeakReference

sealed class LandingAction {
    object OnViewCreated : LandingAction()

    class FocusAction(val item: FocusableNode) : LandingAction()
    /**
     * Holds both the current and the previous focus progress so the direction of change can be
     * derived. The view is held weakly, so the action does not keep it from being garbage
     * collected, and it defaults to null.
     */
    class PartialFocusAction(val item: LandingItem, val focusProgress: Float, val lastFocusProgress: Float, val view: WeakReference<View>? = null) : LandingAction() {
        /**
         * True only on a strict increase: going from 0.2 to 0.4 is gaining, and an unchanged 0.4
         * is not.
         */
        val isGainingFocus get() = focusProgress > lastFocusProgress

        /**
         * The view is left out of the string, which shows only the two progress values and the
         * item.
         */
        override fun toString(): String {
            return "focusProgress=$focusProgress, lastFocusProgress=$lastFocusProgress, item=$item"
        }
    }
    /**
     * Unlike the other click actions, this one defaults to no click effect. The property is a var,
     * so it can be changed after construction.
     */
    class ClickNode(val item: FocusableNode, override var isApplyClickEffect: Boolean = false) : LandingAction(), ClickAction

    /**
     * Defaults to the "my_games" row, and its click-effect flag is a val, so it cannot be
     * reassigned the way the other click actions' flags can.
     */
    class ClickManageLocalGames(val rowId: String? = "my_games", override val isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickRemoteGame(val rowId: String?, val game: DiscoveryGame, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickPcGame(val rowId: String?, val pcApp: PcApp, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickArticle(val rowId: String?, val article: PlaylistArticle, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickInstallingGame(val rowId: String?, val packageName: String, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickDeviceGame(val rowId: String?, val gameData: GameData, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction {
        /**
         * Reads the package name from gameData on each access instead of storing its own copy.
         */
        val packageName get() = gameData.packageName
    }
    class ClickMoreGames(val rowId: String?, val playlistId: String, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    /**
     * Unlike most click actions, this one and ClickPcUnavailable require a non-null rowId.
     */
    class ClickPcMoreGames(val rowId: String, val computerName: String, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction

    /**
     * @param rowId The row ID.
     * @param computerUuid The UUID of the PC.
     * @param computerName The name of the PC.
     * @param isApplyClickEffect Whether to apply the click effect
     */
    class ClickPcUnavailable(val rowId: String, val computerUuid: String, val computerName: String, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickGenreButton(val rowId: String?, val genre: Genre, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction
    class ClickNeuronSetupButton(val rowId: String?, val itemId: String, override var isApplyClickEffect: Boolean = true) : LandingAction(), ClickAction

    /**
     * This action is used to scroll to a row with the corresponding [rowId].
     */
    class ScrollToRow(val rowId: String) : LandingAction()
    /**
     * The app and article identifiers are both nullable, so the playlist key may be the only
     * target given.
     */
    class ScrollToDiscoveryRow(val playlistAnalyticsKey: String, val appId: String?, val articleId: String?) : LandingAction()
    /**
     * Carries the chosen boolean for one launch option, identified by its package and button hint.
     */
    class OnSelectLaunchOption(val packageName: String, val buttonHint: ButtonHint, val value: Boolean) : LandingAction()
    object OnPause : LandingAction()
    object OnResume : LandingAction()
    object OnBind : LandingAction()

    object InitUI : LandingAction()
    object ReloadUI : LandingAction()
    class StartOverlay(val packageName: String) : LandingAction()
    class StopOverlay(val packageName: String) : LandingAction()
    class OnPackageDidStartInstall(val packageName: String) : LandingAction()
    class PcAppMessageNeverShowAgainChecked(val pcAppMessage: PcAppMessage, val isChecked: Boolean) : LandingAction()
    class PcAppMessageDismissed(val pcApp: PcApp) : LandingAction()
    class ClickCloudNotification(val messageId: String, val clickAction: String?) : LandingAction()

    object UserIdle : LandingAction()

    class ControllerInputAction(val input: ControllerInput) : LandingAction()

    companion object {
        // Partial focus/unfocus threshold. Default at 0.01f (1%).
        private const val partialFocusThreshold: Float = 0.01f
        /**
         * The threshold is inclusive: 0.01 counts as partial focus, and 0.005 does not.
         */
        fun isPartialFocus(focusProgress: Float): Boolean = focusProgress >= partialFocusThreshold
    }
}
