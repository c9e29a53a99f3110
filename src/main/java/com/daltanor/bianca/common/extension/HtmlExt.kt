package com.daltanor.bianca.common.extension

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import com.daltanor.bianca.common.html.FontExtTag
import com.daltanor.bianca.common.html.ImageGetter

/**
 * Parses this HTML into styled text. [bulletGapPx] sets the gap after list bullets; with
 * [withCustomTags] images are loaded through [ImageGetter] and the custom font tag is honoured.
 * Trailing blank lines that paragraphs leave are removed.
 */
fun String.toHtmlSpanned(bulletGapPx: Int? = null, withCustomTags: Boolean = false): Spanned {
    val spanned = Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_COMPACT,
        if (withCustomTags) ImageGetter() else null,
        if (withCustomTags) FontExtTag() else null,
    )
    val builder = SpannableStringBuilder(spanned)
    if (bulletGapPx != null) {
        builder.getSpans(0, builder.length, BulletSpan::class.java).forEach { span ->
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            builder.removeSpan(span)
            builder.setSpan(BulletSpan(bulletGapPx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    while (builder.isNotEmpty() && builder.last().isWhitespace()) builder.delete(builder.length - 1, builder.length)
    return builder
}
