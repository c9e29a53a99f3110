package com.daltanor.bianca.m3.settings

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores clicks coming within [intervalMs] of the last one it passed
 * on, so a double tap or a repeated controller key opens a page or starts an action only once.
 */
fun View.setOnThrottledClickListener(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt == 0L || now - lastClickAt >= intervalMs) {
            lastClickAt = now
            onClick(view)
        }
    }
}
