/*
 * Exposes the ComputerDetails table as a content source keyed by uuid, sending its data operations
 * to ComputerDetailsDao. Most source-specific calls run inside tableLock, so they never interleave
 * with one another. The Context-taking overrides other than insertOrReplace, plus delete and
 * getAllWithCrtFlow, call the dao directly. deletePossibleDuplicate(ComputerDetails) checks its
 * input and then hands off to the locking overload.
 */
package com.daltanor.bianca.provider.sources

import android.content.Context
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.provider.DaoContentSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * DaoContentSource implementation for ComputerDetails.
 *
 * The source-specific reads and writes are serialized via [tableLock];
 * the generic content source operations go straight to the dao.
 */
class NexusComputerDetailsSource(
  val dao: ComputerDetailsDao,
) : DaoContentSource<ComputerDetails, ComputerDetails.Companion>(
  "uuid"
) {
  override fun getPath(): String = "ComputerDetails"

  override fun getModelHelper(): ComputerDetails.Companion = ComputerDetails

  /**
   * Kotlin's Mutex is not reentrant, so a method already holding it must not call another locking
   * method here, or it suspends forever.
   */
  private val tableLock = Mutex()

  /**
   * Unlike the no-argument getAll below, this override reads without taking tableLock.
   */
  override suspend fun getAll(context: Context): List<ComputerDetails> = dao.getAll()

  suspend fun getAll(): List<ComputerDetails> = tableLock.withLock { dao.getAll() }

  suspend fun delete(computerDetails: ComputerDetails) {
    dao.delete(computerDetails)
  }

  /**
   * Looks the row up by uuid first and returns false when nothing matches, otherwise deletes it
   * and returns true; neither step holds tableLock.
   */
  override suspend fun deleteByKey(context: Context, key: String) = when (val computerDetails = dao.getByUuid(key)) {
    null -> false
    else -> {
      dao.delete(computerDetails)
      true
    }
  }

  suspend fun deletePossibleDuplicate(computerUuid: String, machineIdentifier: String): Int =
    tableLock.withLock { dao.deletePossibleDuplicate(computerUuid, machineIdentifier) }

  /**
   * A null machineIdentifier makes a failed Result holding an IllegalArgumentException; otherwise
   * it yields the deleted-row count. It takes no lock itself, so the inner locking call can
   * acquire it.
   */
  suspend fun deletePossibleDuplicate(computerDetails: ComputerDetails): Result<Int> = runCatching {
    val machineIdentifier = requireNotNull(computerDetails.machineIdentifier) { "machineIdentifier must not be null" }
    deletePossibleDuplicate(computerDetails.uuid, machineIdentifier)
  }

  /**
   * The lock covers only obtaining the Flow; collecting it happens later, outside the lock.
   */
  suspend fun getAllFlow(): Flow<List<ComputerDetails>> = tableLock.withLock { dao.getAllFlow() }

  suspend fun getAllWithCrt(): List<ComputerDetails> = tableLock.withLock { dao.getAllWithCrt() }

  fun getAllWithCrtFlow(): Flow<List<ComputerDetails>> = dao.getAllWithCrtFlow()

  override suspend fun getByKey(context: Context, key: String) = dao.getByUuid(key)

  suspend fun getByUuid(uuid: String) = tableLock.withLock {
    dao.getByUuid(uuid)
  }

  suspend fun insertAll(computerDetails: ComputerDetails): Unit = tableLock.withLock {
    dao.insertAll(computerDetails)
  }

  override suspend fun insertOrReplace(
    context: Context,
    objects: List<ComputerDetails>
  ): Unit = tableLock.withLock {
    // Spreads the list into the dao's vararg insert, so an empty list passes zero arguments.
    dao.insertAll(*objects.toTypedArray())
  }

  suspend fun update(computerDetails: ComputerDetails): Unit = tableLock.withLock {
    dao.update(computerDetails)
  }
}
