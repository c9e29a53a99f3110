/*
 * Holds one discovered computer's name, address family, address and port, and converts it to an
 * AddressTuple.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.AddressTuple

data class MdnsComputer(
    val name: String, // Computer Name
    val addressType: AddressType,
    val address: String,
    val port: Int,
) {
    /**
     * Falls back to IPV4 when AddressType.determine returns null for the address.
     */
    constructor(name: String, address: String, port: Int) : this(
        name = name,
        addressType = AddressType.determine(address)
            ?: AddressType.IPV4,
        address = address,
        port = port,
    )

    val isIPV4: Boolean
        get() = addressType == AddressType.IPV4
    val isIPV6: Boolean
        get() = addressType == AddressType.IPV6

    fun toAddressTuple(): AddressTuple = AddressTuple(address, port)

    companion object {
        // Returns null, instead of defaulting, when the address type cannot be determined.
        fun createOrNull(name: String, address: AddressTuple) = AddressType.determine(address.address)?.let {
            MdnsComputer(name, it, address.address, address.port)
        }
    }
}
