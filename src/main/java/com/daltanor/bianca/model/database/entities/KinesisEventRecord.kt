/*
 * Stores a KinesisEvent as a flat row. The event's id, UUID and timestamp are copied into their
 * own columns, and the whole event is kept as JSON in eventJson. The companion names the columns.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.bigdata.model.KinesisEvent
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.toJsonString

data class KinesisEventRecord(
    val eventId: String,
    val razerUuid: String,
    val timestamp: Long,
    val sendAttemptCount: Int,
    val eventJson: String,
) {

    /**
     * Starts the send-attempt count at zero unless told otherwise. requireNotNull throws
     * IllegalArgumentException if serialization returns null.
     */
    constructor(
        event: KinesisEvent,
        sendAttemptCount: Int = 0
    ) : this(
        eventId = event.eventId,
        razerUuid = event.razerUuid,
        timestamp = event.timestamp,
        sendAttemptCount = sendAttemptCount,
        eventJson = requireNotNull(event.toJsonString()) {
            "Failed to convert event to JSON"
        }
    )

    /**
     * Parses eventJson again on every read, so each access returns a fresh object.
     */
    val kinesisEvent: KinesisEvent
        get() = defaultJson.fromJson(eventJson, KinesisEvent::class.java)

    companion object {
        const val COL_EVENT_ID = "event_id"
        const val COL_RAZER_UUID = "razer_uuid"
        const val COL_TIMESTAMP = "timestamp"
        const val COL_SEND_ATTEMPT_COUNT = "send_attempt_count"
        const val COL_EVENT_JSON = "event_json"
    }
}
