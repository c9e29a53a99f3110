/*
 * Routes each emitted StartNeuronAction to the view model: six action kinds go to viewModel.handle
 * through RunTaskOnIo, which launches the call in viewModelScope on the IO dispatcher and logs any
 * thrown failure. OnCreate and every other action are dropped.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for Action
 */
internal class ActionCollector(private val viewModel: StartNeuronViewModel) : FlowCollector<StartNeuronAction> {
    override suspend fun emit(value: StartNeuronAction) {
        when (value) {
            is StartNeuronAction.OnCreate -> {
                // Do nothing here
            }
            is StartNeuronAction.OnBackClicked -> {
                // run() only launches a coroutine, so emit returns before handle finishes. The
                // next action can then be collected at once, so handlers for successive actions
                // may overlap.
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            is StartNeuronAction.SyncWithNeuron -> {
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            is StartNeuronAction.OnAddPcManually -> {
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            is StartNeuronAction.OnComputerActionClicked -> {
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            is StartNeuronAction.PcAppClicked -> {
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            is StartNeuronAction.OnViewPcAppsClicked -> {
                RunTaskOnIo(viewModel) {
                    viewModel.handle(value)
                }.run()
            }
            else -> {
                // Other actions are ignored
            }
        }
    }
}
