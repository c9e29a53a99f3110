/*
 * Lists the sort orders. By default, each sort menu state offers two of them.
 */
package com.daltanor.bianca.common.ui.menu.enums

enum class SortType {
    NAME,
    RELEASE_DATE,
    RECENTLY
}
