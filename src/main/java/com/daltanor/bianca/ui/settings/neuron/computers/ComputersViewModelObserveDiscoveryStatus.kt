/*
 * Keeps the computers screen in step with discovery by feeding every status emission to the
 * collector.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

internal suspend fun observeDiscoveryStatus(model: ComputersViewModel) {
    // Suspends the caller while collection runs.
    model.discoveryComputerRepository.discoveryStatusSharedFlow.collect(
        ComputersViewModelDiscoveryStatusCollector(model)
    )
}
