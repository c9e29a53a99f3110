/*
 * Drives focus scaling and haptic feedback for a landing screen built from a vertical list of
 * horizontal rows. Within-row focus changes come in through onFocusItemPartiallyChanged. Vertical
 * scrolling turns the focused row's distance from the container center into a progress value,
 * split between that row and its neighbour. Both paths end in applyHapticsEffect and
 * applyPartialFocusEffect. Shared state lives in the implementer's viewState (last focused item,
 * last haptics, last key event, key animator) and in a process-wide companion map of per-item
 * haptics times. A-button presses shrink the focused view on down and grow it on up.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getRectOnScreen
import com.daltanor.bianca.common.extension.getRectRelativeTo
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.common.extension.scaleEquallyByWidthAnimator
import com.daltanor.bianca.common.extension.startPressEffect
import com.daltanor.bianca.common.ui.control.ControllerKeyEvent
import com.daltanor.bianca.common.ui.focusable.loadFocusProgress
import com.daltanor.bianca.common.ui.focusable.saveFocusProgress
import com.daltanor.bianca.manager.HapticsEffect
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.ui.LandingRowRecyclerView
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Implementers supply scroll and focus queries, item lookup, viewState and hapticsManager; every
 * default method here reads or writes that shared viewState.
 */
interface LandingMainAdapterHelper {
    /**
     * Chooses the haptic kind and how an item change is detected, and decides whether the
     * unfocused-row effect is applied (Vertical only).
     */
    private enum class LandingFocusDirection {
        Horizontal, Vertical
    }

    fun isScrollingVertically(): Boolean

    fun hasVerticalRecyclerViewFocus(): Boolean

    /**
     * Skipped entirely while vertically scrolling, so horizontal progress does not compete with
     * the scaling driven from onVerticallyScrolled.
     */
    fun onFocusItemPartiallyChanged(action: LandingAction.PartialFocusAction) {
        val moduleTag = "onFocusItemPartiallyChanged(${action.item.rowId})"
        val itemLocation = findItemLocation(action.item) ?: return

        if (!isScrollingVertically()) {
            applyHapticsEffect(
                action.focusProgress, action.isGainingFocus,
                action.item,
                itemLocation,
                LandingFocusDirection.Horizontal
            )
            Timber.v("$moduleTag: applyPartialFocusEffect itemLocation=$itemLocation ${action.item.id} ${action.focusProgress * 100}% isGainingFocus=${action.isGainingFocus}")
            applyPartialFocusEffect(
                itemLocation, action,
                LandingFocusDirection.Horizontal
            )
        } else {
            Timber.v("$moduleTag: is vertically scrolling")
        }
    }

    /**
     * Treats the newly focused row as fully focused: haptics get progress 1.0 and gaining focus,
     * so the 0.80 threshold is met; the vertical effect is then applied at the row's index.
     */
    suspend fun onFocusRowChanged(
        verticalRecyclerView: LandingVerticalRecyclerView,
        focusedRow: LandingRow
    ) {
        val focusItem = focusedRow.getChildOrNull(focusedRow.currentFocusPosition) as? LandingItem
            ?: return Timber.v("onFocusRowChanged: No focus item")

        val itemLocation = findItemLocation(focusItem)

        if (itemLocation == null) {
            return Timber.v("onFocusRowChanged: item has no location")
        }

        val moduleTag = "onFocusRowChanged$itemLocation"


        Timber.v("$moduleTag: applyHapticsEffect on itemLocation=$itemLocation")
        applyHapticsEffect(
            1.0f, true,
            focusItem,
            itemLocation,
            LandingFocusDirection.Vertical
        )
        // Without a host node only the haptics step runs.
        val hostNode = verticalRecyclerView.hostNode

        if (hostNode != null) {
            Timber.v("$moduleTag: applyVerticalFocusEffect")
            applyVerticalFocusEffect(
                moduleTag, hostNode, verticalRecyclerView,
                itemLocation.rowIndex,
                focusProgress = 1.0f
            )
        }
    }

    /**
     * The predicate returns true for views whose scale should be reset, so every child except the
     * focused one is reset; if the focused position has no view holder, focusView is null and all
     * children are reset.
     */
    fun onHorizontallyScrollIdle(
        rowRecyclerView: LandingRowRecyclerView,
        focusAdapterPosition: Int
    ) {
        val focusView = rowRecyclerView.findViewHolderForAdapterPosition(focusAdapterPosition)?.itemView
        rowRecyclerView.resetScaleForChildren { currentView, _ -> focusView != currentView }
    }

    fun onKeyEvent(event: ControllerKeyEvent) {
        val focusedView = viewState.lastFocusedItemState.view
        val lastKeyEvent = viewState.lastKeyEvent
        Timber.v("onKeyEvent: view=$focusedView, lastKeyEvent=$lastKeyEvent event=$event")

        // Animates only for the A button on a focused view with area, and only if this is the
        // first event, the action changed (down to up) or isSamePress reports a different press;
        // repeats of the same down are ignored.
        val shouldAnimate = focusedView != null && focusedView.hasPositiveArea() &&
                event.controllerInput == ControllerInput.A &&
         (lastKeyEvent == null || lastKeyEvent.action != event.action || !lastKeyEvent.isSamePress(event))

        if (shouldAnimate) {
            onUniqueAKeyEvent(focusedView!!, event)
            // Stored only when animated, so ignored repeats keep being compared against the event
            // that started the press.
            viewState.lastKeyEvent = event
        }
    }

    /**
     * Reset all rows scale except the current focused row
     */
    fun onVerticallyScrollStateIdle(
        verticalRecyclerView: LandingVerticalRecyclerView,
        landingRow: LandingRow
    ) {
        val focusItem = landingRow.getChildOrNull(landingRow.currentFocusPosition) as? LandingItem
            ?: return Timber.v("onVerticallyScrollStateIdle: No focus item")

        val itemLocation = findItemLocation(focusItem)
            ?: return Timber.v("onVerticallyScrollStateIdle: item has no location")

        // Rows other than the focused one also have all their items reset, so no card is left
        // partly scaled; the focused row keeps its current scale.
        verticalRecyclerView.resetScaleForChildren { currentView, rowIndex ->

            val isOutsideFocusedRow = rowIndex != itemLocation.rowIndex
            if (isOutsideFocusedRow) {
                val recyclerView =
                    currentView.findViewById<RecyclerView>(R.id.row_recyclerview)
                recyclerView.resetScaleForChildren { _, _ -> true }
            }
            isOutsideFocusedRow // do not require view scale reset unless it is not focused row
        }
    }

    /**
     * onVerticallyScrolledImpl reports each failed precondition as IllegalStateException; these
     * are logged and the scroll frame is ignored.
     */
    fun onVerticallyScrolled(verticalRecyclerView: LandingVerticalRecyclerView, dx: Int, dy: Int) {
        Timber.v("onVerticallyScrolled:")
        try {
            Timber.v("onVerticallyScrolled: dx=${dx} dy=${dy}")
            onVerticallyScrolledImpl(verticalRecyclerView, dx, dy)
        } catch (e: IllegalStateException) {
            Timber.v("onVerticallyScrolled: ${e.message}")
        }
    }

    /**
     * A null result makes every caller here return early without any effect.
     */
    fun findItemLocation(landingItem: LandingItem): LandingViewState.LandingItemLocation?

    val viewState: LandingViewState
    /**
     * Implementer-supplied; hapticsManager receives every played effect.
     */
    val hapticsManager: IHapticsManager

    /**
     * @param rowIndex effective row index from view
     * @param focusProgress to scale current row with offset
     */
    private fun applyVerticalFocusEffect(
        moduleTag: String,
        hostNode: FocusableNode,
        verticalRecyclerView: LandingVerticalRecyclerView,
        rowIndex: Int,
        focusProgress: Float
    ) {
        // Builds the exception for a missing row; it is thrown, then caught by the catch below.
        fun error(): Throwable {
            return IllegalStateException("no row at $rowIndex")
        }

        // Any missing row, view or column abandons the effect for this row only; the error is just
        // logged.
        try {
            val row = (hostNode.getChildOrNull(rowIndex) as? LandingRow) ?: throw error()
            val rowView =
                verticalRecyclerView.findViewHolderForAdapterPosition(rowIndex)?.itemView
                    ?: throw IllegalStateException("no view at $rowIndex")

            // currentFocusPosition is the focused column inside that row, so the effect targets
            // the row's focused card.
            val colIndex = row.currentFocusPosition
            val col = row.items.getOrNull(row.currentFocusPosition)
                ?: throw IllegalStateException("no col at $colIndex (of row $rowIndex)")

            val recyclerView = rowView.findViewById<RecyclerView>(R.id.row_recyclerview)
            val childView = recyclerView?.findViewHolderForAdapterPosition(colIndex)?.itemView
                ?: throw IllegalStateException("no col view at $colIndex (of row $rowIndex)")

            // Built from the host node's counts rather than findItemLocation, so it works for the
            // neighbour row too.
            val itemLocation = LandingViewState.LandingItemLocation(
                rowIndex, hostNode.childrenCount,
                row.currentFocusPosition, row.childrenCount
            )
            // The progress stored on the view before this call is read first, then overwritten;
            // both go into the action as current and previous progress.
            val lastFocusProgress = childView.loadFocusProgress() ?: 0.0f

            childView.saveFocusProgress(focusProgress)
            val action = LandingAction.PartialFocusAction(
                col, focusProgress, lastFocusProgress, WeakReference<View>(childView)
            )

            Timber.v("$moduleTag: applyPartialFocusEffect itemLocation=$itemLocation")

            applyPartialFocusEffect(itemLocation, action, LandingFocusDirection.Vertical)
        } catch (e: Throwable) {
            Timber.v("$moduleTag: ${e.message}")
        }
    }

    /**
     * Scales the focused card and records it as the last focused item. Example: a 300x200 view
     * gives offsetExtraFocus 0.074*200/300 ≈ 0.0493, and at progress 0.5 offsetExtra ≈ 0.0247.
     */
    private fun applyPartialFocusEffect(
        itemLocation: LandingViewState.LandingItemLocation,
        action: LandingAction.PartialFocusAction,
        direction: LandingFocusDirection
    ) {
        val moduleTag = "applyPartialFocusEffect$itemLocation"
        // A cleared weak reference means the view is gone; nothing is done.
        val view = action.view?.get() ?: return
        val viewToScale = view.viewToScale
        // Zero area returns early, which also keeps the height/width division away from a zero
        // width.
        if (!viewToScale.hasPositiveArea()) {
            return
        }

        val offsetExtraFocus = maxFocusScaleExtra * (viewToScale.height.toFloat() / viewToScale.width.toFloat());

        val focusProgress = action.focusProgress
        val offsetExtra = (focusProgress * offsetExtraFocus)

        Timber.v("$moduleTag: rowId=${action.item.rowId},id=${action.item.id} isGainingFocus=${action.isGainingFocus} direction=$direction")
        viewToScale.clearAnimation()

        val hasVerticalRecyclerViewFocus = hasVerticalRecyclerViewFocus()
        val verticalRecyclerEffectStr = "setUnfocusedRowEffect: isGainingFocus=${action.isGainingFocus} focusProgress=${action.focusProgress}"

        Timber.v("$moduleTag: hasVerticalRecyclerViewFocus=$hasVerticalRecyclerViewFocus action=$action")
        // Scaling is applied only while the vertical list has focus; the focused-state bookkeeping
        // below still runs either way.
        if (hasVerticalRecyclerViewFocus) {
            viewToScale.applyFocusEffect(focusProgress, offsetExtra)
        }

        var parent = viewToScale.parent
        // The last focused state is replaced when gaining focus or at exactly full progress; the
        // previous view's animation is cleared first.
        if (action.isGainingFocus || focusProgress == 1.0f) {
            val lastFocusedView = viewState.lastFocusedItemState.view
            lastFocusedView?.clearAnimation()

            viewState.lastFocusedItemState = LandingViewState.FocusedState(
                viewToScale,
                action.item.rowId,
                action.focusProgress,
                action.item.uniqueId
            )
        }

        val rowRecyclerView = (parent as? LandingRowRecyclerView)
        // Only vertical changes fade the containing row's unfocused look, using the raw progress.
        if (direction == LandingFocusDirection.Vertical) {
            Timber.v("$moduleTag: $verticalRecyclerEffectStr")
            rowRecyclerView?.setUnfocusedRowEffect(action.focusProgress)
        }
    }

    /**
     * Plays a haptic only when gaining focus, the item (Horizontal) or row (Vertical) differs from
     * the last haptics state, 200 ms have passed for this uniqueId, and progress exceeds 0.80.
     */
    private fun applyHapticsEffect(
        focusProgress: Float,
        isGainingFocus: Boolean,
        item: LandingItem,
        itemLocation: LandingViewState.LandingItemLocation,
        direction: LandingFocusDirection
    ) {
        val hasRowChanged = viewState.lastHapticsState.rowId != item.rowId
        var hasItemChanged = when (direction) {
            LandingFocusDirection.Vertical -> hasRowChanged
            LandingFocusDirection.Horizontal -> item.uniqueId != viewState.lastHapticsState.uniqueId
        }
        val minTimeDelta = 200L
        // An item never played before reads 0, so it is never too soon.
        val lastHapticsPlayTime = hapticsTimestamps[item.uniqueId] ?: 0L
        val isTooSoonToPlayAgain = System.currentTimeMillis() - lastHapticsPlayTime < minTimeDelta
        val isFocusExceededForHaptics = focusProgress > maxFocusProgressBeforeHaptics

        // End columns take priority: they get EndCarousel even on vertical moves.
        val isFirstOrLastItemOnRow = itemLocation.colIndex == 0 ||
                itemLocation.colIndex == itemLocation.colSize - 1

        if (isGainingFocus && hasItemChanged && !isTooSoonToPlayAgain  && isFocusExceededForHaptics) {
            // The timestamp is written before playing, so calls within the next 200 ms for this
            // item are throttled.
            hapticsTimestamps[item.uniqueId] = System.currentTimeMillis()
            val effect = when {
                isFirstOrLastItemOnRow -> HapticsEffect.EndCarousel
                direction == LandingFocusDirection.Horizontal -> HapticsEffect.ShortTick
                direction == LandingFocusDirection.Vertical -> HapticsEffect.StrongTick
                else -> HapticsEffect.ShortTick
            }
            hapticsManager.play(effect)
            viewState.lastHapticsState = LandingViewState.HapticsState(
                focusProgress, item.rowId, item.uniqueId,
                System.currentTimeMillis(), itemLocation
            )
        } else {
            Timber.v("applyHapticsEffect:isGainingFocus=$isGainingFocus, hasItemChanged=$hasItemChanged, isTooSoonToPlayAgain=$isTooSoonToPlayAgain" +
                    ", isFocusExceededForHaptics=$isFocusExceededForHaptics isFirstOrLastItemOnRow=$isFirstOrLastItemOnRow")
        }
        // If focus on the last haptics item drops by more than 0.02 from the recorded progress,
        // e.g. 0.85 to 0.82 (delta -0.03), the state is reset to its defaults. Comparisons then
        // run against that fresh state instead of this item.
        if(item.uniqueId == viewState.lastHapticsState.uniqueId){
            val hapticsFocusProgress =
                    viewState.lastHapticsState.focusProgress ?: 0.0f
            val delta = focusProgress - hapticsFocusProgress
            if (delta < -2 * 0.01f) {
                viewState.lastHapticsState = LandingViewState.HapticsState()
            }
        }
    }

    fun clearHapticsState() {
        viewState.lastHapticsState = LandingViewState.HapticsState()
    }

    fun clearLandingAnimations(){
        // Delegates to viewState.reset; which fields it clears is decided there.
        viewState.reset()
    }

    private fun onUniqueAKeyEvent(v: View, event: ControllerKeyEvent) {
        if (!v.hasPositiveArea()) {
            return
        }

        // Width-relative scale factor, e.g. 300x200 gives about 0.667.
        val scaleByHeight = v.height * 1.0f / v.width

        // Only the scale extra is animated; the indicator extra is not applied
        fun animate(scaleExtra: Float, indicatorScaleExtra: Float): Animator =
            AnimatorSet().apply {
                playTogether(listOf(v.scaleEquallyByWidthAnimator(scaleExtra)))
            }

        // The previous press animation is cancelled so down and up scales never overlap; for other
        // actions the stored animator becomes null.
        viewState.keyEventAnimator?.cancel()
        val animation = when (event.action) {
            // Down shrinks by half the focus extra: 0.667 * -0.037 ≈ -0.0247 for a 300x200 view.
            KeyEvent.ACTION_DOWN -> animate(scaleByHeight * (-maxFocusScaleExtra / 2), 0f)
            KeyEvent.ACTION_UP -> {
                 // Play confirmation haptics feedback for key pressed
                hapticsManager.play(HapticsEffect.Confirmation)

                // Up grows by the full focus extra: 0.074 * 0.667 ≈ 0.0493.
                animate(maxFocusScaleExtra * scaleByHeight, scaleByHeight * maxFocusIndicatorScaleExtra)
            }
            else -> null
        }

        animation?.duration = 100L
        animation?.start()
        viewState.keyEventAnimator = animation

    }

    /**
     * Splits focus between the focused row and its neighbour. Example: height 1000 with the
     * focused centre at 300 gives centerOffset 200 and progressRatio 1 - 200/500 = 0.6. The
     * focused row gets 0.6 and row focusPos+1 gets 0.4.
     */
    private fun onVerticallyScrolledImpl(
        verticalRecyclerView: LandingVerticalRecyclerView,
        dx: Int,
        dy: Int
    ) {
        val adapter = verticalRecyclerView.adapter
            ?: throw IllegalStateException("No adapter")
        val containerHeight = verticalRecyclerView.height
        if (containerHeight <= 0) {
            throw IllegalStateException("height must be > 0")
        }
        val hostNode = verticalRecyclerView.hostNode ?: throw IllegalStateException(
            "getCurrentFocusPosition is null"
        )
        // Adapter positions must match node indices, since both are used with the same index
        // below.
        if (adapter.itemCount != hostNode.childrenCount) {
            throw IllegalStateException("itemCount != childrenSize")
        }
        val focusPos = hostNode.currentFocusPosition
        if (focusPos >= hostNode.childrenCount) {
            throw IllegalStateException("focusPos must be valid")
        }
        // A zero dy frame carries no movement and is rejected.
        if (abs(dy) <= 0) {
            throw IllegalStateException("|dy| must be > 0")
        }
        val moduleTag = "onVerticallyScrolled:(dy=$dy)"

        val currentFocusedView = verticalRecyclerView.findViewHolderForAdapterPosition(focusPos)?.itemView
            ?: throw IllegalStateException("No current focus view")

        val containerRect = verticalRecyclerView.getRectOnScreen()
        val focusedViewRect = currentFocusedView.getRectRelativeTo(containerRect.left, containerRect.top)

        val centerOffset = containerHeight / 2.0f - focusedViewRect.centerY()
        // A positive offset means the focused centre is above the middle, so the next row below is
        // the neighbour. The first and last rows have no neighbour on their outer side.
        val nextFocusPos = when {
            centerOffset > 0 -> if (focusPos < hostNode.childrenCount -1) focusPos + 1 else null;
            centerOffset < 0 -> if (focusPos > 0) focusPos - 1 else null
            else -> null
        }

        val progressRatio = when {
            centerOffset > 0 -> 1 - centerOffset / (containerHeight / 2.0f);
            centerOffset < 0 -> 1 + centerOffset / (containerHeight / 2.0f);
            else -> 1.0f
        }

        // Clamped to 0..1 when the focused centre lies outside the container, where the ratio
        // would go negative.
        val focusProgress = max(0.0f, min(1.0f, progressRatio))

        Timber.v("$moduleTag: focusPos=$focusPos,nextFocusPos=$nextFocusPos,focusProgress=$focusProgress,centerOffset=$centerOffset,focusedViewRect.centerY=${focusedViewRect.centerY()})")

        applyVerticalFocusEffect(moduleTag, hostNode, verticalRecyclerView, focusPos, focusProgress)
        if (nextFocusPos != null) {
            applyVerticalFocusEffect(moduleTag, hostNode, verticalRecyclerView, nextFocusPos, 1 - focusProgress)
        }
    }

    /**
     * Runs the view's press effect and plays the confirmation haptic together.
     */
    fun startPressEffect(context: Context, view: View, durationMs: Long) {
        view.startPressEffect(context, durationMs)
        hapticsManager.play(HapticsEffect.Confirmation)
    }

    companion object {
        /**
         * Always multiplied by the view's height/width ratio before use.
         */
        const val maxFocusScaleExtra  = 0.074f
        const val maxFocusIndicatorScaleExtra  = 0.060f
        /**
         * A Double compared against Float progress; the progress must strictly exceed it.
         */
        const val maxFocusProgressBeforeHaptics  = 0.80
        /**
         * Process-wide and shared by every implementer, keyed by uniqueId; entries are only added
         * or overwritten here.
         */
        private val hapticsTimestamps = mutableMapOf<String, Long>()
    }
}
