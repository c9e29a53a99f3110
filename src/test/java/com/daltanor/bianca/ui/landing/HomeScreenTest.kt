/*
 * Robolectric tests of the Landing screen, plus helpers shared with other test classes:
 * installGame registers a launchable game with the shadow package manager, openLanding builds
 * Landing and returns it with its view model once the My games row exists, and findView searches a
 * view tree. The tests check the rows built from installed games and the server's list, and the
 * START key leading to settings. They also check that switching remote play off in the settings
 * hub removes the setup row once Landing is brought back. installGame has to run before
 * openLanding so that Landing's first build already lists the game.
 */
package com.daltanor.bianca.ui.landing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import standin.server.StandInServer

/**
 * Landing lists the game list's rows, the installed games and the remote-play setup row; START opens settings;
 * back at the front, home is rebuilt from a setting changed in the meantime.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * A new test instance is built for each test, so the server starts before every test.
     */
    init { StandInServer.start() }

    @Test
    fun landingListsInstalledGamesAndStartOpensSettings() {
        installGame("org.standin.lanternrun", "Lantern Run")
        val (landing, vm) = openLanding()
        // openLanding waited only for My games, so this waits for the server's discovery row
        // before the genre and setup rows are checked.
        idleUntil("rows") { vm.page!!.items.any { it is LandingRow.DiscoveryRow } }

        val rows = vm.page!!.items
        // Exactly one My games row is required, and its local games must be only the one installed
        // package.
        assertEquals(listOf("org.standin.lanternrun"), rows.filterIsInstance<LandingRow.MyGamesRow>().single().items
            .filterIsInstance<LandingItem.MyLocalGame>().map { it.game.packageName })
        assertTrue(rows.any { it is LandingRow.NeuronSetupRow })
        assertTrue(rows.any { it is LandingRow.GenreRow })

        // Only an up event is sent for START, and settings must already be started on the next
        // line, without idling the looper.
        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START))
        assertEquals(M3SettingsActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeResumedAfterTheHubShowsRemotePlaySwitchedOffThere() {
        // Remote play starts on, so the setup row is expected on home until the hub switches it
        // off.
        RemotePlaySettingsPref.isRemotePlayEnabled = true
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
        val task = mutableListOf<ActivityController<out Activity>>()
        val settings = openFromHome(task = task)
        // openFromHome fills task with activity controllers in stack order; the first one is home,
        // below the settings hub.
        val home = task.first()
        // Asks for the view model keyed on Landing's fragment, so this is the same instance the
        // fragment uses and vm.page shows what Landing shows.
        val vm = ViewModelProvider((home.get() as LandingActivity).supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!)[LandingViewModel::class.java]
        idleUntil("the remote-play setup row") { vm.page?.items?.any { it is LandingRow.NeuronSetupRow } == true }

        // Opens the accessory category in the hub's rail and takes the remote play row from that
        // fragment's view.
        val remotePlay = clickRail<M3RemotePlayFragment>(settings.get(), M3SettingsItem.Companion.CategoryId.ACCESSORY).requireView()
            .findViewById<View>(R.id.row_remote_play)
        // The switch reflects the setting that was turned on above; the click below needs it shown
        // as on first.
        idleUntil("the switch on") { remotePlay.findViewById<CompoundButton>(R.id.switch_action).isChecked }
        remotePlay.performClick()
        idleUntil("remote play off") { !RemotePlaySettingsPref.isRemotePlayEnabled }

        // The hub is closed; home, below it, comes back to the front.
        settings.get().finish()
        // The order in which a top activity closes: it pauses, the one below restarts and resumes,
        // then the closing one stops and is destroyed; home's resume is where it must pick up the
        // changed setting.
        settings.pause()
        home.restart().resume()
        settings.stop().destroy()
        // The same vm is polled, so the rebuild must happen in the view model that was kept from
        // before the hub opened.
        idleUntil("home without the setup row") { vm.page!!.items.none { it is LandingRow.NeuronSetupRow } }
    }
}

/** Installs a game with a launcher activity ([pkg].MainActivity), as the package manager lists it. */
internal fun installGame(pkg: String, label: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        // CATEGORY_GAME and a non-localized label give the package manager the game flag and the
        // name without any resources; the icon is a platform drawable.
        applicationInfo = ApplicationInfo().apply { packageName = pkg; category = ApplicationInfo.CATEGORY_GAME; nonLocalizedLabel = label; icon = android.R.drawable.sym_def_app_icon }
    })
    val main = ComponentName(pkg, "$pkg.MainActivity")
    pm.addActivityIfNotPresent(main)
    // The MAIN/LAUNCHER filter makes this activity the package's launch entry; without it, a
    // launch-intent lookup for pkg finds nothing to start.
    pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** Opens Landing as the end of setup does, on a phone with room to spare, and waits for its My games row. */
internal fun openLanding(): Pair<LandingActivity, LandingViewModel> {
    val app = RuntimeEnvironment.getApplication()
    // the discovery repository skips the server when storage is full
    ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)
    // Landing is started with its own createIntent, and setup() takes it through create, start and
    // resume.
    val landing = Robolectric.buildActivity(LandingActivity::class.java, LandingActivity.createIntent(app)).setup().get()
    val fragment = landing.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
    // The view model is keyed on Landing's fragment, so callers get the instance that fragment
    // uses.
    val vm = ViewModelProvider(fragment)[LandingViewModel::class.java]
    // Returns only once the My games row is in the page, so callers already find installed games
    // there.
    idleUntil("my games") { vm.page?.items?.any { it is LandingRow.MyGamesRow } == true }
    return landing to vm
}

/** The first view under [root], depth first, that [pred] accepts. */
internal fun findView(root: View, pred: (View) -> Boolean): View? =
    if (pred(root)) root else (root as? ViewGroup)?.children?.firstNotNullOfOrNull { findView(it, pred) }
