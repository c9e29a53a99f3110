/*
 * Turns each combined computer list and discovery status into screen content through the view
 * model and emits it as a ShowContent state, logging each emission at verbose level.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ObserveCombineCollector(private val model: ComputersViewModel) : FlowCollector<Pair<List<Computer>, DiscoveryStatus>> {
	
	override suspend fun emit(value: Pair<List<Computer>, DiscoveryStatus>) {
		val (computers, discoveryStatus) = value
		
		Timber.v("observe: combine")
		
		val content = model.createContent(computers, discoveryStatus)
		model.emitState(ComputersState.ShowContent(content))
	}
}
