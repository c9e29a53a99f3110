/*
 * Asks the landing screen to open the review request by emitting a NavigateTo state.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

suspend fun LandingViewModel.requestReviewCoroutine(){
    updateState(
        LandingState.NavigateTo(
            LandingTarget.RequestReview
        ))
}
