/*
 * A concrete controller model that extends DeniseV2Device and gets most of its abilities by
 * delegating each feature interface to an injected implementation, with optional features built
 * from the connection and input-mode objects. What it adds itself is model data: a button
 * configuration table whose SHARE and HOME entries depend on the firmware version read through the
 * connection, edition decoding and firmware manifest paths. Its lifecycle overrides run the base
 * behaviour first, then clear haptics state on detach or disconnect, and start haptics encoder
 * setup in a coroutine once connected.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.impl.OptionalFeaturesImpl
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareReleaseNotesSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import kotlinx.coroutines.launch

/**
 * Bianca Denise Android device
 */
open class DeniseV2T1Device(
    deviceHash: String,
    private val connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    val androidDeviceManager: IAndroidDeviceManager,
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
) : DeniseV2Device(deviceHash, connectSupported, usbDeviceManager),
    OptionalFeaturesSupported by OptionalFeaturesImpl(connectSupported, inputModeFeature),
    ButtonMappingSupported by buttonMappingSupported,
    InterhapticsSupported by interhapticsSupported,
    VirtualControllerSupported by virtualControllerSupported,
    TriggerOptionSupported by triggerOptionSupported,
    CalibrationSupported by calibrationSupported,
    FirmwareUpdateSupported by firmwareUpdateSupported,
    PowerLedSupported by powerLedSupported,
    RazerButtonSupported by razerButtonSupported,
    UsbPollingRateSupported by pollingRateSupported,
    FirmwareReleaseNotesSupported {

    /**
     * Fixed for this model rather than read from the device.
     */
    override val isXInputPlusSupported = true

    /**
     * Builds a new map on each call and reads the firmware version through the connection twice,
     * once here and once for HOME.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> {

        // A failed version read becomes null, so mappable4P is false and SHARE is not programmable
        // on PC.
        val versionInfo = connectSupported.getFirmwareVersion().getOrNull()
        // mappable 4P requires firmware version 1010000 or newer
        val mappable4P = versionInfo != null && versionInfo.version >= 1_01_0000

        // C and Z set only their label and mappableOnPc, so their other flags take ButtonConfig's
        // defaults. For SHARE, version 1010000 (1_01_0000) gives programmableOnPc true, while
        // 1009999 gives false.
        return mapOf(
            // NOTE: this is to allow 4P to be programmed
            ButtonID.MACRO_1 to ButtonConfig(
                R.string.m1_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.MACRO_2 to ButtonConfig(
                R.string.m2_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.L4 to ButtonConfig(
                R.string.l4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.R4 to ButtonConfig(
                R.string.r4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.SHARE to ButtonConfig(
                R.string.key_share_button,
                programmableOnAndroid = false,
                programmableOnPc = mappable4P,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.RAZER to ButtonConfig(
                R.string.app_name,
                programmableOnAndroid = false,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false,
            ),
            ButtonID.C to ButtonConfig(
                R.string.key_c,
                mappableOnPc = false,
            ),
            ButtonID.Z to ButtonConfig(
                R.string.key_z,
                mappableOnPc = false,
            ),
            ButtonID.HOME to ButtonConfig(
                R.string.key_home,
                programmableOnAndroid = isHomeButtonProgrammable(),
                programmableOnPc = false,
                mappableOnAndroid = true,
                mappableOnPc = true,
            )
        )
    }

    // HOME is programmable from firmware version 2000000 on
    private suspend fun isHomeButtonProgrammable() =
        connectSupported.getFirmwareVersion().getOrNull()?.let { it.version >= 2_00_0000 } ?: false


    /**
     * Answered as a constant, without asking the device.
     */
    override suspend fun isManualXInputVibrationSupported() = true

    /**
     * Only a raw byte of 0 maps to BLACK; any other value, such as 1, yields UNKNOWN.
     */
    override fun decodeEdition(raw: Byte): DeviceEdition =
        if (raw == 0.toByte()) DeviceEdition.BLACK
        else DeviceEdition.UNKNOWN

    /**
     * Both paths sit under the DeniseV2/T1/ folder. The manifest name comes from the inherited
     * firmwareManifestFileName, while the release-notes file name is fixed.
     */
    override fun getFirmwareUrls() = FirmwareUrls(
        "DeniseV2/T1/$firmwareManifestFileName",
        "DeniseV2/T1/firmware_release_note.json"
    )

    override fun onDetached() {
        // The base detach handling runs before the haptics state is cleared.
        super.onDetached()
        // Clearing here, and again on disconnect, covers both ways a controller can stop being
        // usable.
        clearHapticsState()
    }

    override fun onDisconnected() {
        // The base disconnect handling runs first, as in onDetached.
        super.onDisconnected()
        clearHapticsState()
    }

    /**
     * Called for a connected controller; haptics setup is added on top of the base setup.
     */
    override fun setupControllerWhenConnected() {
        super.setupControllerWhenConnected()
        // The suspend setup runs in deviceScope, so this method returns without waiting for it.
        deviceScope.launch {
            // isConnected() is read when the coroutine runs, not when this method was called, so a
            // disconnect in between passes false to the encoder setup.
            setupInterhapticsEncoder(isConnected())
        }
    }
}
