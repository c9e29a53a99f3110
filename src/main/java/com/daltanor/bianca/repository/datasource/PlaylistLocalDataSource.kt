/*
 * Forwards playlist reads, inserts and a full delete to PlaylistDao, holding one Mutex around the
 * reads and the delete so that those calls run one at a time.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.model.database.dao.PlaylistDao
import com.daltanor.bianca.model.database.entities.Playlist
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlaylistLocalDataSource(private val playlistDao: PlaylistDao) {

    /**
     * A kotlinx Mutex is not reentrant, so a caller already holding this lock would suspend
     * forever on these methods.
     */
    private val playlistTableLock = Mutex()

    suspend fun insertPlaylists(playlists: List<Playlist>) {
        playlistDao.insertPlaylists(playlists)
    }

    suspend fun getPlaylists(): List<Playlist> = playlistTableLock.withLock {
        playlistDao.getPlaylists()
    }

    suspend fun getPlaylist(id: String): Playlist? = playlistTableLock.withLock {
        playlistDao.getPlaylist(id)
    }

    suspend fun deleteAllPlaylists() {
        playlistTableLock.withLock {
            playlistDao.deleteAll()
        }
    }
}
