/*
 * Handles left and right within one row of children. A move is accepted only when a neighbour
 * exists that way; the current child is then unfocused, the index steps by one and the new child
 * is focused. Up and down keep the base default of false.
 */
package com.daltanor.bianca.model.focusable

open class FocusableHorizontalNodes(
    children: List<FocusableNode>
) : FocusableNode(children) {

    override fun canNavigationLeft(): Boolean = true

    override fun canNavigationRight(): Boolean = true

    override fun dispatchKeyLeft(): Boolean {
        val accepted = canNavigationLeft() && focusedPosition > 0
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

    override fun dispatchKeyRight(): Boolean {
        val accepted = canNavigationRight() && focusedPosition < (children?.count()?.minus(1) ?: 0)
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

    override fun navigationLeft(): Boolean {
        movePrev()
        return true
    }

    override fun navigationRight(): Boolean {
        moveNext()
        return true
    }
}
