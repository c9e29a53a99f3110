/*
 * Runs a countdown in the owner's lifecycleScope, so it stops when the lifecycle ends. Each pass
 * reports the remaining time and then waits one interval or whatever remains. Cancellation reports
 * the elapsed time instead of completion.
 */
package com.daltanor.bianca.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun LifecycleOwner.countdownTimer(
    totalTimeMs: Long,
    intervalMs: Long = 1000,
    onTick: (remaining: Long) -> Unit = {},
    onCancelled: (timeElapsed: Long) -> Unit = {},
    onComplete: (Long) -> Unit
): Job {
    return lifecycleScope.launch {
        var timeRemaining = totalTimeMs
        try {
            while (timeRemaining > 0 && this.isActive) {
                onTick(timeRemaining)
                // Shortens the last wait. For example, 2500 ms with 1000 ms intervals waits 1000,
                // then 1000, then 500.
                val timeSpan = minOf(intervalMs, timeRemaining)
                delay(timeSpan)
                timeRemaining -= timeSpan
            }
            // Receives 0 after a full countdown. If totalTimeMs was 0 or less, the loop never runs
            // and this receives totalTimeMs itself.
            onComplete(timeRemaining)
        } catch (e: CancellationException) {
            onCancelled(totalTimeMs - timeRemaining)
        }
    }
}
