/*
 * Logs the error's message at error level, then publishes the error on the repository's shared
 * discovery error flow.
 */
package com.daltanor.bianca.neuron.discovery

import timber.log.Timber

internal suspend fun DiscoveryComputerRepository.emitDiscoveryError(discoveryError: DiscoveryError) {
    Timber.e("onDiscoveryError: ${discoveryError.message}")
    _discoveryErrorSharedFlow.emit(discoveryError)
}
