/*
 * Wraps PcAppDao so most reads and writes of PC app rows pass through one coroutine Mutex, so the
 * calls made under it on this instance run one at a time.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.model.database.dao.PcAppDao
import com.daltanor.bianca.model.database.entities.PcApp
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PcAppLocalDataSource(private val pcAppDao: PcAppDao) {
    /**
     * Mutex is not reentrant, so code inside a withLock block here must not call another locked
     * method of this class.
     */
    private val tableLock = Mutex()

    /**
     * Runs without tableLock, so it can interleave with locked calls.
     */
    suspend fun delete(pcApp: PcApp) {
        pcAppDao.delete(pcApp)
    }

    suspend fun deleteAll() {
        pcAppDao.deleteAll()
    }

    suspend fun getAll() = tableLock.withLock {
        pcAppDao.getAll()
    }

    suspend fun getAllByPCUuid(computerUuid: String) = tableLock.withLock {
        pcAppDao.getAllByPCUuid(computerUuid)
    }

    fun getAllFlow() =
        pcAppDao.getAllFlow()

    suspend fun getByAppId(id: Int) = tableLock.withLock {
        pcAppDao.getByAppId(id)
    }

    suspend fun getCount(computerUuid: String) = tableLock.withLock {
        pcAppDao.getCount(computerUuid)
    }

    suspend fun insertAll(pcAppList: List<PcApp>): Unit = tableLock.withLock {
        pcAppDao.insertAll(pcAppList)
    }

    /**
     * Holding the lock across both steps means locked readers see the old or the new list, never
     * the gap between them.
     */
    suspend fun replaceAll(computerUuid: String, pcAppList: List<PcApp>): Unit = tableLock.withLock {
        pcAppDao.deleteAllByPCUuid(computerUuid)
        pcAppDao.insertAll(pcAppList)
    }

    suspend fun update(pcApp: PcApp): Unit = tableLock.withLock {
        pcAppDao.update(pcApp)
    }
}
