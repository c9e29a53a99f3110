/*
 * Checks the game repository against Robolectric's package manager and a Room database. Apps
 * installed through the shadow package manager are sorted into My Games, Favourites or neither, by
 * their manifest category and by their favourite and launch marks. Those marks are then read back
 * through a second database handle. Overlay and article flags are checked with their defaults. A
 * database set back one schema version is reopened to check that Room upgrades it and keeps its
 * rows.
 */
package com.daltanor.bianca.repository

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.room.Room
import com.daltanor.bianca.di.DbModule
import com.daltanor.bianca.model.database.AppDatabase
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.enums.AppType
import com.daltanor.bianca.repository.inter.IGameDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Installed games and favourites in the app's database (GameDataRepository, UserAppDao), and its stored article settings. */
@RunWith(RobolectricTestRunner::class)
class GameDataRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The repository under test, looked up by its provider's name.
     */
    private val games: IGameDataRepository = appSingleton("provideGameDataRepositoryProvider")

    /** Installs a launchable app; [game] marks it a game in its manifest. */
    private fun install(pkg: String, game: Boolean) {
        val info = ApplicationInfo().apply {
            packageName = pkg
            // The repository lists a package under My Games by this category: CATEGORY_GAME puts
            // it there, and any other value leaves it out until it is launched.
            category = if (game) ApplicationInfo.CATEGORY_GAME else ApplicationInfo.CATEGORY_UNDEFINED
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val main = ComponentName(pkg, "$pkg.Main")
        // A MAIN/LAUNCHER activity makes the package launchable, as an installed app from a store
        // would be.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun favouriteSurvivesReopeningTheDatabase() = runBlocking(Dispatchers.IO) {
        install("org.standin.lanternrun", game = true)
        install("org.standin.notes", game = false)

        // Only the game-category package is listed; the notes app is installed but left out.
        assertEquals(listOf("org.standin.lanternrun"), games.fetchGameData(AppType.MY_GAMES, null).map { it.packageName })
        games.setFavorite("org.standin.lanternrun", true)

        // A favourite moves from My Games to Favourites; it is not listed in both.
        assertEquals(listOf("org.standin.lanternrun"), games.fetchGameData(AppType.FAVORITE, null).map { it.packageName })
        assertTrue(games.fetchGameData(AppType.MY_GAMES, null).isEmpty())
        // A second handle from the app's own database provider shows that the favourite mark
        // reached the database file.
        val reopened = DbModule.provideAppDatabase(app)
        val stored = reopened.UserAppDao().getAll().associateBy { it.packageName }
        // getValue throws if a row is missing, so this also checks that the non-game app has a
        // stored row, left unmarked.
        assertTrue(stored.getValue("org.standin.lanternrun").isFavorite)
        assertFalse(stored.getValue("org.standin.notes").isFavorite)
        // Closes only this second handle; the repository's own database stays open.
        reopened.close()
    }

    @Test
    fun launchingAnAppMakesItOneOfMyGames() = runBlocking(Dispatchers.IO) {
        install("org.standin.notes", game = false)
        assertTrue(games.fetchGameData(AppType.MY_GAMES, null).isEmpty())

        // Launching a non-game app records it, which lists it under My Games with a launch count
        // of 1.
        games.markLaunchGame("org.standin.notes")

        assertEquals(listOf("org.standin.notes"), games.fetchGameData(AppType.MY_GAMES, null).map { it.packageName })
        assertEquals(1, games.fetchUserApp("org.standin.notes")!!.launchCount)
    }

    @Test
    fun overlayOptOutIsStoredPerApp() = runBlocking(Dispatchers.IO) {
        games.setOverlayEnabled(false, "org.standin.lanternrun")
        assertFalse(games.isOverlayEnabled("org.standin.lanternrun"))
        // A package whose flag was never set reads as enabled, so the overlay flag works as an
        // opt-out per package.
        assertTrue(games.isOverlayEnabled("org.standin.tidepool"))

        games.setOverlayEnabled(true, "org.standin.lanternrun")
        assertTrue(games.isOverlayEnabled("org.standin.lanternrun"))
    }

    @Test
    fun showingArticlesAgainClearsTheirDismissals() {
        games.setArticleViewable("a1", false)
        assertFalse(games.isArticleViewable("a1"))

        // Turning articles off also resets each dismissed article to viewable, as the next two
        // asserts check.
        games.setShowArticles(false)

        assertFalse(games.isShowArticles())
        assertTrue(games.isArticleViewable("a1"))
    }

    @Test
    fun databaseOfTheLastVersionMigratesKeepingFavourites() = runBlocking(Dispatchers.IO) {
        // Built under a separate file name, Old, so the repository's database is untouched.
        val old = Room.databaseBuilder(app, AppDatabase::class.java, "Old").build()
        old.UserAppDao().insertAll(UserApp("org.standin.lanternrun", isFavorite = true))
        old.openHelper.writableDatabase.run {
            // Dropping this table and setting version 41 makes the file look like the previous
            // schema. On reopening, Room must run the 41-to-42 upgrade, which has to recreate the
            // table.
            execSQL("DROP TABLE KinesisEventRecord")
            version = 41
        }
        old.close()

        val migrated = Room.databaseBuilder(app, AppDatabase::class.java, "Old").build()
        assertTrue(migrated.UserAppDao().getAll().single().isFavorite)
        assertEquals(42, migrated.openHelper.readableDatabase.version)
        // The query throws if the table is missing; moveToFirst confirms that a count row came
        // back.
        migrated.openHelper.readableDatabase.query("SELECT count(*) FROM KinesisEventRecord").use { assertTrue(it.moveToFirst()) }
        migrated.close()
    }
}
