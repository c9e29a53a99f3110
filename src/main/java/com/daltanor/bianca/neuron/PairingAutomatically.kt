/*
 * Runs auto-pairing for as long as it is collected. It registers the settings listener, feeds
 * online computers, stored computers and account status through combinePairingInputs, and passes
 * each result to maybePairAutomatically.
 */
package com.daltanor.bianca.neuron

import android.content.SharedPreferences
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun StreamingManager.startPairingAutomaticallyFlow(
    listener: SharedPreferences.OnSharedPreferenceChangeListener
) {
    RemotePlaySettingsPref.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    // The finally block unregisters the listener on normal end, failure or cancellation.
    try {
        val onlineComputers = discoveryComputerRepository.onlineComputerDetailsList
        val allComputers = computerDetailsSource.getAllFlow()
        val statusFlow = razerIdManager.statusFlow

        // Nothing is emitted until all three flows have produced a value. After that, any new
        // value cancels a pairing call still running for older input.
        combine(onlineComputers, allComputers, statusFlow) { computers, allComputers, statusResult ->
            combinePairingInputs(this, computers, allComputers, statusResult)
        }.collectLatest { (computers, statusResult) ->
            val status = statusResult ?: RazerIdStatus.LoggedOut
            maybePairAutomatically(
                computersToPair = computers,
                razerIdStatus = status
            )
        }
    } finally {
        RemotePlaySettingsPref.sharedPreferences
            .unregisterOnSharedPreferenceChangeListener(listener)
    }
}
