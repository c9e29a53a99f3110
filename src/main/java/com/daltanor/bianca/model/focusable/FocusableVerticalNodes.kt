/*
 * Handles up and down within one column of children. A move is accepted only when a neighbour
 * exists that way; the current child is then unfocused, the index steps by one and the new child
 * is focused.
 */
package com.daltanor.bianca.model.focusable

import com.daltanor.bianca.util.elapsedRealtime

open class FocusableVerticalNodes(
    children: List<FocusableNode>?
) : FocusableNode(children) {

    /**
     * Time of the latest up or down move, read from elapsedRealtime.
     */
    private var lastVerticalNavigation = 0L

    override fun canNavigationUp(): Boolean = true

    override fun canNavigationDown(): Boolean = true

    override fun dispatchKeyUp(): Boolean {
        val accepted = canNavigationUp() && focusedPosition > 0
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

    override fun dispatchKeyDown(): Boolean {
        val accepted = canNavigationDown() && focusedPosition < (children?.count()?.minus(1) ?: 0)
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

    override fun navigationUp(): Boolean {
        lastVerticalNavigation = elapsedRealtime()
        movePrev()
        return true
    }

    override fun navigationDown(): Boolean {
        lastVerticalNavigation = elapsedRealtime()
        moveNext()
        return true
    }
}
