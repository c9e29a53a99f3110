/*
 * Lists the picker inputs that can be the source of a color change.
 */
package com.daltanor.bianca.ui.settings.chroma

enum class FocusableElementForColorPicker {
    COLOR_WHEEL,
    INTENSITY_BAR,
    HASH_TEXT,
    R_TEXT,
    G_TEXT,
    B_TEXT
}
