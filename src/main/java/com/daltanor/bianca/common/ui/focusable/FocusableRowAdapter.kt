/*
 * Base adapter for rows that each hold an inner FocusableRecyclerView and track a FocusableNode.
 * When a holder is attached and its row data is a LandingRow, it scrolls to the row's stored focus
 * position, installs its scroll listener and subscribes to the node's focus events. A Focused
 * event is passed to the subclass and then moves the inner list to the event's position, clearing
 * focus from a child at another position. When scrolling goes idle, the snapped position is
 * written back to the node. Binding and recycling clear the subscription and scroll listeners, so
 * a reused holder drops the previous row's callbacks.
 */
package com.daltanor.bianca.common.ui.focusable

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.common.extension.firstAncestorOrNull
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.resetScaleForChildren
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import timber.log.Timber

abstract class FocusableRowAdapter<T : FocusableNode> : FocusableAdapter<T>() {

    abstract inner class FocusableRowViewHolder : FocusableAdapter<T>.FocusableDataViewHolder,
        FocusableNodeHelper {
        /**
         * lifecycleOwner comes from the base holder; when it is null, registerFocusEventChange
         * starts no collection.
         */
        override val viewParentScope: CoroutineScope?
            get() = lifecycleOwner?.lifecycleScope

        override var focusJob: Job? = null
        override var focusListeners: LinkedHashSet<FocusStateListener> = LinkedHashSet()
        override var focusableNode: FocusableNode? = null

        constructor(binding: ViewBinding) : super(binding)
        constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId)

        abstract val rowRecyclerView: FocusableRecyclerView
        abstract val rowData: FocusableNode?

        override fun bind(data: T, position: Int) {
            super.bind(data, position)
            // This drops the previous row's subscription and scroll listeners; the new
            // subscription is made in onAttached.
            unregisterFocusEventChange()
        }

        override fun setFocus(focus: Boolean) {
            rowRecyclerView.setChildrenFocusProgress(focus)
        }

        override fun onAttached() {
            super.onAttached()
            // Rows whose data is not a LandingRow get no scroll listener and no focus
            // subscription.
            val node = rowData as? LandingRow ?: return
            val currentFocusPosition = node.currentFocusPosition

            rowRecyclerView.scrollToPosition(currentFocusPosition)
            // Removing before adding keeps repeated attaches from registering the same listener
            // twice.
            rowRecyclerView.removeOnScrollListener(onScrollListener)
            rowRecyclerView.addOnScrollListener(onScrollListener)

            registerFocusEventChange(node, { event ->
                val focusedState = event.peepContent() as? FocusState.Focused ?: return@registerFocusEventChange
                onFocusStateFocused(focusedState)
            })

        }

        fun onFocusStateFocused(unhandledEvent: FocusState.Focused) {
            onUnhandledFocusEvent(unhandledEvent)
            rowRecyclerView.run {
                // findFocus can return a view nested inside an item, so the code climbs to the
                // ancestor whose parent is this list to get the direct child that
                // getChildAdapterPosition needs.
                var currentFocus = findFocus()
                if (currentFocus != null) {
                    if (currentFocus.parent != this) {
                        currentFocus = currentFocus.firstAncestorOrNull<View> { it.parent == this }
                    }
                    if (currentFocus != null) {
                        val currentPosition = getChildAdapterPosition(currentFocus)
                        Timber.v("onAttached: currentPosition=${currentPosition}, unhandledEvent.position=${unhandledEvent.position} currentFocus=$currentFocus")
                        // For example, if the event targets position 5 while item 3 holds focus,
                        // item 3 clears its focus before the list scrolls to 5.
                        if (currentPosition != unhandledEvent.position) {
                            currentFocus.clearFocus()
                        }
                    }
                }
                // The scroll runs even when nothing in the row has focus.
                smoothScrollToPosition(unhandledEvent.position)
            }
        }

        open fun onScrollDragging() {
        }

        open fun onScrollSettling() {
        }

        /**
         * For example, if the node is at 2 and the snap is at 4, the node is set to 4. When the
         * two match, every child except the focused one has its scale reset. A null rowData counts
         * as position 0.
         */
        open fun onScrollIdle() {
            val snapViewPosition = rowRecyclerView.snapViewPosition ?: return
            val currentFocusPosition = rowData?.currentFocusPosition ?: 0
            rowRecyclerView.smoothScrollToPosition(snapViewPosition)
            if (currentFocusPosition != snapViewPosition) {
                rowData?.setPosition(snapViewPosition)
            } else {
                rowRecyclerView.resetScaleForChildren { _, i ->
                    with(i) { this != currentFocusPosition }
                }
            }
        }

        abstract fun onUnhandledFocusEvent(focusedState: FocusState.Focused)

        private val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> onScrollIdle()
                    RecyclerView.SCROLL_STATE_DRAGGING -> onScrollDragging()
                    RecyclerView.SCROLL_STATE_SETTLING -> onScrollSettling()
                }

            }
        }

        override fun onDetached() {
            super.onDetached()
            // Detaching removes scroll listeners but keeps the focus subscription; only
            // unregisterFocusEventChange cancels it.
            rowRecyclerView.clearOnScrollListeners()
        }

        override fun unregisterFocusEventChange() {
            // This removes every scroll listener on the inner list, not only onScrollListener.
            rowRecyclerView.clearOnScrollListeners()
            // The explicit super selects the interface's default body, which cancels the job and
            // clears the node and listeners.
            super<FocusableNodeHelper>.unregisterFocusEventChange()
        }

        override fun onRecycled() {
            super.onRecycled()
            unregisterFocusEventChange()
            // Recycled holders also reset the focus progress of their inner children.
            setFocus(false)
        }

    }
}
