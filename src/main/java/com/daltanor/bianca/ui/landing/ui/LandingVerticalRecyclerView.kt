/*
 * Vertical list that scrolls to the row its host node reports as focused, and once scrolling
 * settles, snaps to the nearest row and pushes that row back to the host node. Focus events from
 * hostNode are collected in the lifecycle scope. Scroll-state changes go to the listener and,
 * after a 100 ms idle debounce, to snapManually. registerLifecycleOwner must run before hostNode
 * is assigned, or the setter throws. A vertical gesture must move three times the system touch
 * slop before this list intercepts it.
 */
package com.daltanor.bianca.ui.landing.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.common.LandingVerticalPagerSnapHelper
import com.daltanor.bianca.ui.landing.common.LandingVerticalSnapHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING

/**
 * Vertical recyclerview for focusable rows. It follows the focus events of the host node's children and
 * handles vertical navigation and scrolling up and down.
 */
class LandingVerticalRecyclerView @JvmOverloads constructor(
    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * Returns child views to the recycled pool when the list is detached.
     */
    private val verticalLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).also {
        it.recycleChildrenOnDetach = true
    }

    /**
     * smoothScrollToTarget(View) casts this to LandingVerticalSnapHelper, so the view-based scroll
     * happens only when the helper is of that type.
     */
    private var verticalSnapHelper = LandingVerticalPagerSnapHelper()

    /**
     * Assigned in init as three times the scaled system touch slop.
     */
    private val touchSlop: Int

    /**
     * Y of the last ACTION_DOWN; the baseline for every later move check in the same gesture.
     */
    private var prevY = 0f

    /**
     * Based on the last state reported to the scroll listener, so it is true both during a drag
     * and during a fling or settle.
     */
    fun isScrollingVertically(): Boolean = lastScrollState == SCROLL_STATE_DRAGGING || lastScrollState == SCROLL_STATE_SETTLING

    fun isSmoothScrolling(): Boolean = verticalLayoutManager.isSmoothScrolling

    private var smoothScrollInterpolator = LinearInterpolator()

    /**
     * Starts at -1 until the first scroll-state callback and is updated only after that callback
     * has dispatched.
     */
    var lastScrollState = -1
        private set

    /**
     * The state held just before the latest transition to idle; snapManually uses it to snap again
     * after a drag.
     */
    private var scrollStateBeforeIdle = -1

    /**
     * Calls onHostNodeUpdated when this value is changed
     */
    var hostNode: FocusableNode? = null
        set(value) {
            field = value
            onHostNodeUpdated()
        }

    /**
     * Kept so that assigning a new host cancels collection for the old one.
     */
    private var hostNodeFocusJob: Job? = null

    /**
     * Null until registerLifecycleOwner is called; without it focus collection throws and the idle
     * debounce never runs.
     */
    private var lifecycleScope: CoroutineScope? = null

    /**
     * Collects the focus events of the host node's children.
     */
    private fun onHostNodeUpdated() {
        // Cancelled before the null check, so assigning null stops collection without starting a
        // new one.
        hostNodeFocusJob?.cancel()
        val hostNode = hostNode ?: return
        hostNodeFocusJob = (lifecycleScope ?: throw IllegalStateException("Must call register registerLifecycleOwner first")).launch {
            Timber.v("onHostNodeUpdated: collectLatest child node focus change")
            hostNode.focusEvent.collectLatest { event ->
                val focusState = event.peepContent()
                Timber.v("onHostNodeUpdated: ${focusState::class.java.simpleName}")
                when (focusState) {
                    is FocusState.Focused -> onHostChildFocused(focusState.position, focusState.node)
                    is FocusState.Unfocused -> onHostChildUnfocused(focusState.position, focusState.node)
                }
            }
        }
    }

    private fun smoothScrollToTarget(pos: Int) {
        // A view holder exists only for rows that are currently laid out. Other rows are jumped to
        // without animation, and positions outside 0 until itemCount are ignored.
        val targetView = findViewHolderForAdapterPosition(pos)?.itemView
        if (targetView != null) {
            Timber.v("smoothScrollTo: smoothScrollToTarget(view) pos=$pos")
            smoothScrollToTarget(targetView)
        } else {
            Timber.v("smoothScrollTo: smoothScrollToPosition($pos) pos=$pos")
            if (pos >= 0 && pos < verticalLayoutManager.itemCount) {
                scrollToPosition(pos)
            }
        }
    }

    /**
     * Smoothly scroll to target if target is not snapped
     */
    private fun smoothScrollToTarget(target: View) {
        (verticalSnapHelper as? LandingVerticalSnapHelper)?.getDy(verticalLayoutManager, target)?.let { dy ->
            Timber.v("smoothScrollTo: dy=$dy target=${target.hashCode()}")
            // A dy of 0 means the target is already snapped.
            if (dy == 0) return
            // The animation always takes the fixed duration with linear timing, whatever the
            // distance.
            smoothScrollBy(0, dy, smoothScrollInterpolator, durationPerScrollTarget.toInt())
        }
    }

    private fun getSnapPosition(): Int? {
        // May return RecyclerView.NO_POSITION when the snap view has no adapter position.
        val snapView = getSnapView() ?: return null
        return getChildAdapterPosition(snapView)
    }

    private fun getSnapView(): View? = verticalSnapHelper.findSnapView(layoutManager)

    /***
     * Scrolls to the row of the focused child.
     */
    internal fun onHostChildFocused(position: Int, node: FocusableNode) {
        Timber.v("onHostNodeUpdated: onHostChildFocused position=$position")
        // Only the position is used to pick the row to scroll to.
        smoothScrollToTarget(position)
    }

    /***
     * Called when a focusable recyclerview is unfocused
     */
    internal fun onHostChildUnfocused(position: Int, node: FocusableNode) {
        // Only logs; unfocusing never scrolls.
        Timber.v("onHostChildUnfocused: onHostChildFocused position=$position")
    }

    interface Listener {
        /**
         * Every callback defaults to a no-op, so listeners override only what they need.
         */
        fun onScrolled(dx: Int, dy: Int) {}

        fun onScrollStateDragging() {}

        fun onScrollStateIdle() {}

        fun onScrollStateSettling() {}
    }

    var listener: Listener? = null

    init {
        Timber.v("init: attachToRecyclerView")
        verticalSnapHelper.attachToRecyclerView(this) // Attach first before anything.

        Timber.v("init:")
        layoutManager = verticalLayoutManager
        Timber.v("init: layoutManager")

        // Raises the threshold so small vertical movement keeps going to children instead of
        // scrolling this list.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 3

        Timber.v("init: addOnScrollListener")
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onRecyclerViewScrolled(dx, dy)
            }

            private var onScrollIdleJob: Job? = null

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Timber.v("onScrollStateChanged: ${newState.scrollStateToString()}")
                when (newState) {
                    // Debounces idle: a pending check is replaced, and after 100 ms the idle
                    // handling runs only if no other state has arrived. For example, idle followed
                    // by a drag 50 ms later leaves lastScrollState at dragging, so the check is
                    // skipped.
                    SCROLL_STATE_IDLE -> {
                        onScrollIdleJob?.cancel()
                        scrollStateBeforeIdle = lastScrollState
                        onScrollIdleJob = lifecycleScope?.launch {
                            delay(100)
                            if (lastScrollState == SCROLL_STATE_IDLE) {
                                onScrollStateIdle()
                            }
                        }
                    }
                    SCROLL_STATE_DRAGGING -> listener?.onScrollStateDragging()
                    SCROLL_STATE_SETTLING -> listener?.onScrollStateSettling()
                }
                // Updated after dispatch, so listener callbacks still see the previous state in
                // lastScrollState.
                lastScrollState = newState
            }
        })
    }

    private fun onRecyclerViewScrolled(dx: Int, dy: Int) {
        listener?.onScrolled(dx, dy)
    }

    internal fun onScrollStateIdle() {
        listener?.onScrollStateIdle()
        snapManually()
    }

    /**
     * If the focused row already is the snap row, it animates into its snapped place. Otherwise
     * the snap position is handed to the host node; for example, focus at 2 and snap row 3 calls
     * setPosition(3). A missing host, snap view or snap position logs a warning and skips to the
     * drag check below.
     */
    private fun snapManually() {
        try {
            val hostNode = this.hostNode ?: throw IllegalStateException("hostNode not set")
            val snapView = getSnapView() ?: throw IllegalStateException("recyclerview has no getSnapView")
            val currentPos = hostNode.currentFocusPosition
            val snapPos = getSnapPosition() ?: throw IllegalStateException("recyclerview has no getSnapPosition")

            Timber.v("snapManually: currentPos=${currentPos}, snapPos=$snapPos smoothScrollTo(${snapView.hashCode()}) isSmoothScrolling=${isSmoothScrolling()}")

            if (currentPos == snapPos) {
                Timber.v("snapManually: smoothScrollTo")
                smoothScrollToTarget(snapView)
            } else {
                Timber.v("snapManually: _hostNode.setPosition")
                hostNode.setPosition(snapPos)
            }
        } catch (e: IllegalStateException) {
            Timber.w(e.message)
        }

        // After a drag, it snaps toward the current snap view again, whichever branch ran above;
        // this is skipped when dy is already 0.
        if (scrollStateBeforeIdle == SCROLL_STATE_DRAGGING) {
            Timber.v("snapManually: Previous state was dragging. smoothScrollTo again")
            getSnapView()?.let { view ->
                Timber.v("snapManually: smoothScrollTo($view)")
                smoothScrollToTarget(view)
            }
        }
    }

    // Touch events are not intercepted while the vertical movement stays within the touch slop
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevY = event.y
                super.onInterceptTouchEvent(event) // Let the recyclerview track the gesture, but never intercept on down
                // Down is never intercepted, so children always receive the start of a gesture.
                false
            }
            MotionEvent.ACTION_MOVE -> {
                val diff = abs(event.y - prevY)
                // Distance is measured from the down position, not from the previous move. For
                // example, a slop of 8 px gives a threshold of 24 px, so a 20 px move stays with
                // the children.
                if (diff < touchSlop) {
                    return false
                }
                super.onInterceptTouchEvent(event)
            }
            else -> {
                super.onInterceptTouchEvent(event)
            }
        }
    }

    /**
     * Supplies the coroutine scope used for focus collection and the idle debounce; call it before
     * assigning hostNode.
     */
    fun registerLifecycleOwner(lifecycle: Lifecycle) {
        Timber.v("registerLifecycleOwner:")
        lifecycle.addObserver(this)
        lifecycleScope = lifecycle.coroutineScope
    }

    companion object {
        /**
         * In millis, used for smoothScrollToTarget()
         */
        const val durationPerScrollTarget = 200L
    }
}

/**
 * Unknown values are formatted with their number, for example 5 gives "SCROLL_STATE_5".
 */
fun Int.scrollStateToString(): String {
    return when (this) {
        SCROLL_STATE_IDLE -> "SCROLL_STATE_IDLE"
        SCROLL_STATE_DRAGGING -> "SCROLL_STATE_DRAGGING"
        SCROLL_STATE_SETTLING -> "SCROLL_STATE_SETTLING"
        else -> "SCROLL_STATE_$this"
    }
}
