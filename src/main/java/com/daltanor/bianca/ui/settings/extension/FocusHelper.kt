/*
 * Stops D-pad focus from leaving the top or bottom view of a scroll view when the content cannot
 * scroll further that way. Pointing a view's next-focus id at the view itself keeps focus on it,
 * while NO_ID hands the choice back to the framework. setupTopBottomViews sets this once for the
 * current layout and then updates it on every scroll change.
 */
package com.daltanor.bianca.ui.settings.extension

import android.view.View
import android.widget.ScrollView

fun View.disableDownKey(disable: Boolean) {
    nextFocusDownId = if (disable) id else View.NO_ID
}

fun View.disableUpKey(disable: Boolean) {
    nextFocusUpId = if (disable) id else View.NO_ID
}

fun ScrollView.setupTopBottomViews(topView: View, bottomView: View) {
    // The content fits without scrolling, so both edges are locked.
    if (!canScrollVertically(-1) && !canScrollVertically(1)) {
        topView.disableUpKey(true)
        bottomView.disableDownKey(true)
    } else {
        if (canScrollVertically(-1)) {
            topView.disableUpKey(false)
        } else {
            topView.disableUpKey(true)
        }
        if (canScrollVertically(1)) {
            bottomView.disableDownKey(false)
        } else {
            bottomView.disableDownKey(true)
        }
    }

    this.setOnScrollChangeListener { v, _, _, _, _ ->
        when {
            !v.canScrollVertically(-1) -> {
                topView.disableUpKey(true)
            }
            !v.canScrollVertically(1) -> {
                bottomView.disableDownKey(true)
            }
            else -> {
                topView.disableUpKey(false)
                bottomView.disableDownKey(false)
            }
        }
    }
}
