/*
 * Callback that logs a warning when claiming an event fails, naming the event's action and the
 * error message.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisEvent
import timber.log.Timber

private class ClaimErrorLogger(private val event: KinesisEvent) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w("processQueue: claimEvent ${event.action}, error=${error.message}")
    }
}
