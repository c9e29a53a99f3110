/*
 * Room data access for apps listed per computer in pc_app, grouped by computer_uuid, with one-shot
 * and Flow reads.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltanor.bianca.model.database.entities.PcApp
import kotlinx.coroutines.flow.Flow

@Dao
interface PcAppDao {
  @Query("SELECT * FROM pc_app")
  suspend fun getAll(): List<PcApp>

  @Query("SELECT * FROM pc_app")
  fun getAllFlow(): Flow<List<PcApp>>

  /**
   * Sorted by position. A null uuid never matches, because SQL = NULL is not true, so it returns
   * an empty list.
   */
  @Query("SELECT * FROM pc_app WHERE computer_uuid = :uuid ORDER BY position")
  suspend fun getAllByPCUuid(uuid: String?): List<PcApp>

  @Query("SELECT * FROM pc_app WHERE app_id = :appId")
  suspend fun getByAppId(appId: Int): PcApp?

  @Query("SELECT COUNT(computer_uuid) FROM pc_app WHERE computer_uuid = :uuid")
  suspend fun getCount(uuid: String): Int

  /**
   * REPLACE overwrites apps whose primary key is already stored.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertAll(pcAppList: List<PcApp>)

  /**
   * Clears one computer's app list, e.g. before inserting a fresh one.
   */
  @Query("DELETE FROM pc_app WHERE computer_uuid = :uuid") suspend fun deleteAllByPCUuid(uuid: String)

  @Delete suspend fun delete(pcApp: PcApp)

  @Update suspend fun update(pcApp: PcApp)

  @Query("DELETE FROM pc_app") suspend fun deleteAll()
}
