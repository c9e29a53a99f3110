/*
 * Enumerates kinds of bottom bar menu items; only MultiSelect exists.
 */
package com.daltanor.bianca.ui.custom

enum class BottomBarMenuItemType {
    MultiSelect
}
