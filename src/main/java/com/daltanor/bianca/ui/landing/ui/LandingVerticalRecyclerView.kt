package com.daltanor.bianca.ui.landing.ui

import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING

/**
 * Unknown states fall back to the prefix plus the raw number, e.g. 5 gives "SCROLL_STATE_5".
 */
fun Int.scrollStateToString(): String {
    return when (this) {
        SCROLL_STATE_IDLE -> "SCROLL_STATE_IDLE"
        SCROLL_STATE_DRAGGING -> "SCROLL_STATE_DRAGGING"
        SCROLL_STATE_SETTLING -> "SCROLL_STATE_SETTLING"
        else -> "SCROLL_STATE_$this"
    }
}
