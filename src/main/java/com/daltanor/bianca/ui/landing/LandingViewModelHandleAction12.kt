/*
 * Handles the more-games click: the click effect is keyed by the playlist id instead of a package
 * name, the analytics event takes no argument, and navigation goes to that playlist.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

internal suspend fun LandingViewModel.moreGamesTask(event: LandingAction.ClickMoreGames) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            event.playlistId,
        )
    }
    analyticsManager.send(AnalyticsEvent.MoreGamesClicked)
    updateState(LandingState.NavigateTo(LandingTarget.MoreGames(event.playlistId)))
}
