/*
 * Checks that QuabetiaStreamer does not publish when its licence check refuses, and that the
 * refusal reaches its handlers in a fixed order. Both handlers get listeners built with
 * java.lang.reflect.Proxy. Each one appends the name of every method called on it to one shared
 * list.
 */
package com.quabetia.android.streamer

import com.quabetia.android.handlers.EncoderHandler
import com.quabetia.android.handlers.RtmpHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The streaming SDK's licence check refuses, so a stream never starts publishing, and the refusal is reported. */
@RunWith(RobolectricTestRunner::class)
class StreamerLicenceTest {
    @Test
    fun publishingIsRefusedWithoutALicence() {
        val events = mutableListOf<String>()
        // Whatever interface it is given, every call made on the proxy, with any arguments, adds
        // the method's name to events and returns null.
        fun <T> listener(type: Class<T>): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> events += method.name; null })
        val streamer = QuabetiaStreamer(RuntimeEnvironment.getApplication())
        streamer.setEncoderHandler(EncoderHandler(listener(EncoderHandler.EncodeListener::class.java)))
        streamer.setRtmpHandler(RtmpHandler(listener(RtmpHandler.RtmpListener::class.java)))

        streamer.startPublish("rtmp://live.example/app/stream-key")
        // Drains the main looper so callbacks queued there are recorded before the list is
        // checked.
        ShadowLooper.idleMainLooper()

        assertFalse(streamer.isPublishing)
        // Order is part of the check: connecting first, then the encoder's and the RTMP handler's
        // illegal-state reports, then the stop.
        assertEquals(listOf("onRtmpConnecting", "onEncodeIllegalStateException", "onRtmpIllegalStateException", "onRtmpStopped"), events)
    }
}
