/*
 * Restyles text with a typeface, an optional color and size, and an underline that appears only
 * when a click handler exists. The same paint changes are applied for both measuring and drawing,
 * so measured widths match what is drawn. It can also pin every line's ascent or descent to the
 * values seen on the first line it measures, caching them in its own fields.
 */
package com.daltanor.bianca.common.ui

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan

class CustomStyleSpan(private val meta: SpanMeta) : MetricAffectingSpan(), LineHeightSpan {


    private var firstLineDescent: Int? = null
    private var firstLineAscent: Int? = null

    private fun updatePaint(paint: TextPaint) {
        paint.typeface = meta.typeFace
        meta.color?.let {
            paint.color = it
        }
        meta.textSizePx?.let {
            paint.textSize = it.toFloat()
        }
        paint.isUnderlineText = meta.isUnderlineText && meta.onClick != null
        paint.flags = paint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        // The first call records the ascent and later calls overwrite each line's ascent with it.
        // The cache lives as long as the span, so reusing one instance carries the first text's
        // value into other text.
        if (meta.isUseFirstLineAscend) {
            firstLineAscent?.let {
                fm?.ascent = it
            } ?: let {
                firstLineAscent = fm?.ascent
            }
        }
        if (meta.isUseFirstLineDescent) {
            firstLineDescent?.let {
                fm?.descent = it
            } ?: let {
                firstLineDescent = fm?.descent
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        updatePaint(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        updatePaint(paint)
    }
}
