/*
 * Bundles an integer position with a FocusableNode and compares by value.
 */
package com.daltanor.bianca.model.focusable

data class FocusChangeEvent(
    val position: Int,
    val node: FocusableNode,
)
