/*
 * Handles a click on a remote game: after the optional click effect and a GameClicked event whose
 * second argument is true, it picks a destination by game type and publishes it as a navigation
 * state.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

internal suspend fun LandingViewModel.remoteGameTask(event: LandingAction.ClickRemoteGame) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            event.game.pkgName,
        )
    }
    analyticsManager.send(AnalyticsEvent.GameClicked(event.game.pkgName, true))
    val target = when {
        !event.game.isXboxGame -> LandingTarget.Detail(GameDetail(event.game))
        else -> {
            // Only Xbox games are marked as launched here, before the web target is built; other
            // games open the detail screen without this mark.
            gameDataRepository.markLaunchGame(event.game.pkgName)
            LandingTarget.XboxWeb(event.game.url)
        }
    }
    updateState(LandingState.NavigateTo(target))
}
