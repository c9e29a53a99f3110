/*
 * Combines five view-model sources into a computer list and a discovery status and renders each
 * result through ObserveCombineCollector. The sources are the ignored-computer change time, sync
 * completion, online computers, all computer details from computerDetailsSource and the
 * mDNS-discovered computers.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class ObserveComputersFlows(private val model: ComputersViewModel) {
    suspend fun run() {
        val ignoredStateChanges: Flow<Long> =
            model.lastIgnoredComputerChangedAt

        val syncCompleted: Flow<Result<*>> = model.streamingManager.onSyncCompletedFlow

        val onlineComputers: Flow<List<ComputerDetails>> = model.discoveryComputerRepository
            .onlineComputerDetailsList

        val computerStateMixPairedAndOnline: Flow<List<ComputerDetails>> =
            model.computerDetailsSource.getAllFlow()

        val lastOnlineIps: StateFlow<Set<MdnsComputer>> = model.discoveryComputerRepository
            .discoveredComputersList

        // combine waits until every source has emitted once, then recomputes on each new value
        // from any of them; run suspends for as long as the collection lasts.
        combine(
            ignoredStateChanges,
            syncCompleted,
            onlineComputers,
            computerStateMixPairedAndOnline,
            lastOnlineIps,
            ObserveCombineTransform(model)
        )
            .collect(ObserveCombineCollector(model))
    }
}
