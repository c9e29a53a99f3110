/*
 * Scrolls the landing feed to a discovery row and can then open an article or game inside it. The
 * task may first require a logged-in status, then waits for the feed to list a discovery row. It
 * sends scroll and reload actions to the view model and, if asked, waits a second and sends a
 * click for the matching tile. Any failure on the way, from the login check or a missing row, is
 * caught by runCatching and only logged and toasted.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

suspend fun M3LandingMainFragment.scrollToLandingItemTask(
    razerIdRequired: Boolean,
    playlistAnalyticsKey: String,
    appId: String?,
    articleId: String?,
    performClick: Boolean
) {
    runCatching {
        if (razerIdRequired) {
            val status = razerIdManager.getStatus()
            // A failed status result gives null from getOrNull, so it fails this check just like a
            // logged-out status.
            check(status.getOrNull() is RazerIdStatus.LoggedIn) {
                "User not logged in for scrolling"
            }
        }
        // At a cold start the feed may not be listed yet: its rows are looked up once it is (or
        // after ten seconds without it, when the row is told missing as before).
        withTimeoutOrNull(10_000) { while (bindedTree?.page?.items?.none { it is LandingRow.DiscoveryRow } != false) delay(100) }
        landingViewModel.sendAction(
            LandingAction.ScrollToDiscoveryRow(
                playlistAnalyticsKey,
                appId,
                articleId
            )
        )
        landingViewModel.sendAction(LandingAction.ReloadUI)

        if (performClick) {
            // This fixed one-second pause is the only wait before the row is read from the bound
            // tree; nothing here waits for the scroll and reload to finish.
            delay(1000)

            // Only a discovery row whose analytics key equals playlistAnalyticsKey matches; if
            // none does, the exception ends the task in doOnError.
            val row = bindedTree?.page?.items?.firstOrNull {
                it is LandingRow.DiscoveryRow && it.analyticsKey == playlistAnalyticsKey
            } ?: throw IllegalArgumentException("Row $playlistAnalyticsKey cannot be found")

            val article = row.items.firstOrNull {
                it is LandingItem.ArticleTile && it.id == articleId
            } as? LandingItem.ArticleTile

            // An article match wins: the game lookup runs only when no article tile has the id
            // articleId.
            if (article != null) {
                sendAction(
                    LandingAction.ClickArticle(
                        row.rowId,
                        article.article,
                        true
                    )
                )
            } else {
                val game = row.items.firstOrNull {
                    it is LandingItem.RemoteGame && it.id == appId
                } as? LandingItem.RemoteGame

                // With neither an article nor a game match, nothing is clicked and no error is
                // raised.
                if (game != null) {
                    sendAction(
                        LandingAction.ClickRemoteGame(
                            row.rowId,
                            game.game,
                            true
                        )
                    )
                }
            }
        }
    }.doOnError {
        // Each failure is logged as a warning and passed to debugToast with the exception message,
        // which may be null.
        Timber.w(it)
        debugToast(it.message)
    }
}
