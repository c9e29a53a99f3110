/*
 * Combines the battery, media-control and audio-output queries with screen and Bluetooth state.
 * Screen and Bluetooth state is set through setters, and callbacks are registered and unregistered
 * in pairs; the callback methods take the same enum types declared here.
 */
package com.daltanor.bianca.manager.inter

import android.bluetooth.BluetoothDevice

interface IAndroidDeviceManager : BatteryInformation, IMediaControl,AudioSystemInformation{

    fun registerAndroidDeviceStateCallback(callback: IAndroidDeviceStateCallback)

    fun isScreenOn() : Boolean

    fun setScreenState(screenState: ScreenState)

    fun unregisterAndroidDeviceStateCallback(callback: IAndroidDeviceStateCallback)

    enum class ScreenState {
        ON,
        OFF,
        PRESENT,

        UNKNOWN
    }

    /**
     * Each message equals its constant's name, so message and name give the same text.
     */
    enum class BluetoothState(val message: String) {
        ON("ON"),
        OFF("OFF")
    }

    enum class BluetoothDeviceState(val message: String) {
        CONNECTED("CONNECTED"),
        DISCONNECTED("DISCONNECTED")
    }

    fun setBluetoothState(state: BluetoothState)
    fun setBluetoothDeviceState(device: BluetoothDevice, state: BluetoothDeviceState)
}
