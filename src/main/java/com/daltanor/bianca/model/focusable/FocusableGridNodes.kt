/*
 * Moves focus across children laid out as a grid of span columns, driven by the base navigationTo.
 * First a dispatchKey call accepts a key and removes focus from the current child. The matching
 * navigation call then shifts focusedPosition and calls focus to announce the new child. Left and
 * right step one index and so run on across row ends; up and down jump a whole row and clamp.
 */
package com.daltanor.bianca.model.focusable

open class FocusableGridNodes(
    private val span: Int,
    children: List<FocusableNode>?
) : FocusableNode(children) {

    /**
     * Falls back to 1 when children is null, so the clamp in moveNextRow lands on index 0.
     */
    private val size = children?.count() ?: 1

    override fun canNavigationUp(): Boolean = true

    override fun canNavigationDown(): Boolean = true

    override fun canNavigationLeft(): Boolean = true

    override fun canNavigationRight(): Boolean = true

    override fun dispatchKeyDown(): Boolean {
        // Accepted only below the last index, so a short final row is still reached through the
        // clamp in moveNextRow.
        val accepted = canNavigationDown() && focusedPosition < (children?.count()?.minus(1) ?: 0)
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

    override fun dispatchKeyUp(): Boolean {
        val accepted = canNavigationUp() && focusedPosition > 0
        if (accepted) {
            removeFocus()
        }
        return accepted
    }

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

    override fun navigationUp(): Boolean {
        movePrevRow()
        return true
    }

    override fun navigationDown(): Boolean {
        moveNextRow()
        return true
    }

    override fun navigationLeft(): Boolean {
        movePrev()
        return true
    }

    override fun navigationRight(): Boolean {
        moveNext()
        return true
    }

    private fun moveNextRow() {
        var newPosition = focusedPosition
        newPosition += span
        // clamp to the last child
        if (newPosition > size - 1)
            newPosition = size - 1
        focusedPosition = newPosition
        focus()
    }

    private fun movePrevRow() {
        var newPosition = focusedPosition
        newPosition -= span
        // clamp to the first child
        if (newPosition < 0)
            newPosition = 0
        focusedPosition = newPosition
        focus()
    }

    override fun toString(): String {
        return "[FocusableGridNodes ${hashCode()} span=$span position=$focusedPosition, children = $children]"
    }
}
