/*
 * Room data access for cached discovery games: reads all games or by id or package name, bulk
 * upserts and clears the table.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.DiscoveryGame

@Dao
interface DiscoveryGameDao {
  @Query("SELECT * FROM discovery_game")
  suspend fun getGames(): List<DiscoveryGame>

  /**
   * Overload of getGames; ids with no stored row are simply absent from the result.
   */
  @Query("SELECT * FROM discovery_game WHERE id in (:ids)")
  suspend fun getGames(ids: List<String>): List<DiscoveryGame>

  @Query("SELECT * FROM discovery_game WHERE pkg_name in (:pkgNames)")
  suspend fun getGamesByPkgNames(pkgNames: List<String>): List<DiscoveryGame>

  /**
   * REPLACE overwrites any stored game whose primary key matches, so a refresh updates rows in
   * place.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertGames(games: List<DiscoveryGame>)

  @Query("DELETE FROM discovery_game")
  suspend fun deleteAll()
}
