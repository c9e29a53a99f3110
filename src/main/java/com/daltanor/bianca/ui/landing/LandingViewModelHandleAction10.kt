/*
 * Handles a click on a game that is still installing, in a fixed order: the optional click effect
 * keyed by row and package, an analytics event, then a navigation state.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

internal suspend fun LandingViewModel.installingGameTask(event: LandingAction.ClickInstallingGame) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            event.packageName,
        )
    }
    analyticsManager.send(AnalyticsEvent.GameInstallingClicked(event.packageName))
    // The navigation goes to the Google Play target for the same package, not to a detail screen.
    updateState(
        LandingState.NavigateTo(
            LandingTarget.GooglePlay(event.packageName),
        )
    )
}
