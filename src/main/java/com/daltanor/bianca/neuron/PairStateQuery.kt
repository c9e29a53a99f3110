/*
 * Reads the current PairState from the host's api each time it is invoked.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.model.PairState

internal class PairStateQuery(private val host: INeuronHost) {
    suspend operator fun invoke(): PairState {
        return host.api.pairState
    }
}
