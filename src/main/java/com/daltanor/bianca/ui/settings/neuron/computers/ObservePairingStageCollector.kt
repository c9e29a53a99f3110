/*
 * Maps pairing stages to screen states. A PIN is shown only for non-automatic ShowPinCode stages,
 * and progress past authentication hides it. Every progress stage is forwarded to the pairing
 * progress flow, and other stages are ignored.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.neuron.PairingStage
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePairingStageCollector(private val model: ComputersViewModel) : FlowCollector<PairingStage> {
	
	override suspend fun emit(value: PairingStage) {
		when {
			!value.isAutomatic && value is PairingStage.ShowPinCode -> {
				model.emitState(ComputersState.ShowPin(value.computerDetails, value.pinCode))
			}
			
			value is PairingStage.PairingProgress -> {
				if (value.hasPassedAuth) {
					model.emitState(ComputersState.HidePin)
				}
				
				value.also {
					model._pairingProgressFlow.emit(value)
				}
			}
			
			else -> Unit
		}
	}
}
