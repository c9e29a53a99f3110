/*
 * Holds a host string and port under the Gson keys address and port, classifies the host through
 * AddressType, and builds instances from loosely typed input.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.neuron.discovery.AddressType

data class AddressTuple(
    @SerializedName("address")
    val address: String,
    @SerializedName("port")
    val port: Int,
) {
    val addressType: AddressType?
        get() = AddressType.determine(address)

    fun isIPV4(): Boolean = addressType == AddressType.IPV4

    fun isIPV6(): Boolean = addressType == AddressType.IPV6

    fun toAddressTuple() = AddressTuple(address, port)

    override fun toString(): String {
        return "$address:$port"
    }

    companion object {
        fun createOrNull(address: String?, port: Any?): AddressTuple? {
            if (address.isNullOrBlank()) return null
            // Accepts a Long, an Int or a numeric String, so "8080" becomes 8080; any other type
            // or unparsable text returns null.
            val p = ((port as? Long) ?: (port as? Int) ?: (port as? String)?.toIntOrNull())?.toInt() ?: return null

            return AddressTuple(address, p)
        }

    }
}
