package com.daltanor.bianca.model.focusable

import com.daltanor.bianca.common.Event
import com.daltanor.bianca.model.enums.ControllerInput
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A null children list makes this a leaf that emits no focus events.
 */
open class FocusableNode(
    val children: List<FocusableNode>?,
    // when true, this node itself is returned as the clickable focus node
    private val clickable: Boolean = false
) {
    var focusedPosition = 0
    private val _focusEvent =
        MutableSharedFlow<Event<FocusState>>(replay = 1, extraBufferCapacity = 40, onBufferOverflow = BufferOverflow.SUSPEND)
    val focusEvent = _focusEvent.asSharedFlow()

    private fun coerceIn(pos: Int): Int {
        // Throws when there are no children, because the range is empty, so setPosition needs at
        // least one child.
        return pos.coerceIn(0 until (children?.count() ?: 0))
    }

    val currentFocusPosition; get() = focusedPosition

    /*
    * init the focus on current navigation node.
    * */
    fun initFocus() {
        focus()
    }

    /**
     * Recurses downward, so every node on the focused path emits Focused, parent first. A position
     * with no child emits nothing.
     */
    fun focus() {
        val node = children?.getOrNull(focusedPosition) ?: return
        _focusEvent.tryEmit(Event(FocusState.Focused(focusedPosition, node)))
        node.focus()
    }

    fun removeFocus() {
        val node = children?.getOrNull(focusedPosition) ?: return
        // Unfocuses the deepest node first, the reverse of focus.
        node.removeFocus()
        _focusEvent.tryEmit(Event(FocusState.Unfocused(focusedPosition, node)))
    }

    open fun dispatchKeyUp(): Boolean {
        return false
    }

    open fun dispatchKeyDown(): Boolean {
        return false
    }

    open fun dispatchKeyLeft(): Boolean {
        return false
    }

    open fun dispatchKeyRight(): Boolean {
        return false
    }

    open fun canNavigationUp(): Boolean {
        return false
    }

    open fun canNavigationDown(): Boolean {
        return false
    }

    open fun canNavigationLeft(): Boolean {
        return false
    }

    open fun canNavigationRight(): Boolean {
        return false
    }

    open fun navigationUp(): Boolean {
        return false
    }

    open fun navigationDown(): Boolean {
        return false
    }

    open fun navigationRight(): Boolean {
        return false
    }

    open fun navigationLeft(): Boolean {
        return false
    }

    open fun navigationTo(input: ControllerInput): Boolean {
        // The deepest focused node gets the input first; this node moves only if its descendants
        // did not.
        val result = currentChild?.navigationTo(input) ?: false
        return result || when {
            // The dispatch step removes the old focus before the move, so Unfocused carries the
            // old position.
            input == ControllerInput.UP -> dispatchKeyUp().also { if (it) navigationUp() }
            input == ControllerInput.DOWN -> dispatchKeyDown().also { if (it) navigationDown() }
            input == ControllerInput.LEFT -> dispatchKeyLeft().also { if (it) navigationLeft() }
            input == ControllerInput.RIGHT -> dispatchKeyRight().also { if (it) navigationRight() }
            else -> false
        }
    }

    val childrenCount; get() = children?.size ?: 0

    fun getChildOrNull(index: Int) = children?.getOrNull(index)

    /**
     * Force re-sends both events even when the position is unchanged.
     */
    fun setPosition(pos: Int, force: Boolean = false) {
        val newPosition = coerceIn(pos)
        val changed = focusedPosition != newPosition
        if (force || changed) removeFocus()
        focusedPosition = newPosition
        if (force || changed) focus()
    }

    /**
     *  set position of this focusable node without sending any focus event
     */
    fun setPositionWithoutFocusEvent(pos: Int) {
        focusedPosition = coerceIn(pos)
    }

    /**
     * Has no bounds check; the dispatchKey guards in subclasses keep it in range.
     */
    fun moveNext() {
        focusedPosition += 1
        focus()
    }

    fun movePrev() {
        focusedPosition -= 1
        focus()
    }

    /*
    * set the focus to the child node.
    * If force is false, focus events are only sent when the position changes.
    * */
    fun setFocusOnChild(child: FocusableNode, force: Boolean = false): Unit? =
        children?.indexOfFirst { it == child }?.takeIf { it > -1 }?.let {
            setPosition(it, force)
        }

    /**
     * Returns -1 when nothing matches or children is null.
     */
    fun indexOfFirstChildren(predicate: (FocusableNode) -> Boolean): Int = children?.run {
        var i = 0
        for (t in this) {
            if (predicate(t)) {
                return@run i
            }
            i++
        }
        return@run -1
    } ?: -1

    private val currentChild; get() = children?.getOrNull(focusedPosition)

    /**
    * Get the focused child of node, even the focused child node has sub-focused descendant
    */
    val focusedChildNode get() = currentChild

    /**
    * Get the clickatable focus node which is the certain node focused eventually. If a focus node
    * cannot be focused directly, get the eventually focused descendant
    */
    val clickableFocusNode: FocusableNode? get() = when {
        // A clickable node stops the descent. Otherwise the search follows focused children,
        // giving null if it ends at a non-clickable leaf.
        clickable -> this
        else -> children?.getOrNull(focusedPosition)
            ?.let { it.clickableFocusNode }
    }

    override fun toString(): String = toString(itemTransformer = { "$it" })

    fun toString(
        nodeName: String = "",
        maxChildrenToString: Int = 3,  // get the first n of children list to toString, to limit the output
        itemTransformer: (FocusableNode) -> String = { "$it" }
    ): String {
        val currentChildNode = focusedChildNode
        val children = children?.let {
            // With 5 children and the default 3, only the first three are printed, and a focused
            // child beyond them is not marked.
            if (it.count() > maxChildrenToString) it.subList(0, maxChildrenToString) else it
        }
        return children?.run {
            "{\"$nodeName\":[${if (isEmpty()) "" else children.joinToString { "{\"${if (currentChildNode == it) "focused" else "item"}\":${itemTransformer(it)}}" }}]}"
        } ?: if (nodeName.isEmpty()) "${hashCode()}" else "\"$nodeName\""
    }
}
