package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import timber.log.Timber

/**
 * Re-runs auto-pairing from a one-off snapshot. It uses online computers whose own paired flag is
 * false and treats a failed or null status lookup as logged out.
 */
internal suspend fun StreamingManager.onPairingPreferenceChanged() {
    Timber.v("OnSharedPreferenceChangeListener: getting computers and razerIdStatus")
    val computers = discoveryComputerRepository.onlineComputerDetailsList.value
        .filter { !it.isPaired }
    val status = razerIdManager.getStatus().getOrNull() ?: RazerIdStatus.LoggedOut
    maybePairAutomatically(computers, status)
}
