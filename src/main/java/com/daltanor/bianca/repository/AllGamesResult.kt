/*
 * Invoking it suspends on the repository's remote data source getAllGames call and returns that
 * Result of GameList unchanged.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.GameList
import kotlinx.coroutines.CoroutineScope

class AllGamesResult(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result<GameList> {
        return repository.remoteDataSource.getAllGames()
    }
}
