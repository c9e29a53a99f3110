package com.daltanor.bianca.common.extension

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that drops clicks arriving within [intervalMs] of the last one handled,
 * so a double tap runs [action] once.
 */
fun View.onThrottledClick(intervalMs: Long = 500L, action: (View) -> Unit) {
    var lastClickMs = 0L
    setOnClickListener { view ->
        val nowMs = SystemClock.elapsedRealtime()
        if (lastClickMs == 0L || nowMs - lastClickMs >= intervalMs) {
            lastClickMs = nowMs
            action(view)
        }
    }
}
