/*
 * Chooses the first-run activity class for the build and maps a connected controller to the
 * tutorial drawings and texts for its model. getResources tests the device's concrete type from
 * the top down and returns one OobeResources constant, falling back to OobeResources.default for
 * any other controller. Each constant supplies five required drawables and leaves the remaining
 * properties at their declared defaults.
 */
package com.daltanor.bianca.ui.oobe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.DeniseV1T1Device
import com.daltanor.bianca.model.device.DeniseV2T1Device
import com.daltanor.bianca.model.device.DeniseV2T1XLDevice
import com.daltanor.bianca.model.device.DeniseV2T2Device
import com.daltanor.bianca.model.device.DeviceEdition
import com.daltanor.bianca.model.device.KishiV1Device
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device
import com.daltanor.bianca.model.device.KishiV2T2UsbCDevice

import kotlin.reflect.KClass

/**
 * This is computed once, when the top-level property is initialised: M3OobeActivity when
 * BuildConfig.IS_M3 is true, and OobeActivity otherwise.
 */
val oobeActivityClass: KClass<*> = if (BuildConfig.IS_M3) M3OobeActivity::class else OobeActivity::class

/**
 * The branches are tried in order and the first match wins, so a device that is an instance of
 * more than one checked type gets the earlier entry. The USB-C check sits ahead of
 * KishiV2T2Device, and the XL check sits ahead of DeniseV2T1Device.
 */
fun ControllerDevice.getResources() = when {
    this is KishiV1Device -> OobeResources.KISHI_V1
    this is KishiV2T1Device -> {
        // Only the WHITE edition gets the white front drawing; every other edition value falls
        // through to KISHI_V2_T1.
        when (editionInformation) {
            DeviceEdition.WHITE -> OobeResources.KISHI_V2_T1_WHITE
            else -> OobeResources.KISHI_V2_T1
        }
    }
    this is KishiV2T2UsbCDevice -> OobeResources.KISHI_V2_T2_USB_C
    this is KishiV2T2Device -> OobeResources.KISHI_V2_T2
    this is DeniseV1T1Device -> {
        // isDeparted() chooses between two entries that share the Denise V1 share, Nexus and remap
        // layers and differ only in the front drawing.
        if (isDeparted()) {
            OobeResources.DENISE_T1_DEPARTED
        } else {
            OobeResources.DENISE_V1_T1_MFI
        }
    }
    this is DeniseV2T1XLDevice -> OobeResources.DENISE_V2_T1_XL
    this is DeniseV2T1Device -> OobeResources.DENISE_V2_T1
    this is DeniseV2T2Device -> OobeResources.DENISE_V2_T2
    else -> OobeResources.default
}

/**
 * The pictures and texts of the first-run tutorials for one controller model: its outline (CAD)
 * drawing, the layers drawn over it for the Share, Nexus and remap steps, and the Nexus step's text.
 */
enum class OobeResources(
    @DrawableRes val deviceCadLayer: Int,
    @DrawableRes val longPressShareButtonBottomLayer: Int,
    @DrawableRes val pressNexusButtonBottomLayer: Int,
    @DrawableRes val remapButtonsBgLayer: Int,
    @DrawableRes val remapButtonsFgLayer: Int,
    @DrawableRes val remapButtonsFg2Layer: Int? = null,
    @DrawableRes val remapButtonsGlowLayer: Int? = null,
    val isRemapButtonsGlowAboveForeground: Boolean? = null,
    @StringRes val pressNexusButtonText: Int = R.string.oobe_launch_btn_subtitle,
    /** ConstraintLayout dimension ratio of the CAD picture. */
    val cadImageRatio: String = "2:1",
    val controllerCenterGuidePercent: Float = 0.5f,
) {
    /**
     * Every entry passes exactly the five required drawables by position. So every entry keeps
     * null for the second foreground layer, the glow layer and the glow flag, uses the launch
     * subtitle as the Nexus text, and has a 2:1 image ratio and a 0.5 centre guide.
     */
    KISHI_V1(
        R.drawable.kishi_v1_wireframe, R.drawable.oobe_kishi_v1_share_layer, R.drawable.oobe_kishi_v1_nexus_layer,
        R.drawable.oobe_kishi_v1_remap_bg_layer, R.drawable.oobe_kishi_v1_remap_fg_layer,
    ),
    KISHI_V2_T1(
        R.drawable.controller_front_kishi_v2, R.drawable.oobe_kishi_v2_share_layer, R.drawable.oobe_kishi_v2_nexus_layer,
        R.drawable.oobe_kishi_v2_remap_bg_layer, R.drawable.oobe_kishi_v2_remap_fg_layer,
    ),
    /**
     * Uses the same layers as KISHI_V2_T1; only the front drawing differs.
     */
    KISHI_V2_T1_WHITE(
        R.drawable.controller_front_kishi_v2_white, R.drawable.oobe_kishi_v2_share_layer, R.drawable.oobe_kishi_v2_nexus_layer,
        R.drawable.oobe_kishi_v2_remap_bg_layer, R.drawable.oobe_kishi_v2_remap_fg_layer,
    ),
    /**
     * Its arguments are identical to KISHI_V2_T1, so the tutorial looks the same; only the
     * constant differs.
     */
    KISHI_V2_T2(
        R.drawable.controller_front_kishi_v2, R.drawable.oobe_kishi_v2_share_layer, R.drawable.oobe_kishi_v2_nexus_layer,
        R.drawable.oobe_kishi_v2_remap_bg_layer, R.drawable.oobe_kishi_v2_remap_fg_layer,
    ),
    KISHI_V2_T2_USB_C(
        R.drawable.controller_front_kishi_v2, R.drawable.oobe_kishi_v2_share_layer, R.drawable.oobe_kishi_v2_nexus_layer,
        R.drawable.oobe_kishi_v2_remap_bg_layer, R.drawable.oobe_kishi_v2_remap_fg_layer,
    ),
    DENISE_V1_T1_MFI(
        R.drawable.controller_front_denise_v1_t1, R.drawable.oobe_denise_v1_share_layer, R.drawable.oobe_denise_v1_nexus_layer,
        R.drawable.oobe_denise_v1_remap_bg_layer, R.drawable.oobe_denise_v1_remap_fg_layer,
    ),
    /**
     * Uses the same layers as DENISE_V1_T1_MFI, with the controller_front_denise_t1 drawing
     * instead.
     */
    DENISE_T1_DEPARTED(
        R.drawable.controller_front_denise_t1, R.drawable.oobe_denise_v1_share_layer, R.drawable.oobe_denise_v1_nexus_layer,
        R.drawable.oobe_denise_v1_remap_bg_layer, R.drawable.oobe_denise_v1_remap_fg_layer,
    ),
    DENISE_V2_T1(
        R.drawable.controller_front_denise_v2, R.drawable.oobe_denise_v2_share_layer, R.drawable.oobe_denise_v2_nexus_layer,
        R.drawable.oobe_denise_v2_remap_bg_layer, R.drawable.oobe_denise_v2_remap_fg_layer,
    ),
    /**
     * Takes the same arguments as DENISE_V2_T1 and DENISE_V2_T2.
     */
    DENISE_V2_T1_XL(
        R.drawable.controller_front_denise_v2, R.drawable.oobe_denise_v2_share_layer, R.drawable.oobe_denise_v2_nexus_layer,
        R.drawable.oobe_denise_v2_remap_bg_layer, R.drawable.oobe_denise_v2_remap_fg_layer,
    ),
    DENISE_V2_T2(
        R.drawable.controller_front_denise_v2, R.drawable.oobe_denise_v2_share_layer, R.drawable.oobe_denise_v2_nexus_layer,
        R.drawable.oobe_denise_v2_remap_bg_layer, R.drawable.oobe_denise_v2_remap_fg_layer,
    );

    /**
     * default is a getter that yields KISHI_V2_T1 on every read, which is the same entry a
     * non-white KishiV2T1Device gets.
     */
    companion object {
        /** For a controller of no known model. */
        val default get() = KISHI_V2_T1
    }
}
