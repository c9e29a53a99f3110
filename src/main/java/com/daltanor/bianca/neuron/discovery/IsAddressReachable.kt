/*
 * Tells whether the given address tuple equals the one the address set reports as reachable.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses

fun isAddressReachable(addresses: Addresses, addressTuple: AddressTuple): Boolean {
    return addresses.getReachableAddress() == addressTuple
}
