/*
 * Stores a view's focus progress, and the time it was last written, in view tags so that later
 * updates can compare against them.
 */
package com.daltanor.bianca.common.ui.focusable

import android.view.View
import com.daltanor.bianca.R

fun View.saveLastFocusProgressAt(value: Long = System.currentTimeMillis()) {
    setTag(R.id.last_focus_progress_at, value)
}

fun View.loadLastFocusProgressAt(): Long? {
    return getTag(R.id.last_focus_progress_at) as? Long
}

fun View.saveFocusProgress(value: Float?) {
    // Every save also stamps the current time, which the 16 ms throttle reads.
    saveLastFocusProgressAt()
    setTag(R.id.focus_progress, value)
}

fun View.loadFocusProgress(): Float? {
    return getTag(R.id.focus_progress) as? Float
}
