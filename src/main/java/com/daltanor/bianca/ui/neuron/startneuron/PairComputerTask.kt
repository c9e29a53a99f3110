/*
 * Pairs one computer manually: run suspends on streamingManager.pairingManually and returns the
 * host, with no dispatcher switch or error handling of its own.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost

/**
 * Pair computer, returning [INeuronHost]
 */
internal class PairComputerTask(private val viewModel: StartNeuronViewModel, private val computerDetails: ComputerDetails) {
    suspend fun run(): INeuronHost {
        return viewModel.streamingManager.pairingManually(computerDetails)
    }
}
