/*
 * Abstract base for Kishi V2 controllers that, once connected, launches one coroutine on
 * deviceScope. That coroutine reads the hardware edition, decodes its raw byte into
 * editionInformation, and then applies the Nexus launch-button setting. Subclasses can change the
 * decoding table and the firmware manifest name.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.DeviceEidProvider
import com.daltanor.bianca.model.device.interfaces.FirmwareReleaseNotesSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.pref.FunctionButtonPref
import kotlinx.coroutines.launch

abstract class KishiV2Device(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
) : ControllerDevice.RazerDevice(
    deviceHash,
    connectSupported,
    usbDeviceManager,
),
    RazerButtonSupported,
    FirmwareReleaseNotesSupported,
    DeviceEidProvider {

    /**
     * Stays null until the edition read in setupControllerWhenConnected succeeds; it is also null
     * if getHardwareEdition returns null.
     */
    override var editionInformation: DeviceEdition? = null

    /**
     * Subclasses build their firmware manifest path from this name.
     */
    open val firmwareManifestFileName: String = "firmware_update_v3.json"

    private fun UsbDeviceEvent.GetDeviceEdition.handle() {
        editionInformation = decodeEdition(edition)
    }

    private fun setupNexusButton() {
        // Only the NEXUS function type triggers setup, and only for subclasses that also implement
        // ButtonMappingSupported.
        if (FunctionButtonPref.func == FunctionButtonPref.FunctionType.NEXUS.ordinal && this is ButtonMappingSupported) {
            this.setNexusButtonAsLaunchButton()
        }
    }

    /**
     * Only a raw 0 maps to BLACK; every other byte maps to UNKNOWN.
     */
    override fun decodeEdition(raw: Byte): DeviceEdition {
        return when (raw.toInt()) {
            0 -> DeviceEdition.BLACK
            else -> DeviceEdition.UNKNOWN
        }
    }

    override fun setupControllerWhenConnected() {
        deviceScope.launch {
            // The edition is decoded before the Nexus setup in the same coroutine; a null event
            // skips decoding but not the setup.
            getHardwareEdition()?.handle()
            setupNexusButton()
        }
    }
}
