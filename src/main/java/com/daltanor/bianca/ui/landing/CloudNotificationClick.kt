/*
 * Handles a cloud notification click by turning its click action into a URI and navigating to a
 * view of that URI.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

import timber.log.Timber

internal suspend fun LandingViewModel.cloudNotificationTask(
    event: LandingAction
) {
    Timber.v("handleAction: ClickCloudNotification ${(event as LandingAction.ClickCloudNotification).clickAction}")
    // If the click action is null, or toUriOrNull gives no URI, no state is published.
    event.clickAction?.toUriOrNull()?.let {
        updateState(LandingState.NavigateTo(LandingTarget.ViewUri(it)))
    }
}
