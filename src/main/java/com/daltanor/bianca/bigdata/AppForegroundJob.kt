/*
 * Restarts the session when the app was backgrounded for over 30 seconds, then processes the event
 * queue either way.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.util.now
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

internal class AppForegroundJob(private val backgroundAt: Ref.LongRef, private val manager: BigDataManager) {
    suspend fun run() {

        val durationInBackground = now() - backgroundAt.element
        // The check is strictly greater, so exactly 30000 ms keeps the session.
        if (durationInBackground > 30.seconds.inWholeMilliseconds) {
            manager.restartSession("app_foreground")
        }

        manager.processQueue("app_foreground")
    }
}
