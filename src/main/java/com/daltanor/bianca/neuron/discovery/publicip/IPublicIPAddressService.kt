/*
 * Contract for a suspending public IP lookup that reports success or failure through a Result.
 */
package com.daltanor.bianca.neuron.discovery.publicip

interface IPublicIPAddressService {
    suspend fun getPublicIPAddress(): Result<String>
}
