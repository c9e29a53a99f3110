/*
 * Renders the debug summary as one styled text on tvDebugSummary, built from the sections that
 * loadDebugSummary returns. Each section becomes a bold 11dp title span followed by four small
 * spans per property: key, " = ", value and a separator. A section with three properties therefore
 * gives thirteen spans. The separator is a newline when the property's newLine flag is set and ",
 * " otherwise, and the last property of a section keeps its separator too.
 */
package com.daltanor.bianca.ui.settings.dev

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.ui.SpanMeta
import com.daltanor.bianca.common.ui.joinAsSpannableString
import kotlin.math.roundToInt

//Debug-Summary
suspend fun DeveloperOptionsActivity.awaitUrlsPreviews() {
    updateUrlsPreviews()
}
suspend fun DeveloperOptionsActivity.loadDebugSummary(): List<SummarySection> {
    return getDebugSummary()

}

fun DeveloperOptionsActivity.applyDebugSummary(sections: List<SummarySection>, smallTextSizePx: Int) {
    // The spans are flattened in order and spread as varargs, so the sections appear in the order
    // of the list and each property keeps its position within its section.
    binding.tvDebugSummary.text = joinAsSpannableString(*sections.mapIndexed { i, section ->
        // Each property renders as "key = value" followed by a newline or a comma separator
        val props = section.list.map { prop ->
            listOf(
                SpanMeta(
                    text = prop.key, color = Color.parseColor("#AAAAAA"), textSizePx = smallTextSizePx
                ),
                SpanMeta(
                    text = " = ", color = Color.parseColor("#CCCCCC"), textSizePx = smallTextSizePx
                ),
                SpanMeta(
                    text = prop.value.toString(), color = prop.color, textSizePx = smallTextSizePx
                ),
                SpanMeta(
                    text = if (prop.newLine) "\n" else ", ", color = Color.GRAY, textSizePx = smallTextSizePx
                ),
            )
        }.flatten()
        // Only the first title has no leading blank line, so the text does not start with empty
        // lines. Every later title is preceded by "\n\n".
        listOf(
            SpanMeta(
                text = (if (i == 0) "" else "\n\n") + "${section.title}\n",
                color = section.color,
                textSizePx = 11f.dpToPx().roundToInt(),
                typeFace = ResourcesCompat.getFont(this@applyDebugSummary, R.font.roboto_bold)
            )
        ).plus(props)
    }.flatten().toTypedArray())
}
