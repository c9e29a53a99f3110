/*
 * Builds one Spannable from SpanMeta segments, appending each segment's text and covering its
 * range with a CustomStyleSpan and, when onClick is set, a ClickableSpan.
 */
package com.daltanor.bianca.common.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

fun joinAsSpannableString(vararg substrings: SpanMeta): Spannable {
    return SpannableStringBuilder().apply {
        substrings.forEach {
            val start = this.length
            append(it.text)
            val end = this.length
            // An empty text adds nothing, so it gets no span. For example, "a", "" and "bc"
            // produce spans over the ranges 0 to 1 and 1 to 3.
            if (end == start) return@forEach
            // Set click action
            it.onClick?.let { clickAction ->
                this.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickAction()
                    }

                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            it.run {
                val customStyleSpan = CustomStyleSpan(this)
                setSpan(customStyleSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
