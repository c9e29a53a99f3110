/*
 * Declares game discovery data access: a single game by genre and sort order, a flow of all games,
 * and whether a package is in-house.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.common.Resource
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity
import com.daltanor.bianca.model.enums.SortType
import kotlinx.coroutines.flow.Flow

interface IGameDiscoveryRepository {
    suspend fun getGame(genre: String, sortType: SortType): Resource<GameDiscoveryEntity?>
    fun getGames(): Flow<Resource<List<GameDiscoveryEntity>>>
    suspend fun isInHouseGame(pkgName: String): Boolean
}
