/*
 * Routes each incoming screen action to the view model's matching handler, run through
 * ObserveDoTask.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import kotlinx.coroutines.flow.FlowCollector

internal class ComputersViewModelObserveCollector(private val model: ComputersViewModel) : FlowCollector<ComputersAction> {
    override suspend fun emit(value: ComputersAction) {
        // Each branch smart-casts value to its subtype, so the compiler picks the handle overload
        // for that action; one shared branch could not do this.
        when (value) {
            is ComputersAction.OnCreate -> ObserveDoTask(model) { model.handle(value) }()
            is ComputersAction.SyncWithNeuron -> ObserveDoTask(model) { model.handle(value) }()
            is ComputersAction.OnComputerActionClicked -> ObserveDoTask(model) { model.handle(value) }()
            is ComputersAction.Restore -> ObserveDoTask(model) { model.handle(value) }()
        }
    }
}
