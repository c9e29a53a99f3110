/*
 * Builds an address tuple from host and port, logs it verbosely, and broadcasts it on the
 * repository's disconnect flow.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.AddressTuple
import timber.log.Timber

suspend fun notifyComputerDisconnected(
    repository: DiscoveryComputerRepository,
    address: String,
    port: Int,
) {
    val addressTuple = AddressTuple(address, port)
    Timber.v("onComputerDisconnected: $addressTuple")
    repository._computerDisconnectedSharedFlow.emit(addressTuple)
}
