package com.daltanor.bianca.model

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
