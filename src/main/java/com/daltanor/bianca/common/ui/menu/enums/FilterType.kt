/*
 * Lists the filter values a filter menu row can carry and report.
 */
package com.daltanor.bianca.common.ui.menu.enums

enum class FilterType {
    ALL,
    FAVORITED,
    UNFAVORITED
}
