package com.daltanor.bianca.ui.settings.chroma.views.hue

/**
 * The four possible types of gestures for the Color Hue Picker widget.
 */
enum class HuePickerActionType {
    /**
     * Ordinals follow this declaration order; reordering changes them.
     */
    TYPE_MOVE, TYPE_TAP, TYPE_NONE, TYPE_JOYSTICK
}
