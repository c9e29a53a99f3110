/*
 * Retrofit interface for the YouTube Data API live-streaming steps: create a live stream, create a
 * broadcast, then bind the stream to the broadcast using their ids. Each call sends JSON with the
 * given Authorization header value unchanged, so the token string must already carry any scheme
 * prefix. The part parameter selects which resource sections the response returns, and key
 * defaults to Keys.youtubeApiKey().
 */
package com.daltanor.bianca.api.address

import com.daltanor.bianca.ui.streaming.strategy.model.BroadcastBody
import com.daltanor.bianca.ui.streaming.strategy.model.RawBindResult
import com.daltanor.bianca.ui.streaming.strategy.model.RawBroadcast
import com.daltanor.bianca.ui.streaming.strategy.model.RawStream
import com.daltanor.bianca.ui.streaming.strategy.model.StreamBody
import com.daltanor.bianca.util.Keys
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface YoutubeStreamApi {

    @POST("liveStreams")
    @Headers("Accept: application/json", "Content-Type: application/json; charset=utf-8")
    suspend fun createStream(
        @Header("Authorization") token: String,
        @Body body: StreamBody = StreamBody(),
        @Query("part") part: String = "id,snippet,cdn,contentDetails",
        @Query("key") key: String? = Keys.youtubeApiKey()
    ): Response<RawStream>

    @POST("liveBroadcasts")
    @Headers("Accept: application/json", "Content-Type: application/json; charset=utf-8")
    suspend fun createBroadcast(
        @Header("Authorization") token: String,
        @Body body: BroadcastBody = BroadcastBody(),
        @Query("part") part: String = "id,snippet,contentDetails,status",
        @Query("key") key: String? = Keys.youtubeApiKey()
    ): Response<RawBroadcast>

    /**
     * id is the broadcast's id and streamId the stream's, both taken from earlier create results;
     * a null key leaves that query parameter out.
     */
    @POST("liveBroadcasts/bind")
    @Headers("Accept: application/json", "Content-Type: application/json; charset=utf-8")
    suspend fun bindStream(
        @Header("Authorization") token: String,
        @Query("key") key: String? = Keys.youtubeApiKey(),
        @Query("id") id: String,
        @Query("streamId") streamId: String
    ): Response<RawBindResult>
}
