/*
 * Holds the text, optional styling and optional click action for one segment that
 * joinAsSpannableString appends.
 */
package com.daltanor.bianca.common.ui

import android.graphics.Typeface

class SpanMeta(
    val text: String,
    val color: Int? = null,
    val typeFace: Typeface? = null,
    val isUnderlineText: Boolean = false,
    val textSizePx: Int? = null,

    val isUseFirstLineAscend: Boolean = false,
    val isUseFirstLineDescent: Boolean = false,
    val onClick: (() -> Unit)? = null,
)
