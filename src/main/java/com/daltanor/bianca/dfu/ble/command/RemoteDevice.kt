/*
 * Holds a device's name, MAC address, PID and signal strength, read from the Device object nested
 * in an event's JSON.
 */
package com.daltanor.bianca.dfu.ble.command

import org.json.JSONObject

data class RemoteDevice(val name: String, val macAddress: String, val pid: String, val rssi: Int = 0) {
    companion object {
        fun parseFromJson(argJson: JSONObject): RemoteDevice {
            val jsonDeviceProperty = argJson.getJSONObject("Device")
            // Absent fields fall back to opt defaults instead of throwing. Only a missing Device
            // object throws.
            val name = jsonDeviceProperty.optString("BleName")
            val pid = jsonDeviceProperty.optString("PID")
            val macAddress = jsonDeviceProperty.optString("BleMac")
            val rssi = jsonDeviceProperty.optInt("BleRssi")
            return RemoteDevice(name, macAddress, pid, rssi)
        }
    }
}
