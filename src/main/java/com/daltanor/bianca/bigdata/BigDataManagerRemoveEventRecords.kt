/*
 * Deletes stored event records by eventId under the shared DAO mutex. An empty collection returns
 * at once without taking the lock, and DAO errors reach the caller.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisEvent
import com.daltanor.bianca.common.BiancaDebugTree
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal suspend fun BigDataManager.removeEventRecords(events: Collection<KinesisEvent>) {
    if (events.isEmpty()) {
        return
    }
    kinesisEventRecordDaoMutex.withLock {
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
            .v("removeEventRecords: ${events.size} records (${events.joinToString { it.eventId }})")
        kinesisEventRecordDao.deleteAllByEventIds(events.map(KinesisEvent::eventId))
    }
}
