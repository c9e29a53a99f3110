/*
 * Maps each boolean preference value to automatic pairing on the manager: true starts it, false
 * stops it.
 */
package com.daltanor.bianca.neuron

import kotlinx.coroutines.flow.FlowCollector

internal class PairingPrefCollector(private val manager: StreamingManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            manager.startPairingAutomatically()
        } else {
            manager.stopPairingAutomatically()
        }
    }

}
