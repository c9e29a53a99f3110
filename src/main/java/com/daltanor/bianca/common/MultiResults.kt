/*
 * Common view over several results: the first error and whether any holds data.
 */
package com.daltanor.bianca.common

interface MultiResults {
    val firstError: Throwable?
    val hasData: Boolean
}
