/*
 * Keeps the markup it was given as its text while displaying that markup as spanned HTML. setText
 * stores the raw string and passes the rendered result to the base view. getText returns the
 * stored markup rather than the spans, so reading the text and setting it again renders from the
 * source markup each time.
 */
package com.daltanor.bianca.common.html

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.toHtmlSpanned
import kotlin.math.roundToInt

class HtmlTextView : AppCompatTextView {
    private lateinit var rawText: CharSequence

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context) : super(context, null) {
        init()
    }


    private fun init() {
        // Passing the text from the constructor's attributes back through setText renders it as
        // HTML.
        rawText = text
        text = rawText
    }

    override fun getText(): CharSequence {
        return rawText
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null value is stored as an empty string, so getText never returns null.
        rawText = text ?: ""
        super.setText(rawText.toString().toHtmlSpanned(dimenResToPx(R.dimen._10dp).roundToInt(), true), type)
    }

}
