/*
 * Merges the wired controller, only when it reports connected, with the first connected wireless
 * device into one list of at most two IDevice entries.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.manager.inter.IDevice
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.ConnectSupported

class DeviceManager(
    private val controllerManager: IControllerManager,
    private val estherManager: IWirelessDeviceManager,
) : IDeviceManager {
    /**
     * A controller that is not ConnectSupported counts as disconnected, and an entry not
     * implementing IDevice is dropped, so the list may be empty.
     */
    override fun getConnectedDevices(): List<IDevice> =
        (listOf(
            controllerManager.razerController?.let { razerController ->
                razerController.takeIf { (it as? ConnectSupported)?.isConnected() == true }
            },
            estherManager.connectedDevices.firstOrNull()
        ).mapNotNull { it as? IDevice })
}
