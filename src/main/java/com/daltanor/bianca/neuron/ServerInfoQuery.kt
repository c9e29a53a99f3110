/*
 * Fetches ServerInfo from the api on each invoke, always passing true as its single argument.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.ServerInfo

internal class ServerInfoQuery(private val api: INeuronApi) {
    suspend operator fun invoke(): ServerInfo {
        return api.getServerInfo(true)
    }
}
