/*
 * Resolves a hint's label, returning an empty string when the lookup throws.
 */
@file:JvmName("ButtonHintKt")

package com.daltanor.bianca.ui.landing.common

import android.content.Context

fun ButtonHint.getLabelText(context: Context): String {
    return try {
        context.getString(labelId)
    } catch (e: Throwable) {
        ""
    }
}
