package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** J47: analytics events uploaded to the Kinesis stream with the session's credentials (stand-in server). */
@RunWith(RobolectricTestRunner::class)
class KinesisUploadTest {
    private val server = StandInServer.start()
    private fun event(action: String) = KinesisEvent("e-$action", "s1", "1.0", "android", null, null, "US", null, null,
        "user-1", 1_700_000_000_000L, "home", action, null, null, null)

    @Test
    fun eventsGoToTheStreamKeyedByUser() {
        val before = server.received(StandInServer.KINESIS).size

        val result = KinesisHelper.sendEvents("app-events", BigDataSession("id", "secret", "token"), event("open"), event("play"))

        assertTrue(result.isSuccess)
        val body = JSONObject(server.received(StandInServer.KINESIS).drop(before).single().body)
        assertEquals("app-events", body.getString("StreamName"))
        val records = body.getJSONArray("Records")
        assertEquals(2, records.length())
        assertEquals("user-1", records.getJSONObject(1).getString("PartitionKey"))
    }

    @Test
    fun sessionWithoutTokenSendsNothing() {
        val before = server.received(StandInServer.KINESIS).size

        val result = KinesisHelper.sendEvents("app-events", BigDataSession("id", "secret", null), event("open"))

        assertTrue(result.exceptionOrNull() is IllegalArgumentException)
        assertEquals(before, server.received(StandInServer.KINESIS).size)
    }
}
