/*
 * Kishi V2 T1 variant built by delegation: each capability interface is forwarded to an injected
 * implementation, and the optional features are composed from connectSupported and
 * inputModeFeature. On top of the base class, it decodes a WHITE edition and points firmware
 * lookups at the T1 folder. It gates overlay support and the PID check on firmware version, clears
 * haptics state on detach and disconnect, and declares which buttons can be programmed or mapped.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.impl.OptionalFeaturesImpl
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import timber.log.Timber

class KishiV2T1Device(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    hapticSupported: HapticSupported,
    inputModeFeature: InputModeFeature,
    virtualControllerSupported: VirtualControllerSupported,
    buttonMappingSupported: ButtonMappingSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    powerLedSupported: PowerLedSupported,
    razerButtonSupported: RazerButtonSupported
) : KishiV2Device(
    deviceHash,
    connectSupported,
    usbDeviceManager,
), ButtonMappingSupported by buttonMappingSupported,
    HapticSupported by hapticSupported,
    VirtualControllerSupported by virtualControllerSupported,
    FirmwareUpdateSupported by firmwareUpdateSupported,
    OptionalFeaturesSupported by OptionalFeaturesImpl(
        connectSupported,
        inputModeFeature,
    ),
    PowerLedSupported by powerLedSupported,
    RazerButtonSupported by razerButtonSupported {
    companion object {
        /**
         * Minimum firmware version at which hasVirtualControllerFirmwareSupport returns true.
         */
        private const val T1_SUPPORT_OVERLAY_FW_VERSION = 1000605

        /**
         * Firmware below this version takes the fixed-PID path in
         * isValidDevicePIDForFirmwareUpdate.
         */
        private const val T1_SUPPORT_GET_REAL_PID_VERSION = 2020000
    }

    /**
     * Byte 0x80 becomes -128 after toInt() because Byte is signed, so 0x80 gives WHITE, 0 gives
     * BLACK, and any other value gives UNKNOWN.
     */
    override fun decodeEdition(raw: Byte): DeviceEdition {
        return when (raw.toInt()) {
            0 -> DeviceEdition.BLACK
            -128 -> DeviceEdition.WHITE
            else -> DeviceEdition.UNKNOWN
        }
    }

    /**
     * Both files sit under the T1 folder, and the manifest name comes from the overridable base
     * property.
     */
    override fun getFirmwareUrls(): FirmwareUrls = FirmwareUrls(
            "BiancaFw/T1/$firmwareManifestFileName",
            "BiancaFw/T1/firmware_release_note.json"
        )

    override fun hasVirtualControllerFirmwareSupport(): Boolean {
        // An unknown firmware version counts as 0, so this returns false until a version is known;
        // for example, 1000604 gives false and 1000605 gives true.
        return (firmwareVersion.value ?: 0) >= T1_SUPPORT_OVERLAY_FW_VERSION
    }

    override suspend fun isValidDevicePIDForFirmwareUpdate(): Boolean {
        // A failed Result turns into null here, so a failed read rejects the update instead of
        // throwing.
        val versionInfo = getFirmwareVersion().getOrNull()
        if (versionInfo == null) {
            Timber.w("Firmware version not available, cannot check PID")
            return false
        }
        // Older firmware cannot report the real PID, so only the known T1 PIDs are accepted
        return if (versionInfo.version < T1_SUPPORT_GET_REAL_PID_VERSION) {
            // For example, version 2019999 is checked against these two PIDs, while 2020000 or
            // higher defers to the inherited check.
            product.pid == RazerProducts.KISHI_V2_TIER1_XINPUT_PLUS.pid ||
                    product.pid == RazerProducts.KISHI_V2_TIER1_HID.pid
        } else super.isValidDevicePIDForFirmwareUpdate()
    }

    override val isXInputPlusSupported: Boolean = true

    fun isXboxController(): Boolean {
        // False while the edition is still null, which includes the time before the setup
        // coroutine has finished, and also for BLACK or UNKNOWN.
        return editionInformation == DeviceEdition.WHITE
    }

    override fun onDetached() {
        // Runs the inherited handling first, then clears haptics; disconnect does the same, so
        // either path resets the state.
        super.onDetached()
        clearHapticsState()
    }

    override fun onDisconnected() {
        super.onDisconnected()
        clearHapticsState()
    }

    /**
     * MACRO_1 and MACRO_2 are programmable only on Android and mappable nowhere, SHARE is neither
     * programmable nor mappable anywhere, and RAZER is programmable and mappable on Android only.
     * C and Z set only their label and mappableOnPc, so their other flags take ButtonConfig
     * defaults.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, com.daltanor.bianca.model.device.interfaces.ButtonConfig> =
        mapOf(
            ButtonID.MACRO_1 to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.m1_button,
                programmableOnAndroid = true,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.MACRO_2 to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.m2_button,
                programmableOnAndroid = true,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.SHARE to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.key_share_button,
                programmableOnAndroid = false,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.RAZER to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.app_name,
                programmableOnAndroid = true,
                programmableOnPc = false,
                mappableOnAndroid = true,
                mappableOnPc = false,
            ),
            ButtonID.C to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.key_c,
                mappableOnPc = false
            ),
            ButtonID.Z to com.daltanor.bianca.model.device.interfaces.ButtonConfig(
                labelResId = R.string.key_z,
                mappableOnPc = false
            )
        )
}
