package com.daltanor.bianca.neuron.discovery

/**
 * Restarts discovery when a network becomes available
 */
private suspend fun DiscoveryComputerRepository.onNetworkAvailable() {
    // Every call restarts discovery; nothing here filters out repeated availability events.
    restartDiscovery("NetworkCallback.onAvailable(not_rediscovering)")
}
