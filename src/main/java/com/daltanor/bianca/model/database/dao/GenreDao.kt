/*
 * Room data access for cached genres: list all, look one up, bulk upsert and clear.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.Genre

@Dao
interface GenreDao {
  @Query("SELECT * FROM genre")
  suspend fun getGenres(): List<Genre>

  /**
   * Returns null when no genre has this id.
   */
  @Query("SELECT * FROM genre WHERE id = :id")
  suspend fun getGenre(id: String): Genre?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertGenres(genres: List<Genre>)

  @Query("DELETE FROM genre")
  suspend fun deleteAll()
}
