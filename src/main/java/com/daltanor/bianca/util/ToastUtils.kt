/*
 * Shows toasts on the main thread, spaced at least one second apart, and cancels the previous
 * toast before each new one. showToast hops to the main looper, then derives a delay from the
 * shared lastShowAt and nextShowAt timestamps. It either shows the toast at once or posts it for
 * later.
 */
package com.daltanor.bianca.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.math.max

object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())

    private const val MIN_TOAST_INTERVAL_MS = 1000L // 1 seconds per toast

    private const val USE_ANDROID_TOAST_BEHAVIOR = false

    @Volatile
    private var lastToast: Toast? = null

    @Volatile
    private var lastShowAt = 0L

    @Volatile
    private var nextShowAt = 0L

    private fun makeAndShowToast(context: Context, msg: String, durationLength: Int) {
        this.lastShowAt = now()
        lastToast?.cancel()
        Toast.makeText(context, msg, durationLength).also {
            it.show()
            lastToast = it
        }
    }

    @Synchronized
    fun showToast(
        context: Context,
        msg: String,
        durationLength: Int,
        minShowDurationMs: Long = MIN_TOAST_INTERVAL_MS,
    ) {
        // First schedule this toast run on the main thread
        if (!isMainThread()) {
            // Posting at the front of the queue runs this ahead of other pending messages, and the
            // rerun re-enters this method on the main thread.
            handler.postAtFrontOfQueue { showToast(context, msg, durationLength, minShowDurationMs) }
            return
        }

        // Now that this event is running on the main thread
        val resolvedMinShowDuration =
            max(MIN_TOAST_INTERVAL_MS, minShowDurationMs)

        // Scheduling logic
        val delay = if (nextShowAt > now()) {
            // A toast is already queued, so this one waits for it plus a full interval: nextShowAt
            // 400ms ahead with a 1000ms interval gives 1400ms.
            nextShowAt - now() + resolvedMinShowDuration
        } else if (now() - lastShowAt < resolvedMinShowDuration) {
            resolvedMinShowDuration - (now() - lastShowAt)
        } else {
            0L
        }
        // Records the planned show time so that later calls queue behind this toast.
        nextShowAt = now() + max(0L, delay)

        // Now show the toast
        if (delay <= 10L) {
            makeAndShowToast(context, msg, durationLength)
        } else {
            handler.postDelayed({ makeAndShowToast(context, msg, durationLength) }, delay)
        }
    }
}
