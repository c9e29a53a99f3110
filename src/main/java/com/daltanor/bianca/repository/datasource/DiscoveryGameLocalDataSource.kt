/*
 * Passes DiscoveryGame queries through to a DAO. The three reads and deleteAll each hold one
 * shared Mutex, so within this instance they never overlap one another; insertGames calls the DAO
 * without taking it.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.model.database.dao.DiscoveryGameDao
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DiscoveryGameLocalDataSource(private val discoveryGameDAO: DiscoveryGameDao) {
    private val tableLock = Mutex()

    suspend fun insertGames(games: List<DiscoveryGame>) {
        discoveryGameDAO.insertGames(games)
    }

    /**
     * withLock releases the lock when the block returns or throws, and the DAO result becomes the
     * function's value.
     */
    suspend fun getAllGames(): List<DiscoveryGame> = tableLock.withLock {
        discoveryGameDAO.getGames()
    }

    suspend fun getGamesByIds(ids: List<String>): List<DiscoveryGame> = tableLock.withLock {
        discoveryGameDAO.getGames(ids)
    }

    suspend fun getGamesByPkgNames(pkgNames: List<String>): List<DiscoveryGame> = tableLock.withLock {
        discoveryGameDAO.getGamesByPkgNames(pkgNames)
    }

    suspend fun deleteAll() {
        tableLock.withLock {
            discoveryGameDAO.deleteAll()
        }
    }
}
