/*
 * Contract for request objects that serialize themselves into a byte array.
 */
package com.daltanor.bianca.dfu.ble.interfaces

interface ICommandRequest {
    fun toByteArray(): ByteArray
}
