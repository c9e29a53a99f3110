package com.daltanor.bianca.common.ui.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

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
            coroutineScope {
                // The job has its own scope, so coroutineScope returns without waiting out the
                // delay, and showLoading(true) runs on an IO thread.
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
        // Cancelling first stops a pending show from firing after the hide. The hide runs even
        // when task throws.
        jobShowLoading?.cancel()
        mutex.withLock {
            showLoading(false)
        }
    }
}
