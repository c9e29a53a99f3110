/*
 * Retrofit interface that reads a game list and playlist layouts, both from a caller-given path
 * resolved against the client's base URL.
 */
package com.daltanor.bianca.api.address

import com.daltanor.bianca.model.api.RemoteGameList
import com.daltanor.bianca.model.api.RemotePlaylistLayout
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface NexusApi {
    /**
     * With encoded = true, the path is inserted unescaped, so "a/b.json" stays two path segments.
     */
    @GET("{gamelistFilePath}")
    suspend fun getGameList(@Path(value ="gamelistFilePath", encoded = true) gamelistFilePath: String): Response<RemoteGameList>

    @GET("{gamelistFilePath}")
    suspend fun getPlaylistLayouts(@Path(value ="gamelistFilePath", encoded = true) gamelistFilePath: String): Response<RemotePlaylistLayout>

    companion object
}
