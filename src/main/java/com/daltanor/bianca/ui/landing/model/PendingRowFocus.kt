/*
 * Asks for focus on a row and optional item; timestamp is set at construction and left out of
 * equals and copy.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.util.now

data class PendingRowFocus(
    val rowId: String,
    val itemId: String? = null,
) {
    val timestamp: Long = now()
}
