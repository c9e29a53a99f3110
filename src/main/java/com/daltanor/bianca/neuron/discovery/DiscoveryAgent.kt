/*
 * Base for discovery backends: subclasses implement start and stop, and pass each raw service
 * result to onServiceDiscovered, which picks the addresses to report. Each picked address is
 * wrapped in an MdnsComputer and handed to the one listener given at construction, while
 * disconnections and errors pass through unchanged. The companion holds service type strings taken
 * from the default RemotePlayConfig.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.RemotePlayConfig
import java.net.Inet4Address
import java.net.Inet6Address
import timber.log.Timber

abstract class DiscoveryAgent(private val discoveryAgentListener: DiscoveryAgentListener) {

    abstract fun startDiscovery()
    abstract fun stopDiscovery()

    fun onComputerFound(
        name: String,
        addressType: AddressType,
        address: String,
        port: Int
    ) {
        discoveryAgentListener.onComputerFound(
            MdnsComputer(
                name, addressType, address, port
            )
        )
    }

    fun onComputerDisconnected(address: String, port: Int) {
        discoveryAgentListener.onComputerDisconnected(address, port)
    }

    fun onDiscoveryError(discoveryError: DiscoveryError) {
        discoveryAgentListener.onDiscoveryError(discoveryError)
    }

    // Reports IPv4 addresses first; IPv6 local, then IPv6 global, are only used as fallbacks.
    @Suppress("NestedBlockDepth")
    fun onServiceDiscovered(
        tag: String,
        serviceName: String,
        v4Addrs: List<Inet4Address>,
        v6Addrs: List<Inet6Address>,
        port: Int
    ): Int {
        Timber.v(
            tag +
                ": onServiceDiscovered: " +
                serviceName +
                " v4Addrs=" +
                v4Addrs.joinToString() +
                ", v6Addrs=" +
                v6Addrs.joinToString() +
                " port=" +
                port
        )

        // Counts reported addresses and also gates the IPv6 tiers, so a single IPv4 hit suppresses
        // all IPv6 reporting.
        var addressCount = 0

        v4Addrs.filter {
            // Requiring a non-blank hostAddress here is what keeps the !! below from throwing.
            it.hostAddress != null && it.hostAddress?.isNotBlank() == true
        }.forEach {
            Timber.i(
                tag +
                    ": onComputerFound: " +
                    it
            )
            onComputerFound(
                serviceName,
                AddressType.IPV4,
                it.hostAddress!!,
                port
            )
            addressCount++
        }
        // Example: no IPv4, one link-local and one global IPv6 address; only the link-local one is
        // reported, leaving the count at 1, so the global tier is skipped.
        if (addressCount == 0) {
            v6Addrs.filter {
                it.hostAddress != null && it.hostAddress?.isNotBlank() == true && it.isLocalAddress()
            }.forEach {
                Timber.i(
                    tag +
                        ": onServiceDiscovered:  onComputerFound: IPV6 local " +
                        it
                )
                onComputerFound(
                    serviceName,
                    AddressType.IPV6,
                    it.hostAddress!!,
                    port
                )
                addressCount++
            }
        }
        if (addressCount == 0) {
            v6Addrs.filter {
                it.hostAddress != null && it.hostAddress?.isNotBlank() == true && it.isGlobalAddress()
            }.forEach {
                Timber.i(tag + ": onServiceDiscovered: onComputerFound: IPV6 global " + it)
                onComputerFound(
                    serviceName,
                    AddressType.IPV6,
                    it.hostAddress!!,
                    port
                )
                addressCount++
            }
        }

        // Equals the number of onComputerFound calls; 0 means nothing usable, e.g. when the only
        // IPv6 address is loopback, which is neither local nor global.
        return addressCount
    }

    companion object {
        /**
         * Both values are read once, when the companion object is initialised.
         */
        val SERVICE_TYPE_NSD =
            RemotePlayConfig.default.serviceTypeNsd

        val SERVICE_TYPE_JMDNS =
            RemotePlayConfig.default.serviceTypeJmdns
    }
}
