/*
 * Robolectric tests of the more-games grid opened from a playlist or a genre, after the app's
 * discovery repository has loaded and stored the server's game list. open starts the screen
 * through its static starter from a bare host activity, builds it from the recorded intent and
 * waits for game names to appear. names reads the grid's visible text and keeps only the names in
 * GAMES, so titles and other labels are ignored. The setup in init runs for each test instance,
 * before any screen opens.
 */
package com.daltanor.bianca.ui.moregame

import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.ui.detail.M3GameDetailActivity
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.util.defaultJson
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/** Landing's intent for a playlist or a genre opens more games listing that row's games from the stand-in server; a game opens its detail. */
@RunWith(RobolectricTestRunner::class)
class MoreGamesTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        StandInServer.start()
        // A phone with room to spare (the repository skips the server when storage is full).
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
        // The game list as Landing loads it: the app's discovery repository fetches it and stores it.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        // Collects the whole flow within 20 seconds; on a timeout the test instance cannot be
        // built, and the test fails.
        runBlocking { withTimeout(20_000) { ReflectionHelpers.getField<Provider<IDiscoveryRepository>>(component, "discoveryRepositoryProvider").get().getDiscoveryData().toList() } }
    }

    /**
     * start must start exactly one activity on the host, since the grid screen is built from the
     * host's next started intent.
     */
    private fun open(start: (Activity) -> Unit): M3MoreGamesActivity {
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        start(landing)
        val activity = Robolectric.buildActivity(M3MoreGamesActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        // Polls up to 40 times, 50 ms apart, and stops idling once any known name shows; a grid
        // still empty after that is returned as it is, for the caller's assertions.
        repeat(40) { if (names(activity).isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        return activity
    }

    private fun grid(activity: Activity) = activity.findViewById<RecyclerView>(R.id.games)

    private fun names(activity: Activity): List<String> {
        val grid = grid(activity)
        // Walks only the attached child views, in child order, so the first name belongs to the
        // first cell on screen.
        return (0 until grid.childCount).flatMap { texts(grid.getChildAt(it)) }.filter { it in GAMES }
    }

    /**
     * Collects the text of every TextView under v, depth first; other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun playlistListsItsGamesAndAGameOpensItsDetail() {
        val activity = open { M3MoreGamesActivity.startFromPlaylist(it, "p1") }
        assertFalse(activity.isFinishing)
        // The server's playlist layout (Lantern Run, Gravel Kart) wins over the list's own playlist.
        assertEquals(setOf("Lantern Run", "Gravel Kart"), names(activity).toSet())

        // The first cell is clicked; the check below expects the detail for the first name that
        // names reports.
        grid(activity).getChildAt(0).performClick()
        var next = shadowOf(activity).nextStartedActivity
        // The detail start may need looper turns, so the intent is polled up to 40 times.
        repeat(40) { if (next == null) { ShadowLooper.idleMainLooper(); Thread.sleep(50); next = shadowOf(activity).nextStartedActivity } }
        assertEquals(M3GameDetailActivity::class.java.name, next!!.component!!.className)
        // The game travels as JSON in an extra and is parsed with the app's defaultJson into
        // GameDetail; its name must match the clicked cell.
        val detail = defaultJson.fromJson(next!!.getStringExtra(M3GameDetailActivity.EXTRA_GAME_APP_DETAIL), GameDetail::class.java)
        assertEquals(names(activity).first(), detail.name)
    }

    @Test
    fun genreListsItsGamesAndAnUnknownGenreCloses() {
        assertEquals(setOf("Gravel Kart", "Sky Ferry"), names(open { M3MoreGamesActivity.startFromGenre(it, "racing") }).toSet())
        val unknown = open { M3MoreGamesActivity.startFromGenre(it, "nope") }
        // No names ever appear for an unknown genre, so open has already used up its wait; this
        // then allows up to 20 more polls for the screen to finish.
        repeat(20) { if (!unknown.isFinishing) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        assertTrue(unknown.isFinishing)
    }

    private companion object {
        /**
         * Every game name the grid text is matched against; names drops any text not in this set.
         */
        val GAMES = setOf("Lantern Run", "Tidepool Tactics", "Gravel Kart", "Moss Knight", "Pixel Orchard", "Sky Ferry")
    }
}
