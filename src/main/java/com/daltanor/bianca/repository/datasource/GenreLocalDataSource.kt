/*
 * Passes genre reads and writes through to GenreDao, with a coroutine Mutex serializing the reads
 * and the bulk delete.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.model.database.dao.GenreDao
import com.daltanor.bianca.model.database.entities.Genre
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GenreLocalDataSource(private val genreDao: GenreDao) {
    /**
     * A kotlinx Mutex is not reentrant, so code that already holds tableLock must not call these
     * methods again, or it suspends forever. insertGenres does not take this lock.
     */
    private val tableLock = Mutex()

    suspend fun insertGenres(genres: List<Genre>) {
        genreDao.insertGenres(genres)
    }

    suspend fun getGenres(): List<Genre> {
        return tableLock.withLock {
            genreDao.getGenres()
        }
    }

    suspend fun getGenre(id: String): Genre? {
        return tableLock.withLock {
            genreDao.getGenre(id)
        }
    }

    suspend fun deleteAll() {
        tableLock.withLock {
            genreDao.deleteAll()
        }
    }

}
