package com.daltanor.bianca.bigdata

import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.bigdata.model.KinesisEnv
import com.daltanor.bianca.bigdata.model.KinesisEvent
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StandInServer

/** An analytics session from the big-data service, then events uploaded to the Kinesis stream with its credentials. */
@RunWith(RobolectricTestRunner::class)
class KinesisUploadTest {
    private val core = StandInServer.start().core
    private val env = KinesisEnv.PROD
    private val genericApi = Retrofit.Builder().baseUrl("http://localhost").addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient()).build().create(GenericApi::class.java)

    private fun event(action: String) = KinesisEvent("e-$action", "s1", "1.0", "android", null, null, "US", null, null,
        "user-1", 1_700_000_000_000L, "home", action, null, null, null)

    @Test
    fun eventsGoToTheStreamKeyedByUser() = runBlocking {
        val session = genericApi.createBigDataSession("key", "user-1&jwt", "application/json", env.createSessionUrl,
            BigDataSessionApi.Request("user-1")).body()!!.body!!
        val before = core.records.size

        assertTrue(KinesisHelper.sendEvents(env.streamName, session, event("open"), event("play")).isSuccess)

        // the app of an earlier test may upload its own events meanwhile: these are the ones keyed by this user
        val ours = core.records.drop(before).filter { it.partitionKey == "user-1" }
        assertEquals(listOf("open", "play"), ours.map { JSONObject(it.json).getString("action") })
        assertEquals(setOf(env.streamName), ours.map { it.streamName }.toSet())
    }

    @Test
    fun sessionWithoutTokenSendsNothing() {
        val before = core.records.size

        val result = KinesisHelper.sendEvents(env.streamName, BigDataSession("id", "secret", null), event("open"))

        assertTrue(result.exceptionOrNull() is IllegalArgumentException)
        // as above, the app of an earlier test may upload meanwhile: none of the records is this user's
        assertEquals(emptyList<Any>(), core.records.drop(before).filter { it.partitionKey == "user-1" })
    }
}
