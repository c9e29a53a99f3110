/*
 * Classifies an address string as IPv4 or IPv6 through InetAddress, returning null for any other
 * result and for any exception.
 */
package com.daltanor.bianca.neuron.discovery

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

enum class AddressType {
    IPV4,
    IPV6,
    ;

    companion object {
        fun determine(ipAddress: String): AddressType? {
            return try {
                // A hostname rather than a literal triggers a name lookup; one that cannot be
                // resolved throws and so yields null.
                val address: InetAddress? = InetAddress.getByName(ipAddress)
                when (address) {
                    is Inet4Address -> {
                        IPV4
                    }
                    is Inet6Address -> {
                        IPV6
                    }
                    else -> null
                }
            } catch (ignored: Throwable) {
                null
            }
        }
    }
}
