/*
 * Turns manual pairing stages into PIN display states.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.neuron.PairingStage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for PairingStage
 */
internal class PairingStageCollector(private val viewModel: StartNeuronViewModel): FlowCollector<PairingStage> {
    override suspend fun emit(value: PairingStage) {
        // Automatic stages are skipped, and among manual ones only ShowPinCode reaches the view.
        if (!value.isAutomatic) {
            when (value) {
                is PairingStage.ShowPinCode -> {
                    viewModel.emitState(StartNeuronState.ShowPin(value.computerDetails, value.pinCode))
                }
                else -> {}
            }
        }
    }
}
