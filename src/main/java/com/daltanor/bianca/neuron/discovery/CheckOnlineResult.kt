/*
 * Checks one computer's online and pair status and then clears its reachability mark, which the
 * caller is expected to have added, as checkCachedOnlineComputers does.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.ComputerDetails

suspend fun checkOnlineResult(repository: DiscoveryComputerRepository, onlineComputer: ComputerDetails, tag: String): Result<ComputerDetails> {
    repository.getDiscoveryStats(onlineComputer.uuid)
    val result = repository.checkOnlineAndPairStatus(tag, onlineComputer)
    repository.removeReachabilityCheck(onlineComputer.uuid)
    return result
}
