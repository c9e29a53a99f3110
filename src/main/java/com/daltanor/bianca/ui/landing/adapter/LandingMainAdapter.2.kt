package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView

private fun TextView.setTextWithEllipsis(text: String?, maxLength: Int = 50) {
    this.text = if (text != null && text.length > maxLength) {
        // Keeps maxLength - 1 characters plus the ellipsis, so 60 characters become exactly 50.
        text.substring(0, maxLength - 1) + "\u2026"
    } else {
        text ?: ""
    }
}
