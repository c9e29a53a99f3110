/*
 * Receives the found computers, the disconnections by address and port, and the errors that a
 * DiscoveryAgent forwards.
 */
package com.daltanor.bianca.neuron.discovery

open interface DiscoveryAgentListener {
    fun onComputerFound(mdnsComputer: MdnsComputer)
    fun onComputerDisconnected(address: String, port: Int)
    fun onDiscoveryError(discoveryError: DiscoveryError)
}
