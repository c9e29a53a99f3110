/*
 * Wakes an unavailable PC under a mutex: it restarts discovery unless a wake-on-LAN was recent,
 * sends the packet and reloads the landing page.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.ui.landing.behavior.LandingAction.ClickPcUnavailable
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal suspend fun LandingViewModel.unavailableTask(event: ClickPcUnavailable) {
    // Holding the lock makes repeated clicks run one after another, so their wake sequences never
    // interleave.
    wakeOnLanMutex.withLock {
        val traceId = "ClickPcUnavailable_${event.computerName}"

        Timber.v("$traceId: restartDiscovery")

        if (!discoveryComputerRepository.isComputerRecentlyWakeOnLan(event.computerUuid)) {
            discoveryComputerRepository.restartDiscovery(traceId, event.computerUuid)
        }

        debugToast("Send wake on lan packet.")

        // A failed wake is only logged and recorded, so the page still reloads.
        discoveryComputerRepository
            .wakeOnLan(event.computerUuid)
            .onFailure(::logAndRecordException)

        reloadLandingPage(traceId)
    }
}
