/*
 * Subscribes listeners to the focus events of one FocusableNode. Registering stores the node,
 * cancels any running collection job and starts a new one in viewParentScope, which passes each
 * event to every listener in insertion order. Unregistering drops the node, cancels the job and
 * empties the listener set.
 */
package com.daltanor.bianca.common.ui.focusable

import com.daltanor.bianca.common.Event
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

typealias FocusStateListener = (Event<FocusState>) -> Unit

interface FocusableNodeHelper {
    var focusableNode: FocusableNode?
    var focusListeners: LinkedHashSet<FocusStateListener>
    var focusJob: Job?

    fun unregisterFocusEventChange() {
        focusableNode = null
        focusJob?.cancel()
        focusListeners.clear()
    }

    val viewParentScope: CoroutineScope?


    // Replaces any previous registration and forwards every focus event of the node to the listeners
    fun registerFocusEventChange(parentNode: FocusableNode, vararg listeners: FocusStateListener) {
        this.focusableNode = parentNode
        focusJob?.cancel()
        focusListeners = linkedSetOf(*listeners)
        // When viewParentScope is null, no job is started and focusJob becomes null, so the
        // listeners are stored but never called.
        focusJob = viewParentScope?.launch {
            parentNode.focusEvent.collectLatest {
                for (listener in focusListeners) {
                    listener(it)
                }
            }
        }
    }
}
