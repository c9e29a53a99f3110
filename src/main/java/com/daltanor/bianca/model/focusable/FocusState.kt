/*
 * Focus-change payload, either Focused or Unfocused, carrying the child's index and the child node
 * itself.
 */
package com.daltanor.bianca.model.focusable

sealed class FocusState(
    val position: Int,
    val node: FocusableNode
) {
    class Focused(
        position: Int,
        node: FocusableNode
    ) : FocusState(position, node)

    class Unfocused(
        position: Int,
        node: FocusableNode
    ) : FocusState(position, node)
}
