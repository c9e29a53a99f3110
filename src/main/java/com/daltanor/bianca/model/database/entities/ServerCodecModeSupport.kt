package com.daltanor.bianca.model.database.entities

/**
 * The codec bits of a streaming host's ServerCodecModeSupport value, by the names shown for them.
 */
private val serverCodecModeFlags = linkedMapOf(
    0x00001 to "H264",
    0x00100 to "HEVC",
    0x00200 to "HEVC_MAIN10",
    0x10000 to "AV1_MAIN8",
    0x20000 to "AV1_MAIN10",
)

/**
 * The names of the codec bits set in [flags]; bits with no known codec are left out.
 */
fun parseServerCodecModeSupportFlags(flags: Int): Set<String> =
    serverCodecModeFlags.filterKeys { flags and it != 0 }.values.toSet()
