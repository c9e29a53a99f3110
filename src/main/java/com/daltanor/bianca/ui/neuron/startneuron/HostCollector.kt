/*
 * Hides the PIN whenever a host is emitted; only the arrival of a host matters, and its value is
 * never read.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.neuron.api.INeuronHost
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for [INeuronHost]
 */
internal class HostCollector(private val viewModel: StartNeuronViewModel): FlowCollector<INeuronHost> {
    override suspend fun emit(value: INeuronHost) {
        viewModel.emitState(StartNeuronState.HidePin)
    }
}
