/*
 * Wraps a manual pairing request for one computer as a suspend call that returns the host from the
 * streaming manager's pairingManually.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost

internal class PairComputerBlock(
	private val model: ComputersViewModel,
	private val computerDetails: ComputerDetails
) {
	suspend operator fun invoke(): INeuronHost = model.streamingManager.pairingManually(computerDetails)
}
