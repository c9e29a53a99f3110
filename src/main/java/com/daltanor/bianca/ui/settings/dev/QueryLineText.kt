/*
 * Maps a key-value pair to its key, dropping the value.
 */
package com.daltanor.bianca.ui.settings.dev

internal inline val queryLineText
    get() = { pair: Pair<String, Any?> -> pair.first }
