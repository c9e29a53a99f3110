package com.daltanor.bianca.model.analytics

import com.daltanor.bianca.util.camelToSnakeCase

/**
 * Spaces are removed before the snake-case conversion, so they never reach it.
 */
fun String.condense(): String {
    return this.replace(" ", "").camelToSnakeCase()
}
