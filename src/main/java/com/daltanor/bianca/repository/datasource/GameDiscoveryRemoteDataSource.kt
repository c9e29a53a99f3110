/*
 * Fetches the game discovery list from the remote API inside ApiCall and turns the Retrofit
 * response into a Resource: the body's gamesByGenre list on success, otherwise an error result.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.api.ApiManager
import com.daltanor.bianca.api.address.AddressApi
import com.daltanor.bianca.common.EmptyResponseError
import com.daltanor.bianca.common.ApiCall
import com.daltanor.bianca.common.NoDataError
import com.daltanor.bianca.common.Resource
import com.daltanor.bianca.model.database.entities.GameDiscoveryEntity
import timber.log.Timber

class GameDiscoveryRemoteDataSource {
    suspend fun getGameDiscovery(): Resource<List<GameDiscoveryEntity>> = ApiCall<List<GameDiscoveryEntity>> {
        // A new API proxy is created from the shared Retrofit instance on every call.
        val addressApi = ApiManager.manager.retrofit.create(AddressApi::class.java)
        val response = addressApi.getGameDiscovery()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful status with a null body gives EmptyResponseError. A failed status gives
            // NoDataError after logging the HTTP code, so callers can tell the two cases apart.
            if (body != null)
                Resource.Success(body.gamesByGenre)
            else
                Resource.ErrorResult(EmptyResponseError())
        } else {
            Timber.d("onErrorResponse : ".plus(response.raw().code))
            Resource.ErrorResult(NoDataError)
        }
    }
}
