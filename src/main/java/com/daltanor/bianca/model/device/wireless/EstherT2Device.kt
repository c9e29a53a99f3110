/*
 * Models a BLE controller reached by its address, exposing information, configuration,
 * interhaptics and haptic-encoding operations through Kotlin interface delegation. Each delegate
 * defaults to an implementation built on the same command manager that is passed to the
 * superclass, so all of them share one BLE link. The connection calls forward directly to that
 * manager.
 */
package com.daltanor.bianca.model.device.wireless

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.impl.ConfigurationCommandImpl
import com.daltanor.bianca.dfu.ble.impl.InformationCommandImpl
import com.daltanor.bianca.dfu.ble.impl.InterhapticsCommandImpl
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.IConfigurationCommands
import com.daltanor.bianca.dfu.ble.interfaces.IInformationCommands
import com.daltanor.bianca.dfu.ble.interfaces.IInterhapticsCommands
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.impl.BleInterhapticForEstherImpl
import com.daltanor.bianca.model.device.interfaces.BleInterhapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported
import com.daltanor.bianca.util.byteArrayOfInts

/**
 * Delegate parameters default to fresh implementations, but other implementations can be passed in
 * their place.
 */
class EstherT2Device(
    override val name: String,
    val address: String,
    val rssi: Int = 0,
    override val product: RazerProducts,
    bleCommandManager: IBleDeviceCommandManager,
    interhapticsEncoder: InterhapticsEncoder,
    private val informationCommands: IInformationCommands = InformationCommandImpl(bleCommandManager),
    private val configurationCommands: IConfigurationCommands = ConfigurationCommandImpl(bleCommandManager),
    private val interhapticsCommands: IInterhapticsCommands = InterhapticsCommandImpl(bleCommandManager),
    private val bleInterhapticSupported: BleInterhapticSupported = BleInterhapticForEstherImpl(product, bleCommandManager, interhapticsEncoder),
) : BLEDevice.EstherDevice(name, address, bleCommandManager), IInformationCommands by informationCommands,
    IConfigurationCommands by configurationCommands, IInterhapticsCommands by interhapticsCommands,
    BleInterhapticSupported by bleInterhapticSupported, RazerProductSupported {

    companion object {
        /**
         * The bytes are given as Int literals because Kotlin Byte literals cannot exceed 0x7F, and
         * the helper builds the array from them. The array lives in the companion, so one array is
         * shared by all instances.
         */
        val HapticGainAdjustmentEffect =
            byteArrayOfInts(
                0x3D, 0xA9, 0xBD, 0x4D, 0xCD, 0x4D,
                0xEA, 0x6E, 0x6A, 0x6F, 0x53, 0x73, 0x53, 0x7A,
                0x9B, 0x9A, 0x9B, 0xD4, 0xDC, 0xD4, 0xDE, 0xA6, 0x1C
            )
    }

    fun closeDevice() {
        bleCommandManager.closeBLEDevice()
    }
    
    /**
     * Connects using the address given at construction and returns the manager's ConnectionStatus
     * wrapped in a Result.
     */
    suspend fun connect(): Result<ConnectionStatus> {
        return bleCommandManager.connect(address)
    }

    suspend fun disconnect(): Result<ConnectionStatus> {
        return bleCommandManager.disconnect()
    }

    fun isConnected(): Boolean {
        return bleCommandManager.isConnected()
    }
}
