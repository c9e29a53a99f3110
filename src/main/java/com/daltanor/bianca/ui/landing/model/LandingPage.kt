/*
 * Holds the landing rows as a vertical focus list and offers lookups across rows and their items.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.model.focusable.FocusableVerticalNodes

class LandingPage(val items: List<LandingRow>) : FocusableVerticalNodes(items) {
    fun getFocusedRow(): LandingRow? = focusedChildNode as? LandingRow

    fun findLandingItems(
        rowPredicate: (LandingRow) -> Boolean = { true },
        itemPredicate: (LandingItem) -> Boolean
    ): List<LandingItem> {
        // Filters rows first, then filters their combined items, e.g. the item predicate alone
        // searches every row.
        return items.filter(rowPredicate).flatMap { it.items }.filter(itemPredicate)
    }

    /**
     * The first row with a matching rowId wins; null when none matches.
     */
    fun getLandingRowState(rowId: String) = items.firstOrNull { it.rowId == rowId }?.rowState

    override fun toString(): String {
        return toString("LandingPage")
    }
}
