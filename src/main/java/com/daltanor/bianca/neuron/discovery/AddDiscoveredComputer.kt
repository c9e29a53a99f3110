/*
 * Adds a discovered computer to the repository's set by emitting a fresh copy.
 */
package com.daltanor.bianca.neuron.discovery

suspend fun addDiscoveredComputer(
    repository: DiscoveryComputerRepository,
    mdnsComputer: MdnsComputer
) {
    val newSet = repository._discoveredComputersList.value.toMutableSet()
    // Duplicates are dropped by set equality.
    newSet.add(mdnsComputer)
    repository._discoveredComputersList.emit(newSet)
}
