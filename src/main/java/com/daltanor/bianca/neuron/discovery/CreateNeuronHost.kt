/*
 * Builds a NeuronHost from the repository's context, scope and razerIdManager plus the given
 * details, then looks up the stored record by uuid and, when that record is paired and holds a
 * server certificate, sets that certificate on the host's api before returning the host.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.NeuronHost
import timber.log.Timber

internal suspend fun DiscoveryComputerRepository.createNeuronHost(computerDetails: ComputerDetails): NeuronHost {
    val host = NeuronHost(
        context = context,
        globalScope = globalScope,
        razerIdManager = razerIdManager,
        computerDetails = computerDetails
    )

    // Check if we're already paired
    val existingComputer = computerDetailsSource.getByUuid(computerDetails.uuid)
    // A uuid with no stored record gives null here and so counts as not paired.
    val isAlreadyPaired = existingComputer?.isPaired == true
    val existingPairState = isAlreadyPaired && existingComputer?.uuid == computerDetails.uuid

    if (isAlreadyPaired) {
        existingComputer?.serverCert?.let { serverCert ->
            val message = "getNeuronHost: Setting existing pair cert to NeuronApi"
            val args = arrayOf<Any?>()
            // Logged as a warning only when the last argument is a Throwable
            if (args.lastOrNull() as? Throwable == null) {
                Timber.v(message, *args)
            } else {
                Timber.w(message, *args)
            }
            host.api.setServerCert(serverCert)
        }
    }

    return host
}
