/*
 * Fetches the PcApp list for the stored uuid through one suspending call on the host's api.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.INeuronHost

internal class AppListQuery(
    private val host: INeuronHost,
    private val uuid: String
) {
    suspend operator fun invoke(): List<PcApp> {
        return host.api.getAppList(uuid)
    }
}
