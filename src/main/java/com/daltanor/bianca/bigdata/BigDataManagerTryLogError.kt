/*
 * Shared callback that logs an error's message as a warning.
 */
package com.daltanor.bianca.bigdata

import timber.log.Timber

internal val tryLogErrorHandler = { error: Throwable ->
    Timber.w(error.message)
}
