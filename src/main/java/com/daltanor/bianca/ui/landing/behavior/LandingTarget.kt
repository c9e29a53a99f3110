/*
 * Lists every destination or side action a landing screen can be sent to, as a sealed hierarchy
 * carried by LandingState.NavigateTo. Cases that need no data are singleton objects, so they
 * compare by identity and are never constructed. The other cases carry the package, id, URL or
 * model their destination needs. Detail also works out whether its URL opens in the web view.
 */
package com.daltanor.bianca.ui.landing.behavior

import android.net.Uri

import com.daltanor.bianca.common.ui.webview.isPlayStoreUrl
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.NeuronAction

sealed class LandingTarget {
    class Game(val pkg: String, val launchOption: LaunchOption) : LandingTarget()
    class PcGame(
        val neuronStreamOptions: NeuronStreamOptions,
        val discoveryGame: DiscoveryGame?,
    ) : LandingTarget()

    class GooglePlay(val pkg: String) : LandingTarget()
    class ShowLoading(val tag: String) : LandingTarget()
    class HideLoading(val tag: String) : LandingTarget()
    class ViewArticle(val article: PlaylistArticle) : LandingTarget()
    class MoreGames(val playlistId: String) : LandingTarget()
    class PcMoreGames(val computerUuid: String, val computerName: String) : LandingTarget()
    class GenreGames(val genreId: String) : LandingTarget()

    class ViewUri(val uri: Uri) : LandingTarget()

    object RequestReview : LandingTarget()

    object ManageLocalGame : LandingTarget()

    object StorageFull : LandingTarget()

    /**
     * isUseWebView is not stored: it is recomputed from detail.url on each read, so it always
     * matches the current URL.
     */
    class Detail(val detail: GameDetail) : LandingTarget() {
        // Play Store links are opened outside the web view
        val isUseWebView: Boolean
            get() = !detail.url.isPlayStoreUrl()
    }

    class PerformClick(val item: FocusableNode) : LandingTarget()
    /**
     * pendingLaunch defaults to null, so a setup action can be sent without a PC app attached.
     */
    class NeuronSetup(
        val setupAction: NeuronAction,
        val pendingLaunch: PcApp? = null
    ) : LandingTarget()

    class XboxWeb(val url: String) : LandingTarget()
    object SelfForeground : LandingTarget()
    /**
     * playAction may be null. The current launchOption is carried together with the ButtonHint
     * values, the game data and the LandingItem it belongs to.
     */
    class SelectLaunchOption(
        val packageName: String,
        val game: GameData,
        val playAction: LandingAction?,
        val selectableValues: List<ButtonHint>,
        val landingItem: LandingItem,
        val launchOption: LaunchOption
    ) : LandingTarget()
}
