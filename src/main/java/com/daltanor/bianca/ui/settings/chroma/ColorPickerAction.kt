/*
 * Names the picker's action modes, each holding the string compared against intent data.
 */
package com.daltanor.bianca.ui.settings.chroma

enum class ColorPickerAction(val value: String) {
    EDIT("edit"),
    ADD("add"),
    DELETE("delete")
}
