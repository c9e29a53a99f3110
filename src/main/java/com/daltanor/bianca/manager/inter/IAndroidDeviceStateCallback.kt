/*
 * Receives screen, volume and Bluetooth changes. Every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package com.daltanor.bianca.manager.inter

import android.bluetooth.BluetoothDevice

interface IAndroidDeviceStateCallback {
    fun onScreenStateChanged(screenState: IAndroidDeviceManager.ScreenState) {}
    fun onVolumeChanged(oldVolume: Int, newVolume: Int) {}
    fun onBluetoothStateChanged(state: IAndroidDeviceManager.BluetoothState) {}
    fun onBluetoothDeviceStateChanged(device: BluetoothDevice, state: IAndroidDeviceManager.BluetoothDeviceState) {}
}
