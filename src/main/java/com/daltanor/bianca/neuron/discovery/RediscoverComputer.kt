/*
 * Asks the repository to rediscover one computer online, and clears its rediscovering mark only
 * when the result is true.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlin.jvm.internal.Ref

suspend fun rediscoverComputer(repository: DiscoveryComputerRepository, tag: String, iteration: Ref.IntRef, computerDetails: ComputerDetails): Result<Boolean> {
    // For example, tag "scan", iteration 2 and a rediscovery count of 3 give "scan(i=2,count=3)".
    val method = "$tag(i=${iteration.element},count=${repository.getDiscoveryStats(computerDetails.uuid).rediscoveryCount})"
    val result = repository.rediscoverOnline(method, computerDetails)
    if (result.getOrNull() == true) {
        repository.removeRediscovering(computerDetails.uuid)
    }
    return result
}
