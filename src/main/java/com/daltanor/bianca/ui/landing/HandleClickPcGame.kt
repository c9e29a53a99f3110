/*
 * Applies the optional click effect, keyed by the app id as a string, then delegates to
 * onPcGameClicked with its message flag set.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction.ClickPcGame

internal suspend fun LandingViewModel.pcGameTask(event: ClickPcGame) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(event.rowId, event.pcApp.appId.toString())
    }
    onPcGameClicked(pcApp = event.pcApp, isShowPcAppMessage = true)
}
