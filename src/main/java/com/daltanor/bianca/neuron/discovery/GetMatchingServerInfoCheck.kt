package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.model.ServerInfo

/**
 * Queries the server info of the host and checks that its unique id
 * still matches the expected computer.
 */
internal suspend fun getMatchingServerInfoCheck(matchingHost: INeuronHost, checkedHost: INeuronHost): ServerInfo {
    val matchingHostApi = matchingHost.api

    // likelyOnline = true lets the query wait for a reply rather than give up early.
    val serverInfo = matchingHostApi.getServerInfo(likelyOnline = true)

    // The uuid is compared only when the API has a reachable address; otherwise the server info is
    // returned unchecked.
    if (matchingHostApi.reachableAddress != null) {
        val machineChanged = serverInfo.uniqueid != checkedHost.computerDetails.uuid
        // check throws IllegalStateException when a different machine now answers at this address.
        check(!machineChanged) { "IP address ${checkedHost.reachableAddress} no longer belongs to ${checkedHost.computerDetails.name}" }
    }

    return serverInfo
}
