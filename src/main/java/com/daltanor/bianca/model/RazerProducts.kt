package com.daltanor.bianca.model

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT_PLUS
import com.daltanor.bianca.R
import java.io.File

const val RAZER_VID = 0x1532

/**
 * Written in decimal, unlike the hex vendor and product IDs here.
 */
const val RAZER_BOOTLOADER_PID = 4366

const val ESTHER_PRODUCT_NAME = "Razer Freyja BT"

const val ESTHER_PRODUCT_NAME_WITH_FIRMWARE_1_0_0_0 = "Razer Esther"
const val ESTHER_PRODUCT_NAME_WITH_FIRMWARE_1_0_1_0 = "Razer Frejya BT"
const val ESTHER_PRODUCT_NAME_WITH_FIRMWARE_0_6_0_2 = "EstherBL"
/**
 * Esther reports different names across firmware builds; match against all four, not only
 * ESTHER_PRODUCT_NAME.
 */
val ESTHER_PRODUCT_NAMES = listOf(
    ESTHER_PRODUCT_NAME,
    ESTHER_PRODUCT_NAME_WITH_FIRMWARE_1_0_1_0,
    ESTHER_PRODUCT_NAME_WITH_FIRMWARE_1_0_0_0,
    ESTHER_PRODUCT_NAME_WITH_FIRMWARE_0_6_0_2
)

const val DENISE_TIER1_DEPARTED_PRODUCT_NAME = "Razer Kishi V2 Pro Ultra"

const val DENISE_TIER1_PRODUCT_NAME = "Razer Kishi Ultra"
const val KISHI_V2_TIER1_PRODUCT_NAME = "Razer Kishi V2 Pro"
const val KISHI_V2_TIER2_PRODUCT_NAME = "Razer Kishi V2"
const val DENISE_V2_TIER1_PRODUCT_NAME = "Razer Kishi V3 Pro"
const val DENISE_V2_TIER1_XL_PRODUCT_NAME = "Razer Kishi V3 Pro XL"
const val DENISE_V2_TIER2_PRODUCT_NAME = "Razer Kishi V3"
const val BOOTLOADER_NAME = "Recovery"

// magical numbers that spoof an xinput product
const val XINPUT_SPOOF_PID = 0x0037
// XInput Plus PID
const val XINPUT_PLUS_PID_1817 = 0x0719
/**
 * The suffixes are the decimal values: 0x0719 = 1817, 0x0718 = 1816.
 */
const val XINPUT_PLUS_PID_1816 = 0x0718

const val NEW_BIANCA_T2_PID = 0x071B

/**
 * Every product the app knows, by USB vendor/product id and reported name. Several entries share a
 * pid (the XInput spoof pid and the Kishi Ultra variants sold under two names), so the name picks
 * between them.
 */
enum class RazerProducts(
    val pid: Int,
    val productName: String,
    val group: RazerProductGroup,
    val controllerInputMode: ControllerCommandProvider.ControllerInputMode? = null,
    val isInDeviceFilterUsb: Boolean = true,
    val vid: Int = RAZER_VID,
) {
    ESTHER(0x0F45, ESTHER_PRODUCT_NAME, RazerProductGroup.ESTHER, isInDeviceFilterUsb = false),
    KISHI_V2_TIER1_HID(0x0717, KISHI_V2_TIER1_PRODUCT_NAME, RazerProductGroup.KISHI_V2_TIER1, INPUT_MODE_HID),
    KISHI_V2_TIER1_XINPUT(XINPUT_SPOOF_PID, KISHI_V2_TIER1_PRODUCT_NAME, RazerProductGroup.KISHI_V2_TIER1, INPUT_MODE_XINPUT),
    KISHI_V2_TIER1_XINPUT_PLUS(XINPUT_PLUS_PID_1816, KISHI_V2_TIER1_PRODUCT_NAME, RazerProductGroup.KISHI_V2_TIER1, INPUT_MODE_XINPUT_PLUS),
    KISHI_V2_TIER2(0x0712, KISHI_V2_TIER2_PRODUCT_NAME, RazerProductGroup.KISHI_V2_TIER2, INPUT_MODE_HID),
    KISHI_V2_TIER2_NEW(NEW_BIANCA_T2_PID, KISHI_V2_TIER2_PRODUCT_NAME, RazerProductGroup.KISHI_V2_TIER2, INPUT_MODE_HID),
    DENISE_TIER1_HID(0x071A, DENISE_TIER1_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_HID),
    DENISE_TIER1_XINPUT(XINPUT_SPOOF_PID, DENISE_TIER1_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_XINPUT),
    DENISE_TIER1_XINPUT_PLUS(XINPUT_PLUS_PID_1817, DENISE_TIER1_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_XINPUT_PLUS),
    DENISE_TIER1_DEPARTED_HID(0x071A, DENISE_TIER1_DEPARTED_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_HID),
    DENISE_TIER1_DEPARTED_XINPUT(XINPUT_SPOOF_PID, DENISE_TIER1_DEPARTED_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_XINPUT),
    DENISE_TIER1_DEPARTED_XINPUT_PLUS(XINPUT_PLUS_PID_1817, DENISE_TIER1_DEPARTED_PRODUCT_NAME, RazerProductGroup.DENISE_TIER1, INPUT_MODE_XINPUT_PLUS),
    DENISE_V2_TIER1_HID(0x071C, DENISE_V2_TIER1_PRODUCT_NAME, RazerProductGroup.DENISE_V2_TIER1, INPUT_MODE_HID),
    DENISE_V2_TIER1_XL_HID(0x071D, DENISE_V2_TIER1_XL_PRODUCT_NAME, RazerProductGroup.DENISE_V2_TIER1_XL, INPUT_MODE_HID),
    DENISE_V2_TIER2_HID(0x071E, DENISE_V2_TIER2_PRODUCT_NAME, RazerProductGroup.DENISE_V2_TIER2, INPUT_MODE_HID),
    BOOTLOADER(RAZER_BOOTLOADER_PID, BOOTLOADER_NAME, RazerProductGroup.BOOTLOADER, isInDeviceFilterUsb = false);

    val isXInputMode: Boolean
        get() = controllerInputMode == INPUT_MODE_XINPUT || controllerInputMode == INPUT_MODE_XINPUT_PLUS

    /** The product's display name, as a string resource; products sharing a name share one. */
    val labelId: Int
        get() = when (productName) {
            ESTHER_PRODUCT_NAME -> R.string.product_name_esther
            KISHI_V2_TIER1_PRODUCT_NAME -> R.string.product_name_kishi_v2_tier1
            KISHI_V2_TIER2_PRODUCT_NAME -> R.string.product_name_kishi_v2_tier2
            DENISE_TIER1_PRODUCT_NAME -> R.string.product_name_denise_tier1
            DENISE_TIER1_DEPARTED_PRODUCT_NAME -> R.string.product_name_denise_tier1_departed
            DENISE_V2_TIER1_PRODUCT_NAME -> R.string.product_name_denise_v2_tier1
            DENISE_V2_TIER1_XL_PRODUCT_NAME -> R.string.product_name_denise_v2_tier1_xl
            DENISE_V2_TIER2_PRODUCT_NAME -> R.string.product_name_denise_v2_tier2
            else -> R.string.recovery
        }
    val isXInputPlusMode: Boolean
        get() = controllerInputMode == INPUT_MODE_XINPUT_PLUS

    companion object {
        /**
         * The wireless Esther is matched by any of its names; a USB product by vid and pid, and by
         * name where a pid is shared. A shared pid with an unknown or null name gives the first
         * entry listed.
         */
        fun findRazerProduct(pid: Int, vid: Int, productName: String?): RazerProducts? {
            if (productName != null && productName in ESTHER_PRODUCT_NAMES) return ESTHER
            val matches = entries.filter { it != ESTHER && it.pid == pid && it.vid == vid }
            return matches.firstOrNull { it.productName == productName } ?: matches.firstOrNull()
        }

        /**
         * True when the system holds a key layout for either XInput Plus pid.
         */
        fun hasXInputPlusKeyLayout(): Boolean = listOf(XINPUT_PLUS_PID_1817, XINPUT_PLUS_PID_1816).any {
            File("/system/usr/keylayout/Vendor_%04x_Product_%04x.kl".format(RAZER_VID, it)).isFile
        }
    }
}
