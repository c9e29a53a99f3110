/*
 * Holds a snapshot of connectivity stamped with its creation time. Equality and hashing use only
 * availability, type and DHCP server address, so link addresses and timestamp never make two
 * statuses differ.
 */
package com.daltanor.bianca.util

import android.net.NetworkCapabilities

data class NetworkStatus(
    val isAvailable: Boolean,
    @field:NetworkType val type: Int? = null,
    val dhcpServerAddress: String? = null,
    val linkAddresses: List<String> = emptyList()
) {
    /**
     * This is a body property, so every instance, including one made by copy(), takes a fresh
     * timestamp.
     */
    val timestamp = System.currentTimeMillis()
    fun getDurationMs() = System.currentTimeMillis() - timestamp

    fun isLanType() = type == NetworkCapabilities.TRANSPORT_WIFI || type == NetworkCapabilities.TRANSPORT_ETHERNET

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetworkStatus

        if (isAvailable != other.isAvailable) return false
        if (type != other.type) return false
        if (dhcpServerAddress != other.dhcpServerAddress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isAvailable.hashCode()
        // The Int type serves as its own hash, with null counted as 0.
        result = 31 * result + (type ?: 0)
        result = 31 * result + (dhcpServerAddress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkStatus(isAvailable=$isAvailable, type=${type?.networkTypeToString()}, timestamp=$timestamp, durationMs=${getDurationMs()})"
    }

    companion object {
        fun noNetwork() = NetworkStatus(false)
    }
}
