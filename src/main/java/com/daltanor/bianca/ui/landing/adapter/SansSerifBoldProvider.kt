package com.daltanor.bianca.ui.landing.adapter

import android.graphics.Typeface

/** Object creating the [Typeface] of a Sans-Serif Bold font. */
private object SansSerifBoldProvider : () -> Typeface {
    /**
     * Calls Typeface.create on every invocation; this object caches nothing.
     */
    override fun invoke(): Typeface = Typeface.create("sans-serif-bold", Typeface.BOLD)
}
