/*
 * Base horizontal layout manager that turns child scroll offsets into focus progress values
 * between 0 and 1 and forwards them to focusProgressListener. Subclasses supply the progress
 * formula, the snapped position and the scroll direction. Per-child updates come through
 * setFocusProgress with the child's offset, while setChildrenFocusProgress switches the whole row
 * on or off. Both paths save the value in the child's view tags before notifying the listener, and
 * the throttle in setFocusProgress reads those tags back.
 */
package com.daltanor.bianca.common.ui.focusable

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import kotlin.math.abs

abstract class HorizontalFocusLayoutManager : RecyclerView.LayoutManager(),
    RecyclerView.SmoothScroller.ScrollVectorProvider {
    abstract override fun computeScrollVectorForPosition(targetPosition: Int): PointF?
    abstract fun computeFocusProgress(position: Int, recycler: Recycler, x: Int): Float
    abstract val snapViewPosition: Int
    var focusProgressListener: FocusProgressListener? = null

    // No-op logging hook
    fun log(line: String) {
    }

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        // Returning false leaves RecyclerView's default handling of a newly focused child in
        // place.
        return false
    }

    /**
     * Whether the row as a whole has focus; subclasses read it when computing progress, and it is
     * changed only through setChildrenFocusProgress.
     */
    var focused: Boolean = false
    fun setChildrenFocusProgress(isFocus: Boolean) {
        // A call with an unchanged state returns early, so listeners are not notified again.
        if (focused == isFocus) {
            return
        }
        focused = isFocus
        for (i in 0 until itemCount) {
            val child = getChildAt(i)
            if (child != null) {
                val position = getPosition(child)
                // When focused, only the snapped child gets 1 and every other child gets 0; when
                // unfocused, every child gets 0.
                val focusProgress = if (focused && position == snapViewPosition) 1f else 0f
                child.saveFocusProgress(focusProgress)
                focusProgressListener?.setFocusProgress(position, child, focusProgress)
            }
        }
    }

    fun setFocusProgress(position: Int, recycler: Recycler, child: View, x: Int) {
        val progress = computeFocusProgress(position, recycler, x)
        val lastProgress = child.loadFocusProgress()
        val lastTimeAt = child.loadLastFocusProgressAt()

        // With no stored progress, the difference counts as infinite, so the first update always
        // passes the change test.
        val progressDiff = if (lastProgress == null) Float.MAX_VALUE else abs(progress - lastProgress)
        val timeDiff = lastTimeAt == null || System.currentTimeMillis() - lastTimeAt > 16

        // Throttle updates unless the progress has reached either end
        if ((timeDiff && progressDiff >= 0.01) || progress >= 0.9 || progress <= 0.1) {
            child.saveFocusProgress(progress)
            focusProgressListener?.setFocusProgress(position, child, progress)
        }
    }
}
