/*
 * Wraps the platform Bluetooth manager and adapter to list bonded devices, make GATT and plain
 * connections, disconnect, and run BLE scans.
 */
package com.daltanor.bianca.manager.inter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult

interface IBluetoothManager {
    val bluetoothManager: BluetoothManager
    /**
     * The adapter is nullable, so callers must handle a device with no adapter.
     */
    val bluetoothAdapter: BluetoothAdapter?
    fun getBoundedDevices(): List<BluetoothDevice>


    fun connectGatt(device: BluetoothDevice): BluetoothGatt?
    fun connect(device: BluetoothDevice): Boolean
    suspend fun disconnect(device: BluetoothDevice): Boolean

    /**
     * The timeout defaults to 10000 when the caller passes none, and the results come back as one
     * list.
     */
    suspend fun scan(timeout:Long = 10000L) :List<ScanResult>

    fun isDeviceConnected(device: BluetoothDevice): Boolean
}
