/*
 * Refreshes a host's saved details from its live server info, then stores and returns the merged
 * copy as a paired computer.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.util.NetworkUtils

internal suspend fun StreamingManager.fetchComputerDetails(host: INeuronHost): ComputerDetails {
    val originalDetails = host.computerDetails
    val originalServerInfoUuid = originalDetails.uuid
    val isNetworkAvailable = NetworkUtils.getNetworkStatus(context).isAvailable
    val serverInfo = host.api.getServerInfo(isNetworkAvailable)

    // A reply whose unique id differs from the saved uuid throws IllegalArgumentException, so
    // nothing is saved for the wrong machine.
    require(serverInfo.uniqueid == originalServerInfoUuid) {
        "Fetched serverInfo does not match $originalServerInfoUuid"
    }

    return originalDetails
        .copyWithServerInfo(serverInfo)
        .also { discoveryComputerRepository.addOrUpdatePairedComputer(it) }
}
