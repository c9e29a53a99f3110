/*
 * Predicate that accepts a network status only when its type is one of the expected capability
 * values.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.util.NetworkStatus

class NetworkTypeMatcher(
    private val expectedNetworkCapabilities: Set<Int>
) : (NetworkStatus) -> Boolean {
    override fun invoke(status: NetworkStatus): Boolean {
        return status.type in expectedNetworkCapabilities
    }
}
