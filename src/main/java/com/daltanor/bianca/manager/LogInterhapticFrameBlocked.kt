/*
 * Logs at verbose level how many milliseconds interhaptic frames stayed blocked.
 */
package com.daltanor.bianca.manager

import timber.log.Timber

internal fun logInterhapticFrameBlocked(
    blockedMs: Long
) = Timber.v("isInterhapticFrameBlocked: blocked for ${blockedMs}ms (value=true)")
