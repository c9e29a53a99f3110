/*
 * Callable wrapper that returns the repository remote data source's getAllMetaData result, a
 * Result of GameList, unchanged.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.GameList

class DiscoveryRepositorySecondaryDataFetcher(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(): Result<GameList> =
        repository.remoteDataSource.getAllMetaData()
}
