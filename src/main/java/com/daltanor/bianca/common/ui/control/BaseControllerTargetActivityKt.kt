/*
 * Activity and Context helpers: a nested view lookup by a chain of ids, access to the power
 * manager, and a wake lock release that wraps any thrown exception in a Result.
 */
package com.daltanor.bianca.common.ui.control

import android.app.Activity
import android.content.Context
import android.os.PowerManager
import android.view.View

/**
 * Treats the ids as a path: the first id is looked up in the activity, and each later id inside
 * the view found for the one before it. For example, ids (a, b) finds a in the activity, then b
 * inside a. It returns null if any step finds nothing or if no ids are given.
 */
fun Activity.findViewByIds(
    vararg ids: Int,
): View? {
    var result: View? = null
    var remainingViewIds = ids.toList()
    while (true) {
        if (remainingViewIds.isEmpty()) {
            break
        }
        val firstViewId = remainingViewIds.first()
        remainingViewIds = remainingViewIds.drop(1)
        val v = if (result != null) {
            result.findViewById<View>(firstViewId)
        } else {
            this.findViewById<View>(firstViewId)
        }
        if (v == null) {
            result = null
            break
        } else if (remainingViewIds.isEmpty()) {
            result = v
            break
        }
        result = v
    }
    return result
}

fun Context.powerManager(): PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

/**
 * Releases the lock only if it is held, and runCatching turns any exception from release into a
 * failed Result instead of throwing it.
 */
fun PowerManager.WakeLock.releaseSafely(): Result<Unit> = runCatching {
    if (isHeld) release()
}

// Keeps the screen on (dimmed) until the timeout elapses or the lock is released.
fun Context.acquireScreenOn(
    tag: String,
    timeout: Long = 60_000L,
): PowerManager.WakeLock = powerManager().newWakeLock(
    PowerManager.SCREEN_DIM_WAKE_LOCK,
    "${this::class.java.name}:$tag",
).apply { acquire(timeout) }
