package com.daltanor.bianca.repository

import android.os.Environment
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.error.StorageFullException
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.util.serverDateFormats
import com.daltanor.bianca.util.toTimeMillis
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import standin.server.StandInServer

/** The game-list feed from the stand-in server, stored in the app's database and read back by genre and playlist. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryRepositoryTest {
    private val server = StandInServer.start()
    private val discovery: IDiscoveryRepository = appSingleton("provideGameDiscoveryRepositoryProvider")

    /** The phone's free space, where the app checks it before storing the feed (StatFs reads 0 until given). */
    private fun freeSpace(megabytes: Int) {
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
        // Robolectric's StatFs shadow counts 4096-byte blocks, so 256 blocks make one megabyte:
        // 1024 gives 262144 blocks and 100 gives 25600, with total, free and available blocks all
        // set alike.
        ShadowStatFs.registerStats(dir, megabytes * 256, megabytes * 256, megabytes * 256)
    }

    @Test
    fun feedIsStoredAndReadBackByGenreAndPlaylist() = runBlocking(Dispatchers.IO) {
        freeSpace(1024)
        // toList collects every emission, so fetching and storing have finished before the lookups
        // below.
        val results = discovery.getDiscoveryData().toList()

        // The flow emits several results, so this skips failures and any emission without
        // playlists.
        val primary = results.mapNotNull { it.getOrNull() }.first { it.playlists.isNotEmpty() }
        // The layout file's playlists win over those inside the game list.
        assertEquals(listOf("Featured", "Tips"), primary.playlists.map { it.title })
        assertTrue(server.received(StandInServer.NEXUS).isNotEmpty())
        val racing = discovery.getGenreGames("racing", SortType.NAME).getOrNull()!!
        assertEquals(listOf("Gravel Kart", "Sky Ferry"), racing.games.map { it.name })
        val featured = discovery.getPlaylistGames("p1", SortType.NAME).getOrNull()!!
        assertEquals(listOf("Gravel Kart", "Lantern Run"), featured.games.map { it.name })
        assertTrue(discovery.isInHouseGame("org.standin.lanternrun"))
    }

    @Test
    fun withoutALayoutTheGameListsOwnPlaylistsAreShown() = runBlocking(Dispatchers.IO) {
        freeSpace(1024)
        val full = server.gameList
        // The layout is removed from a deep copy so that full stays whole, and the finally block
        // can restore the server's feed for later tests.
        server.gameList = full.deepCopy().apply { remove("layout") }
        try {
            val primary = discovery.getDiscoveryData().toList().mapNotNull { it.getOrNull() }.first { it.playlists.isNotEmpty() }

            assertEquals(listOf("Featured", "Quick Sessions"), primary.playlists.map { it.title })
            assertEquals(listOf("Gravel Kart", "Lantern Run", "Moss Knight"),
                discovery.getPlaylistGames("p1", SortType.NAME).getOrNull()!!.games.map { it.name })
        } finally {
            server.gameList = full
        }
    }

    @Test
    fun unknownGenreOrPackageIsAnError() = runBlocking(Dispatchers.IO) {
        freeSpace(1024)
        discovery.getDiscoveryData().toList()

        assertNull(discovery.getGenreGames("nope", SortType.NAME).getOrNull())
        assertNull(discovery.getGameByPkgName("org.standin.unknown").getOrNull())
        assertFalse(discovery.isInHouseGame("org.standin.unknown"))
    }

    @Test
    fun serverDatesWithSixFractionDigitsAreReadAsMicroseconds() {
        // 2024-01-05 10:20:30 UTC is 1704450030000; .123456 s adds 123 ms, not 123456.
        assertEquals(1704450030123L, "2024-01-05 10:20:30.123456+0000".toTimeMillis(*serverDateFormats))
        assertEquals(1704450030000L, "2024-01-05 10:20:30+0000".toTimeMillis(*serverDateFormats))
    }

    @Test
    fun fullStorageStoresNothingAndSaysSo() = runBlocking(Dispatchers.IO) {
        freeSpace(100)
        // The count is taken before the call, so an unchanged count afterwards shows that too
        // little space kept the repository from asking the NEXUS endpoint at all.
        val asked = server.received(StandInServer.NEXUS).size
        val results = discovery.getDiscoveryData().toList()

        assertEquals(2, results.size)
        assertTrue(results.last().errorOrNull() is StorageFullException)
        assertEquals(asked, server.received(StandInServer.NEXUS).size)
        // The genre lookup finds nothing, so the refused feed left nothing stored.
        assertNull(discovery.getGenre("racing").getOrNull())
    }
}

/** The app's own singleton behind a Hilt provider field of its generated component. */
@Suppress("UNCHECKED_CAST")
internal fun <T> appSingleton(field: String): T {
    // The cast throws ClassCastException unless the application is a Hilt generated-component
    // holder.
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent()
    // The field name must match the generated component's field exactly, or getDeclaredField
    // throws NoSuchFieldException, and setting isAccessible lets a private field be read.
    val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
    // The cast to T is unchecked, so a wrong type only fails where the caller uses the result.
    return (provider as Provider<*>).get() as T
}
