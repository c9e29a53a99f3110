/*
 * Tags ButtonHint variants; three toggles override it, all others stay DEFAULT.
 */
package com.daltanor.bianca.ui.landing.common

enum class ButtonHintType {
    AUTO_CONTROLLER_INPUT_MODE,
    VIRTUAL_CONTROLLER,
    AUDIO_HAPTICS,
    DEFAULT
}
