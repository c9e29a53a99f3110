/*
 * Wraps the game discovery DAO so callers can read, insert and clear stored game discovery entries
 * through suspend calls. Most methods pass straight through to the DAO; the full list is reordered
 * on one device model.
 */
package com.daltanor.bianca.repository.datasource

import android.os.Build
import com.daltanor.bianca.model.database.dao.GameDiscoveryDAO
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity

class GameDiscoveryLocalDataSource(
    private val gameDiscoveryDAO: GameDiscoveryDAO
) {
    companion object{
        const val TAG = "GameDiscoveryRepository"
    }
    suspend fun getGameList(): List<GameDiscoveryEntity> {
        // When the device model string contains "Razer Edge", the DAO's list is returned in
        // reverse order. On every other device it is returned as the DAO gives it.
        return if(Build.MODEL.contains("Razer Edge")){
            gameDiscoveryDAO.getGames().reversed()
        }else{
            gameDiscoveryDAO.getGames()
        }
    }

    suspend fun getGame(genre: String): GameDiscoveryEntity? {
        return gameDiscoveryDAO.getGame(genre)
    }

    /**
     * Returns this same object rather than building a new one.
     */
    fun getInstance(): GameDiscoveryLocalDataSource = this

    suspend fun insertGamesDiscovery(games: List<GameDiscoveryEntity>) {
        gameDiscoveryDAO.insertGamesDiscoveryEntityList(games)
    }

    suspend fun deleteAll() {
        gameDiscoveryDAO.deleteAll()
    }

}
