/*
 * Models requests as payload sources. Connect yields its address encoded as UTF-8 bytes, and
 * Disconnect yields an empty array.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest

sealed class ConnectionRequest: ICommandRequest {
    class Connect(val address: String): ConnectionRequest() {
        override fun toByteArray(): ByteArray {
            return address.toByteArray()
        }
    }

    object Disconnect : ConnectionRequest() {
        override fun toByteArray(): ByteArray {
            return byteArrayOf()
        }
    }
}
