/*
 * Handles the manage-local-games click. It may play the click effect on the button in the action's
 * row, then records an analytics event and navigates to local game management.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.model.LandingItem

internal suspend fun LandingViewModel.manageLocalGamesTask(
    event: LandingAction
) {
    // The click effect is skipped when the action's flag is false, but analytics and navigation
    // still run.
    if ((event as LandingAction.ClickManageLocalGames).isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            LandingItem.ManageGamesButton.id,
        )
    }
    analyticsManager.send(AnalyticsEvent.ManageGamesClicked)
    updateState(LandingState.NavigateTo(LandingTarget.ManageLocalGame))
}
