/*
 * Keeps the online computer entries in step with the paired computer list. Each emitted paired
 * list is keyed by UUID, and each online entry is copied with the server certificate of the paired
 * computer that has the same UUID, or with null when none matches. The host cache is cleared
 * before the updated list is published.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PairedComputerSync(
    private val repository: DiscoveryComputerRepository
) : FlowCollector<List<ComputerDetails>> {

    override suspend fun emit(value: List<ComputerDetails>) {
        // If two paired entries share a UUID, associateBy keeps the last one.
        val map = value.associateBy { it.uuid }
        repository._onlineComputerDetailsList.run {
            // Carry the server certificate of each paired computer over to its online entry
            val newList = this.value.toMutableList()
            newList.replaceAll { withPairedServerCert(map, it) }
            repository.hostCache.invalidateAll()
            this.value = newList
            Timber.v("sync-before-auto-pair: newList=${newList.map { it.uuid }.joinToString()}")
        }
    }

    private fun withPairedServerCert(
        pairedComputerDetailsMap: Map<String, ComputerDetails>,
        onlineComputer: ComputerDetails
    ): ComputerDetails {
        val pairedComputerDetails = pairedComputerDetailsMap[onlineComputer.uuid]
        return onlineComputer.copyWithServerCert(pairedComputerDetails?.serverCert)
    }
}
