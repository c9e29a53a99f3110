/*
 * Turns each discovery status emission into a full screen refresh on the view model.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

internal class ComputersViewModelDiscoveryStatusCollector(private val model: ComputersViewModel) : FlowCollector<DiscoveryStatus> {
    override suspend fun emit(value: DiscoveryStatus) {
        Timber.v("observe: discoveryStatusSharedFlow: ShowContent")
        // The list is rebuilt from the view model's own state, but the status comes from the
        // emitted value rather than from a new repository query.
        val content = model.createContent(model.createComputerList(), value)
        model.emitState(ComputersState.ShowContent(content))
    }
}
