/*
 * Describes the XL variant of the Denise V2 T1 controller by reusing DeniseV2T1Device, to which
 * every constructor dependency is forwarded unchanged, and overriding only the button list and the
 * firmware download paths. connectSupported is also kept as a private property so that
 * getButtonConfigs can read the firmware version, which makes the SHARE entry depend on the
 * connected device's firmware. Compared with DeniseV2T2Device, the button map adds the L4 and R4
 * paddles, and the firmware and release-note paths point at the T1_XL folder.
 */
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

        // The firmware version decides whether SHARE can be programmed from a PC. The version is
        // requested on every call rather than stored, so the answer follows whatever the device
        // currently reports. If the read fails, getOrNull yields null and the elvis falls back to
        // false, which leaves SHARE locked.
        val shareButtonAsHome = connectSupported.getFirmwareVersion().getOrNull()?.let {
            // The comparison is strictly greater: a reported version of 1000203 gives false, and
            // 1000204 gives true.
            it.version > 1000203
        } ?: false
        // Macro and paddle buttons can be programmed on both Android and PC but are never
        // remapped. RAZER is locked on both platforms and is labelled with the app name. SHARE is
        // the only entry whose flags change with the firmware version.
        return mapOf(
            ButtonID.MACRO_1 to ButtonConfig(
                labelResId = R.string.m1_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.MACRO_2 to ButtonConfig(
                labelResId = R.string.m2_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.L4 to ButtonConfig(
                labelResId = R.string.l4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.R4 to ButtonConfig(
                labelResId = R.string.r4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.SHARE to ButtonConfig(
                labelResId = R.string.key_share_button,
                programmableOnAndroid = false,
                programmableOnPc = shareButtonAsHome,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.RAZER to ButtonConfig(
                labelResId = R.string.app_name,
                programmableOnAndroid = false,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.C to ButtonConfig(
                labelResId = R.string.key_c,
                mappableOnPc = false
            ),
            ButtonID.Z to ButtonConfig(
                labelResId = R.string.key_z,
                mappableOnPc = false
            ),
        )
    }

    /**
     * Both paths are relative and share the T1_XL folder. The manifest name comes from the
     * inherited firmwareManifestFileName, while the release-note file name is fixed.
     */
    override fun getFirmwareUrls() = FirmwareUrls(
        firmwareUrl = "DeniseV2/T1_XL/${firmwareManifestFileName}",
        releaseNotesUrl = "DeniseV2/T1_XL/firmware_release_note.json"
    )
}
