/*
 * Handles a genre button click; the genre's gid is the click-effect key, the analytics parameter
 * and the navigation argument, so all three refer to the same genre.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

internal suspend fun LandingViewModel.genreButtonTask(event: LandingAction.ClickGenreButton) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            event.genre.gid,
        )
    }
    analyticsManager.send(AnalyticsEvent.GenreClicked(event.genre.gid))
    updateState(LandingState.NavigateTo(LandingTarget.GenreGames(event.genre.gid)))
}
