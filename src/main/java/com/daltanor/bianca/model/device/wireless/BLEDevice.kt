/*
 * Sealed base for BLE devices that holds the command manager shared by subclasses; EstherDevice is
 * the open subclass that supplies a name.
 */
package com.daltanor.bianca.model.device.wireless

import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager

sealed class BLEDevice private constructor(
    val bleCommandManager: IBleDeviceCommandManager
): IWirelessDevice {

    abstract val name: String

    open class EstherDevice(override val name: String, address: String, bleCommandManager: IBleDeviceCommandManager): BLEDevice(bleCommandManager)
}
