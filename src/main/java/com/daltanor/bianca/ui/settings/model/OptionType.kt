/*
 * Splits Option entries into GROUP headers and selectable OPTION rows.
 */
package com.daltanor.bianca.ui.settings.model

enum class OptionType {
    GROUP,
    OPTION
}
