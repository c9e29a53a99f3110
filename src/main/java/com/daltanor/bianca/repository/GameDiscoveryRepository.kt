/*
 * Serves genre-grouped game discovery lists from a local store that is refreshed from a remote
 * source. getGames first emits the stored rows, then fetches remotely; on success it replaces the
 * whole local table before emitting the fresh list, and on failure it passes the remote result
 * through. getGame and isInHouseGame read only the local store, so they see remote data only after
 * a successful refresh by getGames.
 */
package com.daltanor.bianca.repository

import android.os.Build
import com.daltanor.bianca.common.Resource
import com.daltanor.bianca.model.database.entities.GameDiscoveryData
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity
import com.daltanor.bianca.model.enums.SortType
import com.daltanor.bianca.repository.datasource.GameDiscoveryLocalDataSource
import com.daltanor.bianca.repository.datasource.GameDiscoveryRemoteDataSource
import com.daltanor.bianca.repository.inter.IGameDiscoveryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GameDiscoveryRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val localDataSource: GameDiscoveryLocalDataSource,
    private val remoteDataSource: GameDiscoveryRemoteDataSource
) : IGameDiscoveryRepository {
    companion object {
        const val TAG = "GameDiscoveryHelper"
    }

    /** call API GET game discovery and store the result in database */
    private suspend fun getGameDiscoveries(): Resource<List<GameDiscoveryEntity>> {
        // Any result other than Success is returned as is, and the database is left unchanged.
        return when (val res = remoteDataSource.getGameDiscovery()) {
            is Resource.Success -> {
                val gameDiscoveries = if (Build.MODEL.contains("Razer Edge")) {
                    res.data as MutableList<GameDiscoveryEntity>
                } else {
                    res.data
                }
                insertGameDiscoveryListToDB(gameDiscoveries)
                Resource.Success(gameDiscoveries)
            }
            else -> res
        }
    }

    /** query all game discovery in database */
    private suspend fun getGameList(): Resource<List<GameDiscoveryEntity>> =
        Resource.Success(localDataSource.getGameList())

    /**
     * Deleting before inserting leaves the table holding only the latest remote list; a null list
     * empties the table and inserts nothing.
     */
    private suspend fun insertGameDiscoveryListToDB(list: List<GameDiscoveryEntity>?) {
        localDataSource.deleteAll()
        localDataSource.insertGamesDiscovery(list.orEmpty())
    }

    override suspend fun getGame(
        genre: String,
        sortType: SortType
    ): Resource<GameDiscoveryEntity?> {
        // A missing genre gives Success(null) rather than an error. Otherwise the result is a new
        // entity with the same genre and a sorted copy of its games, and the stored entity keeps
        // its order.
        val gameDiscoveries =
            when (val gameDiscoveryEntity = localDataSource.getGame(genre)) {
                null ->
                    return Resource.Success(null)
                else -> {
                    val sortedGames = when (sortType) {
                        SortType.NAMES -> sortByName(gameDiscoveryEntity.games)
                        SortType.RELEASE_DATE -> sortByReleaseDate(gameDiscoveryEntity.games)
                        SortType.PRICE -> sortByPrice(gameDiscoveryEntity.games)
                        SortType.RATING -> sortByRating(gameDiscoveryEntity.games)
                        else ->
                            gameDiscoveryEntity.games
                    }
                    Resource.Success(
                        GameDiscoveryEntity(gameDiscoveryEntity.genre, sortedGames)
                    )
                }
            }
        return gameDiscoveries
    }

    /**
     * Collectors get two values in order: the stored list, which may be stale, then the remote
     * result. flowOn runs both on ioDispatcher.
     */
    override fun getGames(): Flow<Resource<List<GameDiscoveryEntity>>> = flow {
        emit(getGameList())
        emit(getGameDiscoveries())
    }.flowOn(ioDispatcher)

    /**
     * Matches pkgName against each game's id across every genre, so an empty local table gives
     * false.
     */
    override suspend fun isInHouseGame(pkgName: String): Boolean {
        return when (val gameDiscoveries = getGameList()) {
            is Resource.ErrorResult -> {
                false
            }
            is Resource.Success -> {
                var data = gameDiscoveries.data
                data
                    .any {
                        it.games.any { game -> game.id.equals(pkgName) }
                    }
            }
        }
    }

    /**
     * Ascending by name. sortedBy is stable, so games with equal keys keep their stored order.
     */
    private fun sortByName(games: List<GameDiscoveryData>): List<GameDiscoveryData> =
        games.sortedBy {
            it.name
        }

    private fun sortByPrice(games: List<GameDiscoveryData>): List<GameDiscoveryData> =
        games.sortedBy {
            it.price
        }

    /**
     * Highest rating first; for example, ratings 3, 5, 4 become 5, 4, 3.
     */
    private fun sortByRating(games: List<GameDiscoveryData>): List<GameDiscoveryData> =
        games.sortedByDescending {
            it.rating
        }

    /**
     * Descending by releaseDate, so the greatest value comes first.
     */
    private fun sortByReleaseDate(games: List<GameDiscoveryData>): List<GameDiscoveryData> =
        games.sortedByDescending {
            it.releaseDate
        }
}
