/*
 * Describes connection outcomes. Connected and Disconnected keep the raw JSON and build a
 * RemoteDevice from it only when it is first asked for. FailToConnect holds just the address.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.interfaces.IStateResponse
import org.json.JSONObject

sealed class ConnectionStatus: IStateResponse {
    class Connected(private val argJson: JSONObject): ConnectionStatus() {
        /**
         * Lazy, so JSON without a Device object throws JSONException only at the first read, not
         * at construction.
         */
        val remoteDevice: RemoteDevice by lazy {
            parse()
        }

        private fun parse(): RemoteDevice {
            return RemoteDevice.parseFromJson(argJson)
        }
    }

    class Disconnected(private val argJson: JSONObject): ConnectionStatus() {
        val remoteDevice: RemoteDevice by lazy {
            parse()
        }

        private fun parse(): RemoteDevice {
            return RemoteDevice.parseFromJson(argJson)
        }
    }

    class FailToConnect(val address: String): ConnectionStatus()
    object Unknown: ConnectionStatus()
}
