/*
 * Suspending Room queries over the cached discovery table, which holds one row per genre.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity

@Dao
interface GameDiscoveryDAO {
    @Query("SELECT * FROM GameDiscoveryEntity")
    suspend fun getGames(): List<GameDiscoveryEntity>

    /**
     * Room's default ABORT conflict strategy applies here, so inserting a genre that is already
     * stored fails.
     */
    @Insert
    suspend fun insertGamesDiscoveryEntityList(games: List<GameDiscoveryEntity>)

    @Query("DELETE FROM GameDiscoveryEntity")
    suspend fun deleteAll()

    /**
     * genre is the primary key, so this returns one row or null.
     */
    @Query("SELECT * FROM GameDiscoveryEntity WHERE genre = :genre")
    suspend fun getGame(genre:String): GameDiscoveryEntity?
}
