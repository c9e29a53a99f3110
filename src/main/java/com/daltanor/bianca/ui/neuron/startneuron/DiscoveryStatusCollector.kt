/*
 * Forwards every emitted DiscoveryStatus to the view model as a ShowStatus state, with no check of
 * the current state.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for [DiscoveryStatus]
 */
internal class DiscoveryStatusCollector(private val viewModel: StartNeuronViewModel): FlowCollector<DiscoveryStatus> {
    override suspend fun emit(value: DiscoveryStatus) {
        viewModel.emitState(StartNeuronState.ShowStatus(value))
    }
}
