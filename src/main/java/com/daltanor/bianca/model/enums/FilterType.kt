/*
 * Three filter choices: all, selected or unselected.
 */
package com.daltanor.bianca.model.enums

enum class FilterType {
    ALL,
    SELECTED,
    UNSELECTED
}
