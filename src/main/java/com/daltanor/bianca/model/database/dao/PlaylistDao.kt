/*
 * Room data access for cached playlists: list all, look one up by pid, bulk upsert and clear.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.Playlist

@Dao
interface PlaylistDao {
  @Query("SELECT * FROM playlist")
  suspend fun getPlaylists(): List<Playlist>

  /**
   * Matches on the pid column and returns null when nothing matches.
   */
  @Query("SELECT * FROM playlist WHERE pid = :id")
  suspend fun getPlaylist(id: String): Playlist?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertPlaylists(genres: List<Playlist>)

  @Query("DELETE FROM playlist")
  suspend fun deleteAll()
}
