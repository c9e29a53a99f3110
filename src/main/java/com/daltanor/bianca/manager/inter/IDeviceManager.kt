/*
 * Reports the connected devices as a list of the marker type IDevice.
 */
package com.daltanor.bianca.manager.inter

interface IDeviceManager {
    fun getConnectedDevices(): List<IDevice>
}
