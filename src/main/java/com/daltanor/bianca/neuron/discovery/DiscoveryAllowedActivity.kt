/*
 * isComputerLayoutEnabled defaults to true unless an implementer overrides it.
 */
package com.daltanor.bianca.neuron.discovery

open interface DiscoveryAllowedActivity {
    val isComputerLayoutEnabled: Boolean
        get() {
            return true
        }
}
