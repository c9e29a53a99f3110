package com.daltanor.bianca.model

/**
 * Every constant listed passes false, so no group uses the default of true.
 */
enum class RazerProductGroup(val isOfficiallySupported: Boolean = true) {
    /**
     * i.e Bootloader/recovery mode
     */
    BOOTLOADER(isOfficiallySupported = false),

    KISHI_V1(false),

    KISHI_V2_TIER1(false),

    KISHI_V2_TIER2(false),

    DENISE_TIER1(false),

    ESTHER(false),

    DENISE_V2_TIER1(false),

    DENISE_V2_TIER1_XL(false),

    DENISE_V2_TIER2(false),
}
