package com.daltanor.bianca.ui

import android.content.Intent
import android.net.Uri
import com.daltanor.bianca.ui.landing.LandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J03: a nexus:// link resolves to DeeplinkActivity, which opens the screen its host names with the link's query. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(link: String): Pair<DeeplinkActivity, Intent?> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        assertEquals(DeeplinkActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (activity.isFinishing) return activity to shadowOf(activity).nextStartedActivity
            Thread.sleep(50)
        }
        return activity to null
    }

    @Test
    fun landingLinkOpensLandingWithItsQuery() {
        val (activity, next) = open("nexus://landing?item=genre_racing")
        assertEquals(LandingActivity::class.java.name, next!!.component!!.className)
        assertEquals("genre_racing", next.getStringExtra("item"))
        assertEquals("nexus://landing?item=genre_racing", next.getStringExtra("EXTRA_ORIGINAL_DEEPLINK"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownHostOpensNothing() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nexus://nowhere"))
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        repeat(50) { if (!activity.isFinishing) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
