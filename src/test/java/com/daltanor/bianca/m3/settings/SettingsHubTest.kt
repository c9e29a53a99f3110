package com.daltanor.bianca.m3.settings

import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.m3.settings.M3SettingsItem.Companion.CategoryId
import com.daltanor.bianca.m3.settings.SettingsScreens.awaitPage
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.m3.settings.SettingsScreens.page
import com.daltanor.bianca.m3.settings.SettingsScreens.railItems
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment
import com.daltanor.bianca.m3.settings.launcher.M3LauncherFragment
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.M3LandingMainFragment
import com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * START on the home screen opens the settings hub on the launcher page; its rail lists the groups and opens their
 * pages; START closes it. The home screen's Razer ID action opens it on the Razer ID page; the page it opened on
 * stays when the hub is recreated. A closed hub no longer listens to the wireless controller's connection.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    private var opened: ActivityController<M3SettingsActivity>? = null

    /** The hub's view models refresh the rail's (process-wide) device entries: they end with the test. */
    @After
    fun closeSettings() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun railListsGroupsOpensPagesAndStartCloses() {
        val settings = openFromHome().get()
        assertTrue(page(settings) is M3LauncherFragment)
        val ids = railItems(settings).map { it.itemId }
        val c = M3SettingsItem.Companion.CategoryId
        // Razer ID, app settings, remote play (Computers only while it is on), the missing controller, help.
        assertEquals(listOf(c.RAZER_ID, c.LAUNCHER), ids.take(2))
        assertTrue(ids.toString(), c.ACCESSORY in ids && c.NO_CONTROLLER in ids && ids.last() == c.HELP_SUPPORT)
        assertEquals(RemotePlaySettingsPref.isRemotePlayEnabled, c.COMPUTERS in ids)

        clickRail<M3HelpSupportFragment>(settings, c.HELP_SUPPORT)
        assertTrue(railItems(settings).single { it.itemId == c.HELP_SUPPORT }.isChecked)

        assertTrue(settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START)))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun landingsRazerIdActionOpensTheRazerIdPage() {
        val hub = openFromHome { landing ->
            landing.supportFragmentManager.fragments.filterIsInstance<M3LandingMainFragment>().single().showRazerIdSettings(landing)
        }.also { opened = it }
        awaitPage<M3RazerIdOptionsFragment>(hub.get())
        assertEquals(listOf(CategoryId.RAZER_ID), railItems(hub.get()).filter { it.isChecked }.map { it.itemId })
    }

    @Test
    fun closedHubNoLongerListensToTheWirelessConnection() {
        val hub = openFromHome()
        val model = ViewModelProvider(hub.get())[M3SettingsViewModel::class.java]
        val helper = ReflectionHelpers.getField<EstherDeviceConnectionHelper>(model, "estherConnectionHelper")
        hub.pause().stop().destroy()
        assertFalse(model in ReflectionHelpers.getField<Collection<*>>(helper, "listeners"))
    }

    @Test
    fun openingPageStaysWhenRecreated() {
        val hub = openFromHome().also { opened = it }
        hub.recreate()
        val settings = hub.get()
        idleUntil("the recreated rail") { railItems(settings).isNotEmpty() && page(settings)?.isResumed == true }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the groups' refresh
        assertTrue(page(settings).toString(), page(settings) is M3LauncherFragment)
        assertEquals(listOf(CategoryId.LAUNCHER), railItems(settings).filter { it.isChecked }.map { it.itemId })
    }
}
