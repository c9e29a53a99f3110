/*
 * Merges online, saved and mDNS-discovered computers into one list through the view model, then
 * pairs that list with the repository's discovery status.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import com.daltanor.bianca.neuron.discovery.MdnsComputer

internal fun computerListAndStatus(
    model: ComputersViewModel,
    onlineComputers: List<ComputerDetails>,
    savedComputers: List<ComputerDetails>,
    moonlightDiscoveredComputers: Set<MdnsComputer>
): Pair<List<Computer>, DiscoveryStatus> {
    // The view model's createComputerList does the merging and ordering of the three sources.
    val computers = model.createComputerList(onlineComputers, savedComputers, moonlightDiscoveredComputers)
    // The status is read after the list is built, from the repository's current value.
    val status = model.discoveryComputerRepository.findDiscoveryStatus()
    return computers to status
}
