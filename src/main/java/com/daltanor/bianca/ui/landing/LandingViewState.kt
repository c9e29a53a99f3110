/*
 * Holds mutable state for the landing screen between key events, tracking the running key
 * animation, the last key event and snapshots of the focused item and haptics; reset stops
 * animations and drops the key event but keeps both snapshots.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator
import android.view.View
import com.daltanor.bianca.common.ui.control.ControllerKeyEvent

class LandingViewState {
    var keyEventAnimator: Animator? = null

    var lastKeyEvent: ControllerKeyEvent? = null

    var lastFocusedItemState = FocusedState()

    var lastHapticsState = HapticsState()

    fun reset() {
        lastFocusedItemState.view?.clearAnimation()

        lastKeyEvent = null
        keyEventAnimator?.cancel()
    }

    /**
     * rowId is a var, so an existing snapshot's row can be changed in place.
     */
    data class FocusedState(
        val view: View? = null,
        var rowId: String? = null,
        val focusProgress: Float? = null,
        val uniqueId: String? = null,
        val timestamp: Long? = null,
    )

    data class HapticsState(
        val focusProgress: Float? = null,
        val rowId: String? = null,
        val uniqueId: String? = null,
        val timestamp: Long? = null,
        val itemLocation: LandingItemLocation? = null,
    )

    data class LandingItemLocation(
        val rowIndex: Int,
        val rowSize: Int,
        val colIndex: Int,
        val colSize: Int,
    ) {
        /**
         * Prints only the row and column indices, for example [2,5]; the sizes are left out.
         */
        override fun toString(): String {
            return "[$rowIndex,$colIndex]"
        }
    }
}
