/*
 * Room data access for saved computers in computer_details. It offers one-shot suspend reads and
 * Flow reads that emit again whenever the table changes.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlinx.coroutines.flow.Flow

@Dao
interface ComputerDetailsDao {
  @Query("SELECT * FROM computer_details")
  suspend fun getAll(): List<ComputerDetails>

  @Query("SELECT * FROM computer_details")
  fun getAllFlow(): Flow<List<ComputerDetails>>

  /**
   * Only rows that have both a stored certificate PEM and a hostname; the Flow variant below uses
   * the same filter.
   */
  @Query(
    "SELECT * FROM computer_details WHERE certificate_pem IS NOT NULL AND hostname IS NOT NULL"
  )
  suspend fun getAllWithCrt(): List<ComputerDetails>

  @Query(
    "SELECT * FROM computer_details WHERE certificate_pem IS NOT NULL AND hostname IS NOT NULL"
  )
  fun getAllWithCrtFlow(): Flow<List<ComputerDetails>>

  /**
   * LIMIT 1 gives at most one row; returns null when no row has that uuid.
   */
  @Query("SELECT * FROM computer_details WHERE uuid = :uuid LIMIT 1")
  suspend fun getByUuid(uuid: String): ComputerDetails?

  @Insert suspend fun insertAll(vararg computerDetails: ComputerDetails)

  @Delete suspend fun delete(computerDetails: ComputerDetails)

  @Update suspend fun update(computerDetails: ComputerDetails)

  /**
   * Deletes every other row with the same machineIdentifier and keeps the row with the given uuid;
   * returns the deleted count, e.g. 0 when there was no duplicate.
   */
  @Query("DELETE FROM computer_details WHERE uuid != :computerDetailsUuid AND machineIdentifier = :machineIdentifier")
  suspend fun deletePossibleDuplicate(computerDetailsUuid: String, machineIdentifier: String):Int
}
