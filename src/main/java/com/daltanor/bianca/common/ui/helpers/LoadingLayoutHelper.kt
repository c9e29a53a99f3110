/*
 * Reference-counts a loading overlay with string tags: the overlay stays up while any tag is in
 * the set and fades out once the set is empty. The set changes immediately, but the view update
 * runs later in loadingLayoutScope, and each update cancels the previous fade. invokeWithLoading
 * wraps a suspending task so a loading callback is switched on, optionally after a delay, and
 * switched off in a finally block when the task ends or throws.
 */
package com.daltanor.bianca.common.ui.helpers

import android.animation.Animator
import android.view.View
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

interface LoadingLayoutHelper {
    var loadingLayoutAnimator: Animator?
    val loadingLayoutContainer: View
    val loadingViewTags: MutableSet<String>
    val loadingLayoutScope: CoroutineScope

    /**
     * Tags form a set, so a tag shown twice is still removed by a single hideLoading(tag).
     */
    fun showLoading(tag: String) {
        Timber.v("showLoading: tag=$tag")
        loadingViewTags.add(tag)
        loadingLayoutScope.launch {
            updateLoadingView()
        }
    }

    /**
     * A null tag clears every tag, which hides the overlay whatever other callers had registered.
     */
    fun hideLoading(tag: String? = null) {
        Timber.v("hideLoading: tag=$tag")
        if (tag != null) {
            loadingViewTags.remove(tag)
        } else {
            loadingViewTags.clear()
        }
        loadingLayoutScope.launch {
            updateLoadingView()
        }
    }

    /**
     * Also true when no tags remain but the container is still VISIBLE, for example before a
     * scheduled update has run.
     */
    fun isLoadingVisible() = loadingViewTags.isNotEmpty() || loadingLayoutContainer.visibility == View.VISIBLE

    private fun updateLoadingView() {
        loadingLayoutAnimator?.cancel()

        val isLoadingVisible = loadingViewTags.isNotEmpty()
        // Starting from alpha 0 makes a newly shown container fade in rather than appear at full
        // opacity. An already visible container keeps its current alpha.
        if (isLoadingVisible && loadingLayoutContainer.visibility != View.VISIBLE) loadingLayoutContainer.alpha = 0f

        val endVisibility: Int
        val animationDuration = 250L
        val alpha: Float
        if (isLoadingVisible) {
            loadingLayoutContainer.visible()
            endVisibility = View.VISIBLE
            alpha = 1f
        } else {
            endVisibility = View.GONE
            alpha = 0f
        }
        loadingLayoutAnimator =
            loadingLayoutContainer.fadeOnStart(fadeToValue = alpha, endVisibility = endVisibility).also {
                it.duration = animationDuration
                it.start()
            }
    }
}

suspend fun <T> invokeWithLoading(
    showLoading: (Boolean) -> Unit,
    delayMsBeforeShowLoading: Long,
    task: suspend () -> T
): T {
    var jobShowLoading: Job? = null
    // Keeps the delayed "show" and the final "hide" from interleaving
    val mutex = Mutex()

    return try {
        if (delayMsBeforeShowLoading > 0L) {
            // The show job is launched in its own IO scope rather than as a child, so
            // coroutineScope returns at once and the task starts without waiting for the delay.
            coroutineScope {
                jobShowLoading = CoroutineScope(Dispatchers.IO).launch {
                    delay(delayMsBeforeShowLoading)
                    if (isActive) {
                        mutex.withLock {
                            showLoading(true)
                        }
                    }
                }
            }
        } else {
            showLoading(true)
        }

        task()
    } finally {
        // Cancelling first stops a pending delayed show. Taking the lock next makes the hide run
        // after any show that is already in progress, not in the middle of it.
        jobShowLoading?.cancel()
        mutex.withLock {
            showLoading(false)
        }
    }
}
