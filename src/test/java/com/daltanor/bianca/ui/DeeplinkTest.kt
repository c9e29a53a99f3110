package com.daltanor.bianca.ui

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.R
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.detail.M3GameDetailActivity
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.landing.LandingViewModel
import com.daltanor.bianca.ui.landing.model.LandingRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import standin.server.StandInServer

/** A nexus:// link resolves to DeeplinkActivity, which opens the screen its host names with the link's query; Landing scrolls to the item it names and clicks it. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    private val app = RuntimeEnvironment.getApplication()
    init { StandInServer.start() } // the game list, whose "featured" row holds the game

    /**
     * Returns the link's DeeplinkActivity and the intent it started once it finished. If the
     * activity is still running after 50 rounds of idling plus a 50 ms sleep (about 2.5 s), the
     * intent is null; the sleeps give work outside the main looper time to complete.
     */
    private fun open(link: String): Pair<DeeplinkActivity, Intent?> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Fails early if the manifest's filters send the link anywhere else, because the activity
        // below is built directly from its class and would not reveal a wrong route.
        assertEquals(DeeplinkActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            // Reads the activity's own started list, so only an intent that DeeplinkActivity
            // itself started counts.
            if (activity.isFinishing) return activity to shadowOf(activity).nextStartedActivity
            Thread.sleep(50)
        }
        return activity to null
    }

    @Test
    fun landingLinkOpensLandingWithItsQuery() {
        val (activity, next) = open("nexus://landing?item=genre_racing")
        // The host picks the target screen. The item query parameter must arrive as a string extra
        // of the same name, and the whole link must travel under EXTRA_ORIGINAL_DEEPLINK.
        assertEquals(LandingActivity::class.java.name, next!!.component!!.className)
        assertEquals("genre_racing", next.getStringExtra("item"))
        assertEquals("nexus://landing?item=genre_racing", next.getStringExtra("EXTRA_ORIGINAL_DEEPLINK"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scrollToLinkAtTheAppsStartFocusesItsGameOnLandingAndClicksIt() {
        // the day/night mode as a process starts, before any screen applied the stored theme's
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Robolectric's StatFs reports no free storage until stats are registered for a path; this
        // gives the pictures directory 100,000 blocks, all free and available.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
        val game = "org.standin.gravelkart"
        // The link names the featured row by its analytics key and the game by app-id, and
        // perform-click=1 asks for the game to be clicked once focused.
        val (_, next) = open("nexus://landing/scroll-to?playlist-analytics-key=featured&app-id=$game&perform-click=1")
        // Landing is built from the intent DeeplinkActivity forwarded, not a fresh one, so the
        // scroll-to request reaches it.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()

        val started = mutableListOf<Intent>()
        idleUntil("the game's detail") {
            // generateSequence drains the app-wide started list until it returns null, so each
            // intent is collected once across polls, whichever context started it.
            started += generateSequence { shadowOf(app).nextStartedActivity }
            started.any { it.component?.className == M3GameDetailActivity::class.java.name }
        }
        // single also fails if the detail screen was started more than once; its extra must
        // contain the game's id.
        assertTrue(started.single { it.component?.className == M3GameDetailActivity::class.java.name }
            .getStringExtra(M3GameDetailActivity.EXTRA_GAME_APP_DETAIL)!!.contains(game))
        // one Landing, kept (no screen recreated for the day/night mode), focused on the game
        assertTrue(started.none { it.component?.className == LandingActivity::class.java.name })
        // A recreation for a day/night mode change would destroy this instance, so it must still
        // be alive.
        assertFalse(landing.isDestroyed)
        // The page lives in the view model scoped to the fragment in fragment_container_view, so
        // that fragment is the owner passed to the provider; page must already be loaded.
        val page = ViewModelProvider(landing.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!)[LandingViewModel::class.java].page!!
        val row = page.items.single { it is LandingRow.DiscoveryRow && it.analyticsKey == "featured" } as LandingRow.DiscoveryRow
        // Focus is checked at two levels: the page's focused row is the featured row, and inside
        // it the focused item is the game's index.
        assertEquals(page.items.indexOf(row), page.currentFocusPosition)
        assertEquals(row.items.indexOfFirst { it.id == game }, row.currentFocusPosition)
    }

    @Test
    fun unknownHostOpensNothing() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nexus://nowhere"))
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        // Unlike open, this builds the activity directly without the resolveActivity check and
        // stops idling as soon as it finishes. After 50 rounds it must be finishing and must have
        // started nothing.
        repeat(50) { if (!activity.isFinishing) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
