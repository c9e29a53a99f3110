/*
 * An indeterminate ProgressBar under the app's name, styled by the platform's default progress bar
 * attribute unless a caller gives another.
 */
package com.jalveza.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The app's indeterminate progress indicator.
 */
class RazerDottedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
