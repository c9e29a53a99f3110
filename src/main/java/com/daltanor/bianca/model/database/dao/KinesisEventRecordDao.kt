/*
 * Room queue of analytics event records awaiting sending. getEventRecords picks a bounded, ordered
 * batch for a set of users and skips records that have already been tried too often. After a send,
 * records are updated or deleted by event id.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltanor.bianca.model.database.entities.KinesisEventRecord

@Dao
interface KinesisEventRecordDao {
  @Query("SELECT * FROM kinesis_event_record")
  suspend fun getAll(): List<KinesisEventRecord>

  /**
   * Returns null when no record has this eventId.
   */
  @Query("SELECT * FROM kinesis_event_record WHERE eventId = :eventId")
  suspend fun getByEventId(eventId: String): KinesisEventRecord?

  @Query(
    "SELECT * FROM kinesis_event_record WHERE razer_uuid IN (:razerUuids) AND send_attempt_count <= :maxSendAttempt ORDER BY recordSeq limit :maxCount"
  )
  /**
   * Returns at most maxCount records (default 20) for the given users that were sent at most
   * maxSendAttempt times, ordered by ascending recordSeq.
   */
  suspend fun getEventRecords(razerUuids: Set<String>, maxCount: Int = 20, maxSendAttempt: Int = 2): List<KinesisEventRecord>

  /**
   * IGNORE keeps a record whose key is already stored unchanged, so inserting it again does not
   * overwrite its send_attempt_count.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertAll(eventRecords: List<KinesisEventRecord>)

  @Update suspend fun update(eventRecord: KinesisEventRecord)

  /**
   * Updates rows matched by primary key; records not in the table are skipped.
   */
  @Update suspend fun updateAll(eventRecords: List<KinesisEventRecord>)

  @Delete suspend fun delete(eventRecord: KinesisEventRecord)

  /**
   * Bulk removal, e.g. of the events in a batch; an empty collection deletes nothing.
   */
  @Query("DELETE FROM kinesis_event_record WHERE eventId IN (:eventIds)")
  suspend fun deleteAllByEventIds(eventIds: Collection<String>)

  /**
   * Removes the record or records with one eventId.
   */
  @Query("DELETE FROM kinesis_event_record WHERE eventId = :eventId")
  suspend fun deleteAllByEventId(eventId: String)

  @Query("DELETE FROM kinesis_event_record")
  suspend fun deleteAll()
}
