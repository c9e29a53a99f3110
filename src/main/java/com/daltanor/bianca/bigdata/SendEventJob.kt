/*
 * Sends one event for a given session. On any failure the event is saved for later, and the time
 * elapsed since the given timestamp is logged in every case.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisEvent
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.util.now
import timber.log.Timber

private class SendEventJob(
    private val manager: BigDataManager,
    private val currentSession: BigDataSession,
    private val event: KinesisEvent,
    private val timestamp: Long
) {
    suspend fun run() {
        try {
            manager.sendKinesisEvent(currentSession, event)
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("queueToSend: success")
        } catch (error: Throwable) {
            Timber.w("queueToSend: error: ${error.message} but it will saved")
            manager.saveEventRecords(event)
        } finally {
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("queueToSend: (Took ${now() - timestamp}ms)")
        }
    }
}
