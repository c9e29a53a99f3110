package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.util.now

/**
 * App must set [rowId] at the minimum
 */
data class PendingFocus(
    val rowId: String,
    val itemId: String? = null,
) {
    /**
     * Set at construction and left out of equals, hashCode and toString.
     */
    val timestamp = now()
    override fun toString(): String {
        return "PendingFocus(rowId=$rowId, itemId=$itemId)"
    }
}
