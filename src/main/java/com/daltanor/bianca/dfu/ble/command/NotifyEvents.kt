/*
 * Lists the events that can be reported, from permission and location setup through scanning,
 * connection loss, command completion, power states and haptics gain changes. Events with details
 * carry their JSON payload. A few of them expose parsed fields that are worked out on first read
 * and then cached.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.interfaces.IStateResponse
import org.json.JSONObject

sealed class NotifyEvents: IStateResponse {
    class InitLocationOpenComplete(val argJson: JSONObject) : NotifyEvents()
    class InitLocationOpenFail(val argJson: JSONObject): NotifyEvents()
    class InitPermissionRequestComplete(val argJson: JSONObject) : NotifyEvents()
    class CommandSendComplete(val argJson: JSONObject) : NotifyEvents() {
        val commandName: String by lazy {
            parse()
        }

        private fun parse(): String {
            // getString throws JSONException when CommandName is absent. Since the read is lazy,
            // the error appears on the first access of commandName.
            return argJson.getString("CommandName")
        }
    }
    class ScanFound(private val argJson: JSONObject): NotifyEvents() {
        /**
         * Reads the same Device layout as ConnectionStatus does, so a missing Device object throws
         * on the first read.
         */
        val remoteDevice: RemoteDevice by lazy {
            RemoteDevice.parseFromJson(argJson)
        }
    }
    class ConnectionLost(private val argJson: JSONObject): NotifyEvents() {
        val remoteDevice: RemoteDevice by lazy {
            RemoteDevice.parseFromJson(argJson)
        }
    }
    class FailToConnect(val argJson: JSONObject): NotifyEvents()
    /**
     * Unlike its JSON-bearing siblings, this event carries an already parsed gain.
     */
    class HapticsGainChanged(val gain: InterhapticsHapticsGain): NotifyEvents()
    object InitPermissionRequestFail : NotifyEvents()
    object Scanning : NotifyEvents()
    object StopScanning : NotifyEvents()
    object ScanFinished : NotifyEvents()
    object Resetting : NotifyEvents()
    object Unknown : NotifyEvents()
    object PoweredOn : NotifyEvents()
    object PoweredOff: NotifyEvents()
    object Unsupported: NotifyEvents()
    object Unauthorized: NotifyEvents()
    object Idle: NotifyEvents()
}
