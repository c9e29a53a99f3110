/*
 * Handles the PC more-games click by applying the optional click effect, logging analytics and
 * navigating to the more-games target for that row and computer.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction.ClickPcMoreGames
import com.daltanor.bianca.ui.landing.behavior.LandingState.NavigateTo
import com.daltanor.bianca.ui.landing.behavior.LandingTarget.PcMoreGames

internal suspend fun LandingViewModel.pcMoreGamesTask(event: ClickPcMoreGames) {
    if (event.isApplyClickEffect) {
        // The row id fills both arguments here.
        sendOnClickEffect(event.rowId, event.rowId)
    }

    analyticsManager.send(AnalyticsEvent.PCMoreGamesClicked)

    updateState(NavigateTo(target = PcMoreGames(event.rowId, event.computerName)))
}
