/*
 * Builds a controller model on its base device class and gains most capabilities through Kotlin
 * interface delegation. Optional features come from an OptionalFeaturesImpl built from the same
 * connectSupported and inputModeFeature. Button mapping, virtual controller, firmware update,
 * power LED and the extra-button feature pass their calls to the injected objects. Members
 * overridden here take precedence over those delegates and set the button layout, a constant PID
 * reply, the firmware download paths and the overlay version gate.
 */
package com.daltanor.bianca.model.device

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.model.device.impl.OptionalFeaturesImpl
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import timber.log.Timber

/**
 * Class represents the Kishi V2 T2 hardware device.
 */
open class KishiV2T2Device(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    virtualControllerSupported: VirtualControllerSupported,
    buttonMappingSupported: ButtonMappingSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    powerLedSupported: PowerLedSupported,
    razerButtonSupported: RazerButtonSupported,
    inputModeFeature: InputModeFeature
) : KishiV2Device(deviceHash, connectSupported, usbDeviceManager),
    OptionalFeaturesSupported by OptionalFeaturesImpl(connectSupported, inputModeFeature),
    ButtonMappingSupported by buttonMappingSupported,
    VirtualControllerSupported by virtualControllerSupported,
    FirmwareUpdateSupported by firmwareUpdateSupported,
    PowerLedSupported by powerLedSupported,
    RazerButtonSupported by razerButtonSupported
{

    // Returns the same six-entry layout on every call, whatever firmware is attached; each
    // ButtonConfig starts with the string resource used as its label.
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> = mapOf(
        ButtonID.MACRO_1 to ButtonConfig(R.string.m1_button, true, false, false, false),
        ButtonID.MACRO_2 to ButtonConfig(R.string.m2_button, true, false, false, false),
        ButtonID.SHARE to ButtonConfig(R.string.key_share_button, false, false, false, false),
        ButtonID.RAZER to ButtonConfig(R.string.app_name, true, false, true, false),
        ButtonID.C to ButtonConfig(R.string.key_c, false, false, false, false),
        ButtonID.Z to ButtonConfig(R.string.key_z, false, false, false, false),
    )

    // Does not ask the hardware: it logs a warning and always answers with the same two PID bytes,
    // so callers still get a well-formed event.
    override suspend fun getDevicePid(): UsbDeviceEvent.GetDevicePid {
        Timber.w("Not supported operation")
        return UsbDeviceEvent.GetDevicePid(
            byteArrayOf(0x07, 0x12)
        )
    }

    // Eligibility for a firmware update rests only on the connection state; no PID is compared,
    // since the PID above is a constant.
    override suspend fun isValidDevicePIDForFirmwareUpdate(): Boolean = isConnected()

    // Manifest name comes from the overridable firmwareManifestFileName, while the
    // release-note file is fixed in the same T2 folder.
    override fun getFirmwareUrls(): FirmwareUrls = FirmwareUrls(
            "BiancaFw/T2/$firmwareManifestFileName",
            "BiancaFw/T2/firmware_release_note.json"
    )

    // The overlay feature needs firmware version T2_SUPPORT_OVERLAY_FW_VERSION or newer
    override fun hasVirtualControllerFirmwareSupport(): Boolean {
        // An unknown version (null) counts as 0, so the overlay stays off until a version is
        // known; for example, 1000503 gives false and 1000504 gives true.
        return (firmwareVersion.value ?: 0) >= T2_SUPPORT_OVERLAY_FW_VERSION
    }

    companion object {
        /**
         * Minimum version, compared as a plain integer by the overlay check above.
         */
        private const val T2_SUPPORT_OVERLAY_FW_VERSION = 1000504
    }
}
