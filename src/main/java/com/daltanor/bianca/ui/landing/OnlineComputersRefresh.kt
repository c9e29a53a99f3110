/*
 * Waits half a second and, if the coroutine is still active, logs each online computer's running
 * game before reloading the landing page.
 */
package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal suspend fun CoroutineScope.onlineComputersRefresh(viewModel: LandingViewModel) {
    delay(500)
    if (!isActive) return
    viewModel.discoveryComputerRepository.onlineComputerDetailsList.value.run {
        Timber.v("onlineComputerDetailsList: runningGames=${joinToString(transform = ::runningGameLabel)}")
    }
    viewModel.reloadLandingPage()
}
