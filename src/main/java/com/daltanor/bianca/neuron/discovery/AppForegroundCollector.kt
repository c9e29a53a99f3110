/*
 * Passes each app-foreground flag collected from a Boolean flow on to the discovery repository.
 */
package com.daltanor.bianca.neuron.discovery

import kotlinx.coroutines.flow.FlowCollector

class AppForegroundCollector(
    private val repository: DiscoveryComputerRepository
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        repository.onAppForegroundChanged(value)
    }
}
