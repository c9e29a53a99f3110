/*
 * Formats a pair's value as display text and flags matches against a set of highlights.
 */
package com.daltanor.bianca.ui.settings.dev

import kotlin.jvm.internal.Ref

/**
 * A null value shows as "null", and apply returns that text; the flag is only ever set and never
 * cleared, so "Error" with highlight "err" sets it.
 */
internal inline fun lineFormatter(highlights: Set<String>, resultFound: Ref.BooleanRef) = { pair: Pair<String, Any?> ->
    (pair.second?.toString() ?: "null").apply {
        highlights.forEach { highlight ->
            resultFound.element = this.contains(highlight, ignoreCase = true) || resultFound.element
        }
    }
}
