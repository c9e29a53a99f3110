package com.daltanor.bianca.model

/**
 * Where a streamed PC session is shown. Duplicate mirrors the PC's own display; the other two
 * stream a virtual display, shown beside the PC's screen or on the phone alone. The name is the
 * value stored in the settings and sent with analytics.
 */
enum class DisplayModeOption(@DisplayModeName val displayModeName: String, val isUsesVirtualDisplay: Boolean) {
    DuplicateDisplay("duplicate_display", false),
    SeparateDisplay("separate_display", true),
    PhoneOnlyDisplay("phone_only_display", true);

    /** The HDR switch is offered only where the stream has a virtual display of its own. */
    val allowHdrOption: Boolean get() = isUsesVirtualDisplay

    companion object {
        val default = DuplicateDisplay

        fun findByDisplayModeName(@DisplayModeName name: String): DisplayModeOption? =
            entries.firstOrNull { it.displayModeName == name }
    }
}
