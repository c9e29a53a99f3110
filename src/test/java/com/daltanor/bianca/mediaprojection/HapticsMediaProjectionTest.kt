/*
 * Checks that declining the screen-capture consent fails HapticsMediaProjection.request. The
 * request runs on IO while the test thread polls the main looper. When MediaProjectionActivity is
 * started, the test builds it and answers its consent request with RESULT_CANCELED. Then the
 * request must fail with MissingPermissionsException, no projection may be held, and the activity
 * must be finishing.
 */
package com.daltanor.bianca.mediaprojection

import android.app.Activity
import android.content.Intent
import com.daltanor.bianca.error.MissingPermissionsException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Audio haptics asks for screen capture through its own activity; a declined capture fails the request. */
@RunWith(RobolectricTestRunner::class)
class HapticsMediaProjectionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun declinedCaptureFailsTheRequest() = runBlocking {
        // runCatching turns the expected failure into a value, so await hands it over instead of
        // throwing.
        val request = async(Dispatchers.IO) { runCatching { HapticsMediaProjection.request(app, "r1", 10_000) } }
        var start: Intent? = null
        // Polls at most 200 times with 20 ms sleeps, about 4 s. The !! below fails if no activity
        // was started by then.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            start = shadowOf(app).nextStartedActivity
            if (start != null) break
            Thread.sleep(20)
        }
        assertEquals(HapticsMediaProjection.MediaProjectionActivity::class.java.name, start!!.component!!.className)

        val activity = Robolectric.buildActivity(HapticsMediaProjection.MediaProjectionActivity::class.java, start).setup().get()
        val consent = shadowOf(activity).nextStartedActivityForResult
        // A canceled result carries no data, which is the case the request must reject.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        // Idling delivers the result to the activity before the request is awaited.
        ShadowLooper.idleMainLooper()

        val error = request.await().exceptionOrNull()
        assertTrue(error.toString(), error is MissingPermissionsException)
        assertFalse(HapticsMediaProjection.hasMediaProjection)
        assertTrue(activity.isFinishing)
    }
}
