package com.daltanor.bianca.model

/**
 * Only the bootloader is not officially supported.
 */
enum class RazerProductGroup(val isOfficiallySupported: Boolean = true) {
    /**
     * i.e Bootloader/recovery mode
     */
    BOOTLOADER(isOfficiallySupported = false),

    KISHI_V1,

    KISHI_V2_TIER1,

    KISHI_V2_TIER2,

    DENISE_TIER1,

    ESTHER,

    DENISE_V2_TIER1,

    DENISE_V2_TIER1_XL,

    DENISE_V2_TIER2,
}
