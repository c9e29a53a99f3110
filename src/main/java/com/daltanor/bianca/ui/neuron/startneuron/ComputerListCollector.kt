/*
 * Turns each emitted computer list into a screen state on the view model.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for complete computer list
 */
internal class ComputerListCollector(private val viewModel: StartNeuronViewModel): FlowCollector<List<Computer>> {
    override suspend fun emit(value: List<Computer>) {
        // An empty list shows the repository's discovery status instead of an empty list.
        viewModel.emitState(if (value.isEmpty()) {
            StartNeuronState.ShowStatus(viewModel.discoveryComputerRepository.findDiscoveryStatus())
        } else {
            StartNeuronState.ShowComputers(value)
        })
    }
}
