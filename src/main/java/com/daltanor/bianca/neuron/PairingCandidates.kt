/*
 * Keeps online computers whose stored record is missing or not marked paired, minus any manually
 * unpaired, and passes the status through unchanged.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.database.entities.ComputerDetails

internal fun combinePairingInputs(
    manager: StreamingManager,
    onlineComputers: List<ComputerDetails>,
    allComputers: List<ComputerDetails>,
    status: RazerIdStatus?
): Pair<List<ComputerDetails>, RazerIdStatus?> {
    val byUuid = allComputers.associateBy { it.uuid }
    return onlineComputers
        .filter { byUuid[it.uuid]?.isPaired != true }
        .filterNot { manager.discoveryComputerRepository.wasManuallyUnpaired(it.uuid) } to status
}
