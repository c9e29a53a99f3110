package com.daltanor.bianca.ui.landing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import standin.server.StandInServer

/** J04: Landing lists the game list's rows, the installed games and the remote-play setup row; START opens settings. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    init { StandInServer.start() }

    private fun installGame(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; category = ApplicationInfo.CATEGORY_GAME; nonLocalizedLabel = label; icon = android.R.drawable.sym_def_app_icon }
        })
        val main = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun landingListsInstalledGamesAndStartOpensSettings() {
        installGame("org.standin.lanternrun", "Lantern Run")
        // a phone with room to spare: the discovery repository skips the server when storage is full
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
        val landing = Robolectric.buildActivity(LandingActivity::class.java, LandingActivity.createIntent(app)).setup().get()
        val fragment = landing.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
        val vm = ViewModelProvider(fragment)[LandingViewModel::class.java]
        idleUntil("rows") { vm.page?.items?.let { items -> items.any { it is LandingRow.MyGamesRow } && items.any { it is LandingRow.DiscoveryRow } } == true }

        val rows = vm.page!!.items
        assertEquals(listOf("org.standin.lanternrun"), rows.filterIsInstance<LandingRow.MyGamesRow>().single().items
            .filterIsInstance<LandingItem.MyLocalGame>().map { it.game.packageName })
        assertTrue(rows.any { it is LandingRow.NeuronSetupRow })
        assertTrue(rows.any { it is LandingRow.GenreRow })

        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START))
        assertEquals(M3SettingsActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
    }
}
