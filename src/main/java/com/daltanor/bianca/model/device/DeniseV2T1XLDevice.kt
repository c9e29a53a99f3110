package com.daltanor.bianca.model.device

import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported

/**
 * Class for Denise V2 T1 XL devices.
 */
class DeniseV2T1XLDevice(
    deviceHash: String,
    private val connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    androidDeviceManager: IAndroidDeviceManager,
    interhapticsSupported: InterhapticsSupported,
    inputModeFeature: InputModeFeature,
    virtualControllerSupported: VirtualControllerSupported,
    triggerOptionSupported: TriggerOptionSupported,
    calibrationSupported: CalibrationSupported,
    buttonMappingSupported: ButtonMappingSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    razerButtonSupported: RazerButtonSupported,
    powerLedSupported: PowerLedSupported,
    pollingRateSupported: UsbPollingRateSupported,
) : DeniseV2T1Device(
    deviceHash,
    connectSupported,
    usbDeviceManager,
    androidDeviceManager,
    interhapticsSupported,
    inputModeFeature,
    virtualControllerSupported,
    triggerOptionSupported,
    calibrationSupported,
    buttonMappingSupported,
    firmwareUpdateSupported,
    razerButtonSupported,
    powerLedSupported,
    pollingRateSupported,
) {

    /* ====================== Override Functions ====================== */

    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> {

        // The SHARE button becomes mappable only when the firmware version can be read and is
        // strictly above 1000203. A failed read, or a version of exactly 1000203, leaves it
        // unmappable. The version is read on every call, so the result can change after a firmware
        // update.
        val shareButtonAsHome = connectSupported.getFirmwareVersion().getOrNull()?.let {
            it.version > 1000203
        } ?: false
        // mapOf keeps insertion order, so iterating the result follows this listing. C and Z set
        // only a title and eventsSupported, so their other flags take the ButtonConfig defaults.
        // RAZER uses the app name as its title.
        return mapOf(
            ButtonID.MACRO_1 to ButtonConfig(
                titleId = R.string.m1_button,
                scriptSupported = true,
                mappingSupported = true,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.MACRO_2 to ButtonConfig(
                titleId = R.string.m2_button,
                scriptSupported = true,
                mappingSupported = true,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.L4 to ButtonConfig(
                titleId = R.string.l4_button,
                scriptSupported = true,
                mappingSupported = true,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.R4 to ButtonConfig(
                titleId = R.string.r4_button,
                scriptSupported = true,
                mappingSupported = true,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.SHARE to ButtonConfig(
                titleId = R.string.key_share_button,
                scriptSupported = false,
                mappingSupported = shareButtonAsHome,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.RAZER to ButtonConfig(
                titleId = R.string.app_name,
                scriptSupported = false,
                mappingSupported = false,
                rgbBindingSupported = false,
                eventsSupported = false
            ),
            ButtonID.C to ButtonConfig(
                titleId = R.string.key_c,
                eventsSupported = false
            ),
            ButtonID.Z to ButtonConfig(
                titleId = R.string.key_z,
                eventsSupported = false
            ),
        )
    }

    /**
     * Both paths are relative and sit under the DeniseV2/T1_XL folder. The manifest file name
     * comes from the inherited firmwareManifestFileName, while the release-notes file name is
     * fixed here.
     */
    override fun getFirmwareUrls() = FirmwareUrls(
        firmwareManifestUrl = "DeniseV2/T1_XL/${firmwareManifestFileName}",
        releaseNotesUrl = "DeniseV2/T1_XL/firmware_release_note.json"
    )
}
