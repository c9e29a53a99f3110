package com.daltanor.bianca.neuron.discovery

import timber.log.Timber

private suspend fun DiscoveryComputerRepository.emitDiscoveryStatus(tag: String, discoveryStatus: DiscoveryStatus) {
    // A status with a null message is logged through its own toString.
    val message = "$tag: emit status (${discoveryStatus.message ?: discoveryStatus})"
    // This array is always empty, so every status is logged at verbose level.
    val args = arrayOf<Any?>()
    // Logged as a warning only when the last argument is a Throwable
    if (args.lastOrNull() as? Throwable == null) {
        Timber.v(message, *args)
    } else {
        Timber.w(message, *args)
    }
    _discoveryStatusSharedFlow.emit(discoveryStatus)
}
