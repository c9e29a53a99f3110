/*
 * Entry point for queuing analytics events. BigDataManager returns true when sending started and
 * false when the event was stored.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData

interface IBigDataManager {
    companion object {
        const val EMPTY_RAZER_UUID = "RZR_0000000000000000000000000000"
    }

    suspend fun queueToSend(data: KinesisAnalyticsData): Result<Boolean>
}
