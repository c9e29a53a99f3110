/*
 * Checks every cached computer's online and pair status in parallel within the caller's scope,
 * returning one result per computer in the same order as the input list.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.checkCachedOnlineComputers(repository: DiscoveryComputerRepository, cachedOnlineComputers: List<ComputerDetails>, tag: String): List<Result<ComputerDetails>> {
    // All computers are marked before any check starts, and each check clears its own mark when it
    // finishes.
    repository.addReachabilityCheck(*cachedOnlineComputers.toTypedArray())
    val tasks: MutableList<Deferred<Result<ComputerDetails>>> = ArrayList(cachedOnlineComputers.size)
    for (cachedComputer in cachedOnlineComputers) {
        val task = async {
            checkOnlineResult(repository, cachedComputer, tag)
        }
        tasks.add(task)
    }
    return tasks.awaitAll()
}
