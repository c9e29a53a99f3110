/*
 * Describes the Denise V2 T2 controller: identity and connection come from DeniseV2Device, and
 * each feature interface is satisfied by Kotlin delegation to the implementation passed into the
 * constructor, so calls such as calibration or firmware update go straight to those objects.
 * OptionalFeaturesSupported is instead built here from connectSupported and inputModeFeature, and
 * isXInputPlusSupported is fixed to true. The class itself decides only how the edition byte maps
 * to a colour, which buttons are offered and where firmware and release notes are fetched. Unlike
 * the T1 XL class, it takes no interhaptics or trigger-option dependency and offers no L4 or R4
 * paddles.
 */
package com.daltanor.bianca.model.device

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.model.device.impl.OptionalFeaturesImpl
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.CircularityConfigSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareReleaseNotesSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported

/**
 * Class for Denise V2 T2 devices.
 */
class DeniseV2T2Device(
    deviceHash: String,
    private val connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    val androidDeviceManager: IAndroidDeviceManager,
    inputModeFeature: InputModeFeature,
    virtualControllerSupported: VirtualControllerSupported,
    calibrationSupported: CalibrationSupported,
    buttonMappingSupported: ButtonMappingSupported,
    firmwareUpdateSupported: FirmwareUpdateSupported,
    razerButtonSupported: RazerButtonSupported,
    powerLedSupported: PowerLedSupported,
    pollingRateSupported: UsbPollingRateSupported,
) :
    DeniseV2Device(
        deviceHash,
        connectSupported,
        usbDeviceManager,
    ),
    OptionalFeaturesSupported by OptionalFeaturesImpl(
        firmwareVersionSupported = connectSupported,
        inputModeFeature = inputModeFeature
    ),
    ButtonMappingSupported by buttonMappingSupported,
    VirtualControllerSupported by virtualControllerSupported,
    CalibrationSupported by calibrationSupported,
    FirmwareUpdateSupported by firmwareUpdateSupported,
    PowerLedSupported by powerLedSupported,
    RazerButtonSupported by razerButtonSupported,
    UsbPollingRateSupported by pollingRateSupported,
    FirmwareReleaseNotesSupported {

    /* ====================== Optional Feature ====================== */

    override val isXInputPlusSupported: Boolean = true

    /* ====================== Override Functions ====================== */
    override fun decodeEdition(raw: Byte): DeviceEdition =
        when (raw) {
            // Edition codes are compared as signed Bytes. As Int literals, 0x80 and above exceed
            // Byte.MAX_VALUE, so each constant is converted with toByte() to match raw. Any byte
            // not listed here falls through to UNKNOWN instead of throwing.
            0x00.toByte() -> DeviceEdition.BLACK
            // 0x80.toByte() equals -128, so a raw value of -128 yields WHITE.
            0x80.toByte() -> DeviceEdition.WHITE
            0x81.toByte() -> DeviceEdition.BLUE
            0x82.toByte() -> DeviceEdition.RED
            0x83.toByte() -> DeviceEdition.PINK
            else -> DeviceEdition.UNKNOWN
        }

    /**
     * No device query is made here, unlike the T1 XL list: SHARE stays locked on both platforms
     * regardless of firmware, and only the two macro buttons are programmable. The function stays
     * suspend because an override must keep the suspend modifier of the function it overrides.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> {

        // mapOf keeps insertion order, so iterating the result follows this listing. C and Z give
        // only a title and mappableOnPc and rely on the ButtonConfig defaults for their
        // remaining flags.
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
            ),
        )
    }

    /**
     * This uses the same layout as the T1 XL paths but under the T2 folder, so the two variants
     * resolve to different manifest and release-note files.
     */
    override fun getFirmwareUrls() = FirmwareUrls(
        firmwareUrl = "DeniseV2/T2/${firmwareManifestFileName}",
        releaseNotesUrl = "DeniseV2/T2/firmware_release_note.json"
    )
}
