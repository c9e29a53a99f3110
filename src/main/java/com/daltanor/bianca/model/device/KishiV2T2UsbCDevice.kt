package com.daltanor.bianca.model.device

import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.impl.CircularityConfigImpl
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.CircularityConfigSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported

/**
 * Class represents the Kishi V2 T2 USB-C hardware device.
 */
class KishiV2T2UsbCDevice(
    deviceHash: String,
    private val connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    virtualControllerSupported: VirtualControllerSupported,
    calibrationSupported: CalibrationSupported,
    buttonMappingSupported: ButtonMappingSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    powerLedSupported: PowerLedSupported,
    razerButtonSupported: RazerButtonSupported,
    inputModeFeature: InputModeFeature,
) : KishiV2T2Device(
    deviceHash,
    connectSupported,
    usbDeviceManager,
    virtualControllerSupported,
    buttonMappingSupported,
    firmwareUpdateSupported,
    powerLedSupported,
    razerButtonSupported,
    inputModeFeature
), CalibrationSupported by calibrationSupported {
    // Firmware manifest file name for this device.
    override val firmwareManifestFileName = "firmware_update.json"
    override val functionKeyType: FunctionKeyType
        get() = FunctionKeyType.L4R4

    override val functionKeyType: FunctionKeyType get() = FunctionKeyType.L4R4

    /**
     * The version is read on every call, so the map follows the firmware currently reported. The
     * two maps differ only in the second flag of MACRO_1 and MACRO_2.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> =
        connectSupported.getFirmwareVersion().getOrNull().let {
            // Inclusive bound: 2000100 takes the newer map and 2000099 the older. A failed or
            // missing version read also falls through to the older map.
            if (it != null && it.version >= 2000100) {
                // Firmware 2000100 and newer
                mapOf(
                    ButtonID.MACRO_1 to ButtonConfig(R.string.l4_button, true, true, false, false),
                    ButtonID.MACRO_2 to ButtonConfig(R.string.r4_button, true, true, false, false),
                    ButtonID.SHARE to ButtonConfig(R.string.key_share_button, false, false, false, false),
                    ButtonID.RAZER to ButtonConfig(R.string.app_name, true, false, true, false),
                    ButtonID.C to ButtonConfig(R.string.key_c, false, false, false, false),
                    ButtonID.Z to ButtonConfig(R.string.key_z, false, false, false, false),
                )
            } else {
                // Older or unknown firmware
                mapOf(
                    ButtonID.MACRO_1 to ButtonConfig(R.string.l4_button, true, false, false, false),
                    ButtonID.MACRO_2 to ButtonConfig(R.string.r4_button, true, false, false, false),
                    ButtonID.SHARE to ButtonConfig(R.string.key_share_button, false, false, false, false),
                    ButtonID.RAZER to ButtonConfig(R.string.app_name, true, false, true, false),
                    ButtonID.C to ButtonConfig(R.string.key_c, false, false, false, false),
                    ButtonID.Z to ButtonConfig(R.string.key_z, false, false, false, false),
                )
            }
        }

    override suspend fun circularityConfigSupported(): CircularityConfigSupported? {
        // getOrNull() turns a failed version read into null.
        val version = connectSupported.getFirmwareVersion().getOrNull()?.version
        // Null means not supported: returned when the version is unknown or below 2000000. A new
        // CircularityConfigImpl is created on each call.
        return if (version != null && version >= 2000000) CircularityConfigImpl(usbDeviceManager) else null
    }

    override suspend fun isDoubleDeadzonePreventionSupported(): Boolean {
        // Same 2000000 threshold as circularityConfigSupported; an unknown version gives false.
        return connectSupported.getFirmwareVersion().getOrNull()?.let { it.version >= 2000000 } ?: false
    }

    /**
     * Uses its own T2_PID_1819 folder rather than the base class's BiancaFw/T2. The manifest
     * resolves to BiancaFw/T2_PID_1819/firmware_update.json.
     */
    override fun getFirmwareUrls() = FirmwareUrls(
        "BiancaFw/T2_PID_1819/$firmwareManifestFileName",
        "BiancaFw/T2_PID_1819/firmware_release_note.json"
    )

    // Always supported on this model, regardless of firmware version.
    override fun hasVirtualControllerFirmwareSupport(): Boolean {
        return true
    }
}
