/*
 * Scrolls the ScrollView so the dropdown TextInputLayout's top lands at the scroll view's top
 * margin. This happens 500 ms after the target view gains focus, or at once when the touch
 * interceptor is touched. Only one scroll job is held at a time: every start and every focus
 * change cancels the pending one. The focus path checks focus again after the delay, so focus lost
 * while waiting skips the scroll.
 */
package com.daltanor.bianca.util

import android.view.ViewGroup
import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import com.daltanor.bianca.common.extension.getRectOnScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class M2DropdownHelper(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val scrollView: ScrollView,
    private val targetView: View,
    private val tilDropdownMenu: TextInputLayout,
    private val touchInterceptor: View
) {

    private var scrollOnFocusJob: Job? = null

    init {
        targetView.setOnFocusChangeListener { v, hasFocus: Boolean ->
            cancelScrollToRow()
            if (hasFocus) {
                startScrollToRow(confirmation = { v.hasFocus() })
            }
        }

        touchInterceptor.setOnTouchListener { _, _ ->
            scrollToRow()
            // Always pass to child view.
            return@setOnTouchListener false
        }
    }

    fun cancelScrollToRow() {
        scrollOnFocusJob?.cancel()
    }

    // Only ScrollView scroll.
    fun scrollToRow() {
        startScrollToRow(delay = 0L, confirmation = { true })
    }

    fun startScrollToRow(delay: Long = 500L, confirmation: (() -> Boolean)) {
        cancelScrollToRow()
        scrollOnFocusJob = lifecycleScope.launch {
            if (delay > 0) {
                delay(delay)
            }

            val rectOnScreen = tilDropdownMenu.getRectOnScreen().top
            val margin = (scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // The offset is measured when the job runs, not when it starts. For example, a menu
            // top at 700 px on screen with a top margin of 100 gives dy 600, moving the content up
            // by 600.
            val dy = rectOnScreen - margin

            if (confirmation.invoke()) {
                scrollView.scrollBy(0, dy)
            }
        }
    }
}
