/*
 * Robolectric tests that open the game-detail screens for one game and check the shown fields, the
 * gallery size, the store intent with the tracking service start, and the A-button route to the
 * screenshots. gravelKart gets that game from the app's own discovery repository after the list
 * has loaded from StandInServer, so it must run before any detail screen is built. openDetail
 * wraps it and launches the detail activity the way a caller would, from a plain AppCompatActivity
 * and its result registry. idleUntil polls for work that finishes asynchronously on the main
 * looper.
 */
package com.daltanor.bianca.ui.detail

import android.content.Intent
import android.os.Environment
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.bianca.AppInstallTrackerBasicService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.NavigateTarget
import com.daltanor.bianca.ui.detail.model.Preview
import com.daltanor.bianca.ui.detail.ui.GameGalleryAdapter
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivity
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/** The detail of a game from the stand-in server: info, genre, gallery, install through the store with install tracking. */
@RunWith(RobolectricTestRunner::class)
class GameDetailTest {
    /**
     * The Robolectric application, which is also the Hilt component holder that gravelKart reads
     * the repository from.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries get up to 60 times, idling the main looper and sleeping 50 ms between tries, so it
     * waits about 3 seconds at most; it returns the first non-null value, or a last read that may
     * be null, and leaves the failure to the caller's assertion or !!.
     */
    private fun <T> idleUntil(get: () -> T?): T? {
        repeat(60) { get()?.let { return it }; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        return get()
    }

    /** The game list as Landing loads it, then the game as Landing's row click hands it on. */
    private fun gravelKart(): GameDetail {
        StandInServer.start()
        // Registers 100_000 total, free and available blocks for the app's external pictures
        // directory, so any free-space read of that directory finds room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        // Takes the repository from the Hilt-generated component's provider field by name, so it
        // is the repository as the app's own wiring builds it.
        val repository = ReflectionHelpers.getField<Provider<IDiscoveryRepository>>(component, "discoveryRepositoryProvider").get()
        return runBlocking {
            // Collects the whole discovery flow and fails with a timeout after 20 seconds; only
            // after this is the lookup by package name expected to succeed, and the cast throws if
            // it returns anything but Result.Success.
            withTimeout(20_000) { repository.getDiscoveryData().toList() }
            GameDetail((repository.getGameByPkgName("org.standin.gravelkart") as Result.Success).data)
        }
    }

    /**
     * Starts the detail screen through startForResult from a bare host activity, then builds the
     * activity from the intent the host recorded, so the test reads the same extras a real launch
     * puts in.
     */
    private fun openDetail(): M3GameDetailActivity {
        val detail = gravelKart()
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The result callback does nothing; the launcher is registered only because startForResult
        // takes one.
        val launcher = landing.activityResultRegistry.register("detail", ActivityResultContracts.StartActivityForResult()) {}
        M3GameDetailActivity.startForResult(landing, launcher, detail)
        return Robolectric.buildActivity(M3GameDetailActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
    }

    /**
     * Reads the current text of the TextView with this id; it throws if the layout has no such
     * view.
     */
    private fun M3GameDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheGameAndInstallsThroughTheStoreWithTracking() {
        ShadowSettings.setCanDrawOverlays(true) // the tracker's permissions: overlay, and notifications (on by default)
        val activity = openDetail()

        assertEquals("Gravel Kart", activity.text(R.id.text_game_name))
        assertEquals("Copperline", activity.text(R.id.text_game_developer))
        assertEquals(activity.getString(R.string.free), activity.text(R.id.text_game_price))
        // The genre is filled in later than the other fields, so it is polled, and an empty text
        // counts as not yet loaded.
        assertEquals("Racing", idleUntil { activity.text(R.id.text_game_genre).ifEmpty { null } })
        // The trailer first, then the two screenshots.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rv_gallery).adapter!!.itemCount)

        // One click is expected to do two things: open the store page and start the install
        // tracker.
        activity.findViewById<android.view.View>(R.id.btn_google_play).performClick()
        // The store start can come after a looper turn, hence the poll; the !! fails the test if
        // nothing started within the wait.
        val store = idleUntil { shadowOf(activity).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=org.standin.gravelkart", store.dataString)
        // Drains every started service in order and keeps the first whose component is the
        // tracker, so other services started alongside it do not affect the check.
        val tracking = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == AppInstallTrackerBasicService::class.java.name }
        assertNotNull(tracking)
        assertEquals("org.standin.gravelkart", tracking!!.getStringExtra("EXTRA_APP_PACKAGE_NAME"))
    }

    @Test
    fun olderDetailScreenOpensWithTheTrailerAndScreenshotsInItsGallery() {
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Uses the older GameDetailActivity.start entry, then builds that activity from the intent
        // it recorded.
        GameDetailActivity.start(landing, gravelKart())
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()

        assertEquals("Gravel Kart", activity.findViewById<TextView>(R.id.text_game_name).text.toString())
        // The gallery container's first child is expected to be the ViewPager2; the cast fails
        // otherwise.
        val pager = activity.findViewById<ViewGroup>(R.id.gallery).getChildAt(0) as ViewPager2
        // Polls until the pager's adapter is a GameGalleryAdapter and reads its realCount; while
        // no such adapter is set, the safe cast gives null and the wait goes on.
        assertEquals(3, idleUntil { (pager.adapter as? GameGalleryAdapter)?.realCount })
    }

    @Test
    fun aOpensTheFocusedScreenshotAfterTheTrailerLeftFullscreen() {
        val activity = openDetail()
        // The genre showing is taken as the sign that the detail has loaded before the focus
        // actions are sent.
        idleUntil { activity.text(R.id.text_game_genre).ifEmpty { null } }
        // The second screenshot (gallery: trailer, screenshot 0, screenshot 1) takes the focus, as the gallery reports it.
        activity.sendAction(GameDetailAction.FocusPreview(2, Preview.Image("", 1)))
        // Entering and then leaving fullscreen for the trailer before A checks that A still acts
        // on the focused screenshot after that round trip.
        activity.handle(NavigateTarget.YoutubeFullscreenVideo)
        activity.handle(NavigateTarget.ExitFullScreen)
        activity.onInput(ControllerInput.A)

        val screenshots = idleUntil { shadowOf(activity).nextStartedActivity }!!
        assertEquals(GameScreenshotActivity::class.java.name, screenshots.component!!.className)
        // Gallery index 2 maps to screenshot position 1 because the trailer takes gallery index 0;
        // the -1 default would show up if the extra were missing.
        assertEquals(1, screenshots.getIntExtra(GameScreenshotActivity.EXTRA_GAME_FEATURED_IMAGE_INIT_POSITION, -1))
    }
}
