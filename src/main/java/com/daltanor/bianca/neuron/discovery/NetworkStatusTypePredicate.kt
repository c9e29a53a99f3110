/*
 * Predicate that accepts a network status only when its type is in the set given at construction.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.util.NetworkStatus

class NetworkStatusTypePredicate(private val expectedNetworkCapabilities: Set<Int>):
    (NetworkStatus) -> Boolean {
    override fun invoke(it: NetworkStatus): Boolean {
        return expectedNetworkCapabilities.contains(it.type)
    }
}
