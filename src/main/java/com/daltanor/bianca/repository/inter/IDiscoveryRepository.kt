/*
 * Declares how discovery content is looked up: single or batched games by package name, genre and
 * playlist listings ordered by a SortType, an in-house check by package name, and a staged flow of
 * the full discovery data.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.model.CategoryOfGames
import com.daltanor.bianca.model.DiscoveryData
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.Playlist
import kotlinx.coroutines.flow.Flow

interface IDiscoveryRepository {
    suspend fun getGameByPkgName(packageName: String): Result<DiscoveryGame>
    suspend fun getGameByPkgNames(packageNames: Set<String>): Result<List<DiscoveryGame>>

    suspend fun getGenre(genreId: String): Result<Genre>
    /**
     * Both category lookups take an id plus a sort order and wrap the category together with its
     * games in a Result.
     */
    suspend fun getGenreGames(id: String, sortType: SortType): Result<CategoryOfGames<Genre>>
    suspend fun getPlaylistGames(id: String, sortType: SortType): Result<CategoryOfGames<Playlist>>

    suspend fun isInHouseGame(pkgName: String): Boolean

    /**
     * Each emission is one stage of loading: the local cache first, then the server's lists.
     */
    fun getDiscoveryData(): Flow<Result<DiscoveryData>>
}
