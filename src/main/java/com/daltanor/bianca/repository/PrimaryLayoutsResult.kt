/*
 * Invoking it suspends on the repository's remote data source getPlaylistLayouts call and returns
 * its Result holding a list of Playlist entities.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.Playlist
import kotlinx.coroutines.CoroutineScope

class PrimaryLayoutsResult(private val repository: DiscoveryRepository) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result<List<Playlist>> {
        return repository.remoteDataSource.getPlaylistLayouts()
    }
}
