/*
 * Two solid color choices, black or dark jungle green.
 */
package com.daltanor.bianca.model.enums

enum class SolidColorOption {
    SOLID_COLOR_BLACK, SOLID_COLOR_DARK_JUNGLE_GREEN
}
