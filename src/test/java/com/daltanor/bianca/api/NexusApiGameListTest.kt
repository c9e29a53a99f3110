/*
 * Builds NexusApi with Retrofit and Gson on the production environment's base URL, with
 * StandInServer started to answer it, and reads a region's game list. One test checks the parsed
 * games, playlists and genres, and the path the server received. The other checks that an unknown
 * region comes back as an unsuccessful response rather than an exception.
 */
package com.daltanor.bianca.api

import com.daltanor.bianca.api.address.NexusApi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StandInServer

/** The game list over HTTPS from the stand-in content server, through NexusApi as NetworkModule builds it. */
@RunWith(RobolectricTestRunner::class)
class NexusApiGameListTest {
    private val server = StandInServer.start()
    private val env = NexusApiEnv.Prod
    private val nexusApi = Retrofit.Builder()
        .baseUrl(env.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().build()) // NetworkModule adds header interceptors (OkHttpExt.kt, not yet in the build)
        .build()
        .create(NexusApi::class.java)

    @Test
    fun regionGameListHasGamesPlaylistsAndGenres() = runBlocking {
        // androidGamesFilePath("us") must yield the path the last assertion checks, with the
        // region upper-cased: gamelist/US/android_games_v3.8.0_prod.json.
        val list = nexusApi.getGameList(env.androidGamesFilePath("us")).body()!!

        assertEquals(listOf("Lantern Run", "Tidepool Tactics", "Gravel Kart", "Moss Knight", "Pixel Orchard", "Sky Ferry"),
            list.remoteGamesData!!.map { it.name })
        assertEquals(listOf("Featured", "Quick Sessions"), list.remotePlaylist!!.map { it.title })
        assertEquals(listOf("g103", "g106"), list.remoteGenres!!.single().genres!!.single { it.gid == "racing" }.games)
        assertEquals("gamelist/US/android_games_v3.8.0_prod.json", server.received(StandInServer.NEXUS).last().path)
    }

    @Test
    fun missingRegionFileIsANotFoundResponse() = runBlocking {
        // getGameList returns the Response itself, so the 404 is read from it instead of being
        // thrown.
        val response = nexusApi.getGameList(env.androidGamesFilePath("jp"))

        assertFalse(response.isSuccessful)
        assertEquals(404, response.code())
    }
}
