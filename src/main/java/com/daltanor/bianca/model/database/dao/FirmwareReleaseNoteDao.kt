/*
 * Room data access for firmware release notes, keyed in every query by controller pid, vid and
 * build type.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote

@Dao
interface FirmwareReleaseNoteDao {
  @Query("SELECT * FROM firmware_release_note WHERE pid = :pid AND vid = :vid AND build_type = :buildType")
  suspend fun getAll(pid: Int, vid: Int, buildType: String): List<FirmwareReleaseNote>

  /**
   * IGNORE leaves a note whose key is already stored unchanged, so changed notes have to go
   * through updateAll.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE) suspend fun insertAll(vararg releaseNote: FirmwareReleaseNote)

  @Update
  suspend fun updateAll(vararg releaseNote: FirmwareReleaseNote)

  /**
   * Removes every note for one controller and build type.
   */
  @Query("DELETE FROM firmware_release_note WHERE pid = :pid AND vid = :vid AND build_type = :buildType")
  suspend fun deleteByControllerAndType(pid: Int, vid: Int, buildType: String)
}
