package com.daltanor.bianca.ui.landing.adapter

import android.graphics.Typeface

/** Object creating the [Typeface] of a Sans-Serif Regular font. */
private object SansSerifRegularProvider : () -> Typeface {
    /**
     * NORMAL style; like the bold variant, a new Typeface is created per invocation.
     */
    override fun invoke(): Typeface = Typeface.create("sans-serif-regular", Typeface.NORMAL)
}
