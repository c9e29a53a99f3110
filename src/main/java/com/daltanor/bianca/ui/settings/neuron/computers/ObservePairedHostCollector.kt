/*
 * For each paired host emitted, hides the PIN and the loading state tagged pair; the host value
 * itself is not used.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.neuron.api.INeuronHost
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePairedHostCollector(private val model: ComputersViewModel) : FlowCollector<INeuronHost> {
	
	override suspend fun emit(value: INeuronHost) {
		model.emitState(ComputersState.HidePin)
		model.emitState(ComputersState.HideLoading("pair"))
	}
}
