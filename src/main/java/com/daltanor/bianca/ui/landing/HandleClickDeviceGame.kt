/*
 * Handles a device game click: it optionally applies the click effect, records the click in
 * analytics and the game repository, and then requests navigation to that package.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction.ClickDeviceGame
import com.daltanor.bianca.ui.landing.behavior.LandingState.NavigateTo
import com.daltanor.bianca.ui.landing.behavior.LandingTarget.Game

internal suspend fun LandingViewModel.deviceGameTask(event: ClickDeviceGame) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(event.rowId, event.packageName)
    }

    analyticsManager.send(AnalyticsEvent.GameClicked(event.packageName, false))
    gameDataRepository.markLaunchGame(event.packageName)

    // Navigation waits for this suspend lookup, and the target carries both the package name and
    // whatever option it returns.
    val option = getLaunchOption(event.packageName)

    updateState(NavigateTo(Game(pkg = event.packageName, launchOption = option)))
}
