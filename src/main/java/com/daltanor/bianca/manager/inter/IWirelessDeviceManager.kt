/*
 * Manages EstherT2 devices: scanning for them, finding them, connecting by address and
 * disconnecting. It tracks connectable, connected and bound devices and checks Bluetooth,
 * audio-recording and notification permissions. It also notifies registered listeners of
 * connections, disconnections and haptics-gain changes. Through the interface it extends, it also
 * receives remote-device notify events.
 */
package com.daltanor.bianca.manager.inter

import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.interfaces.RemoteDeviceNotifyEventListener
import com.daltanor.bianca.model.device.wireless.EstherT2Device

import kotlinx.coroutines.flow.StateFlow

interface IWirelessDeviceManager: RemoteDeviceNotifyEventListener {
    /**
     * Held as a StateFlow, so a new collector gets the latest list at once.
     */
    val connectableDevices : StateFlow<List<EstherT2Device>>
    suspend fun connect(address: String) : ConnectionStatus
    suspend fun findEstherDevices() : List<EstherT2Device>
    /**
     * Takes no address, unlike connect.
     */
    suspend fun disconnect() : ConnectionStatus

    val connectedDevices: List<EstherT2Device>
    val boundEstherDevices: List<EstherT2Device>

    /**
     * The name defaults to "EstherT2" when only the address and signal strength are passed.
     */
    fun onEstherFound(name: String = "EstherT2", address: String, rssi: Int)

    /**
     * Indicates whether there is at least one device connected.
     *
     * @return true if at least one device is connected, false otherwise.
     */
    fun hasAnyDeviceConnected() : Boolean

    /**
     * Indicates whether the app was granted the Bluetooth related permissions.
     */
    fun hasBluetoothRelatedPermissions() : Boolean

    fun hasRecodingAudioPermission() : Boolean
    fun hasPostNotificationPermission(): Boolean




    fun registerConnectionStateListener(listener: ConnectionStateCallback)
    fun unregisterConnectionStateListener(listener: ConnectionStateCallback)
    /**
     * Does not suspend, unlike findEstherDevices; the timeout defaults to 5000, and stopScanDevice
     * is its counterpart.
     */
    fun scanDevices(timeout:Int = 5000)
    fun stopScanDevice()
    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    interface ConnectionStateCallback {
        fun onDeviceConnected(device: EstherT2Device) {}
        fun onDeviceDisconnected(device: EstherT2Device) {}
        fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) {}
    }
}
