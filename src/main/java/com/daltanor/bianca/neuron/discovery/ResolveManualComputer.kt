/*
 * Resolves a manually entered address into computer details. It wraps the tuple as an mDNS
 * computer, reports it to the repository as found, and stores what comes back as a paired computer
 * before returning it as a success.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.database.entities.ComputerDetails
import timber.log.Timber

suspend fun resolveManualComputer(
    addressTuple: AddressTuple,
    tag: String,
    repository: DiscoveryComputerRepository,
    addresses: Addresses,
): Result<ComputerDetails> {
    return MdnsComputer.createOrNull("", addressTuple)?.let { computer ->
        Timber.i("$tag: onComputerFound $computer")
        repository.onComputerFound(
            tag,
            computer.name,
            addresses,
            computer.toAddressTuple(),
        ).also {
            repository.addOrUpdatePairedComputer(it)
        }
    }?.let {
        Result.Success(it)
    } ?: Result.Error(Exception("Invalid address"))
}
