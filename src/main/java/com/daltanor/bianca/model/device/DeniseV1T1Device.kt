/*
 * Models one Denise tier-1 controller by combining the DeniseDevice base with capability objects
 * passed into the constructor, most of them exposed through Kotlin interface delegation. Several
 * features depend on the numeric firmware version read through connectSupported. At 2000000 it
 * enables circularity config, trigger options, double deadzone prevention and PC programming of
 * L4/R4, and at 2010200 it enables manual XInput vibration. When the controller connects, a
 * coroutine sets up the Interhaptics encoder and then recomputes the firmware-updatable flag that
 * isFirmwareUpdateSupportedByHardwareModel returns. Disconnect and detach both run the base
 * handling first and then clear haptics state.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.impl.CircularityConfigImpl
import com.daltanor.bianca.model.device.impl.OptionalFeaturesImpl
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.CircularityConfigSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareReleaseNotesSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every capability except two is delegated to a constructor argument. OptionalFeaturesSupported is
 * delegated to an OptionalFeaturesImpl built here from connectSupported and inputModeFeature.
 * FirmwareReleaseNotesSupported is declared with no delegate.
 */
class DeniseV1T1Device(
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
    chromaSupported: ChromaSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    razerButtonSupported: RazerButtonSupported,
    powerLedSupported: PowerLedSupported
) : DeniseDevice(deviceHash, connectSupported, usbDeviceManager),
    OptionalFeaturesSupported by OptionalFeaturesImpl(connectSupported, inputModeFeature),
    InterhapticsSupported by interhapticsSupported,
    ButtonMappingSupported by buttonMappingSupported,
    ChromaSupported by chromaSupported,
    VirtualControllerSupported by virtualControllerSupported,
    TriggerOptionSupported by triggerOptionSupported,
    CalibrationSupported by calibrationSupported,
    FirmwareUpdateSupported by firmwareUpdateSupported,
    PowerLedSupported by powerLedSupported,
    RazerButtonSupported by razerButtonSupported,
    FirmwareReleaseNotesSupported {

    /**
     * Both paths are relative and share the Denise/T1 folder. The firmware path embeds
     * firmwareManifestFileName, and the release notes use a fixed JSON file name.
     */
    override fun getFirmwareUrls(): FirmwareUrls {
        return FirmwareUrls(
            firmwareUrl = "Denise/T1/$firmwareManifestFileName",
            releaseNotesUrl = "Denise/T1/firmware_release_note.json"
        )
    }

    override var editionInformation: DeviceEdition? = null
    override val functionKeyType: FunctionKeyType
        get() = FunctionKeyType.L4R4
    /**
     * The setter is private and this class never assigns the property, so it stays false.
     */
    override var hasPredefinedVibrationDefinition = false
        private set

    /**
     * This is evaluated once at construction, so it starts true only when the product name is
     * exactly "Razer Kishi Ultra". updateIsFirmwareUpdatableFlag can later overwrite it, but only
     * for "Razer Kishi V2 Pro Ultra".
     */
    private var _isSupportFirmwareUpdate = this.product.productName == "Razer Kishi Ultra"

    /**
     * A failed or missing version read counts as 0 and yields null. For example, 1999999 gives
     * null and 2000000 gives a new CircularityConfigImpl. Each qualifying call builds a fresh
     * instance over usbDeviceManager.
     */
    override suspend fun circularityConfigSupported(): CircularityConfigSupported? {
        // Requires firmware version code 2000000 or later
        return if ((connectSupported.getFirmwareVersion().getOrNull()?.version
                ?: 0) >= 2000000
        ) {
            CircularityConfigImpl(usbDeviceManager)
        } else null
    }

    /**
     * The two maps hold the same six buttons and differ only in programmableOnPc for MACRO_1 and
     * MACRO_2. These are true at firmware 2000000 or later and false below it or when the version
     * can't be read. C and Z set only their label and mappableOnPc, leaving the other flags at
     * ButtonConfig's defaults.
     */
    override suspend fun getButtonConfigs() =
        if ((connectSupported.getFirmwareVersion().getOrNull()?.version
                ?: 0) >= 2000000
        ) mapOf(
            ButtonID.MACRO_1 to ButtonConfig(
                labelResId = R.string.l4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.MACRO_2 to ButtonConfig(
                labelResId = R.string.r4_button,
                programmableOnAndroid = true,
                programmableOnPc = true,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.SHARE to ButtonConfig(
                labelResId = R.string.key_share_button,
                programmableOnAndroid = false,
                programmableOnPc = false,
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
            )
        ) else mapOf(
            ButtonID.MACRO_1 to ButtonConfig(
                labelResId = R.string.l4_button,
                programmableOnAndroid = true,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.MACRO_2 to ButtonConfig(
                labelResId = R.string.r4_button,
                programmableOnAndroid = true,
                programmableOnPc = false,
                mappableOnAndroid = false,
                mappableOnPc = false
            ),
            ButtonID.SHARE to ButtonConfig(
                labelResId = R.string.key_share_button,
                programmableOnAndroid = false,
                programmableOnPc = false,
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
            )
        )

    private suspend fun updateIsFirmwareUpdatableFlag() {
        if (product.productName != "Razer Kishi V2 Pro Ultra") return
        val hwVersion = usbDeviceManager.getDeviceHWVersionID()
        // Any hardware version above 0.0.0.0 allows firmware updates
        if (compareVersionNumbers(hwVersion.value, "0.0.0.0") > 0) {
            _isSupportFirmwareUpdate = true
            return
        }
        // Otherwise only firmware 0.0.2.0 allows firmware updates
        when (val fwVersion = getFirmwareVersion()) {
            is Result.Success -> {
                _isSupportFirmwareUpdate = compareVersionNumbers(fwVersion.data.versionLabel, "0.0.2.0") == 0
            }
            is Result.Error -> {
                // A failed firmware read is logged and treated as not updatable.
                Timber.w(fwVersion.exception, "Failed to get firmware version for update check")
                _isSupportFirmwareUpdate = false
            }
        }
    }

    override fun setupControllerWhenConnected() {
        // This runs asynchronously, so until the coroutine finishes,
        // isFirmwareUpdateSupportedByHardwareModel still returns the value set at construction.
        // The encoder is set up before the flag is updated.
        deviceScope.launch {
            setupInterhapticsEncoder(isConnected())
            updateIsFirmwareUpdatableFlag()
        }
    }

    /**
     * A missing version counts as 0, so this is false until firmware 2000000 is confirmed.
     */
    override suspend fun isDoubleDeadzonePreventionSupported(): Boolean =
        (connectSupported.getFirmwareVersion().getOrNull()?.version
            ?: 0) >= 2000000

    override suspend fun isTriggerOptionSupportedByFirmware(): Boolean =
        (connectSupported.getFirmwareVersion().getOrNull()?.version
            ?: 0) >= 2000000

    /**
     * The threshold is higher than the others. Firmware 2000000 gets trigger options and double
     * deadzone prevention, but not manual XInput vibration.
     */
    override suspend fun isManualXInputVibrationSupported(): Boolean =
        (connectSupported.getFirmwareVersion().getOrNull()?.version
            ?: 0) >= 2010200

    /**
     * The base disconnect handling runs before haptics state is cleared.
     */
    override fun onDisconnected() {
        super.onDisconnected()
        clearHapticsState()
    }

    /**
     * This mirrors onDisconnected, so haptics state is cleared whichever of the two events
     * arrives.
     */
    override fun onDetached() {
        super.onDetached()
        clearHapticsState()
    }

    /**
     * This returns the cached flag rather than querying the device, so its value depends on
     * whether the connect-time coroutine has finished.
     */
    override fun isFirmwareUpdateSupportedByHardwareModel(): Boolean =
        _isSupportFirmwareUpdate

    /**
     * Both capabilities are fixed to false for this model regardless of firmware.
     */
    override val isIntensitySupported: Boolean
        get() = false

    override val isMasterVolumeSupported: Boolean get() = false

    /**
     * Check if this device is a departed Denise (Tier 1 departed devices)
     * @return true if this is one of the departed Denise devices
     */
    fun isDeparted(): Boolean {
        // Only these three product entries count as departed, and any other product, including
        // other Denise tiers, returns false.
        return when (product) {
            RazerProducts.DENISE_TIER1_DEPARTED_HID,
            RazerProducts.DENISE_TIER1_DEPARTED_XINPUT,
            RazerProducts.DENISE_TIER1_DEPARTED_XINPUT_PLUS -> true

            else -> false
        }
    }

}
