/*
 * Reads the app's LocalConfig through the Hilt entry point and checks it against StandInServer's
 * core, whose country field sets what the geo-IP service answers. firstLaunchCountry is called
 * several times within one test, so the tests show that the first answer is cached in
 * UserPref.cachedGeoIpJson and reused, and that UserPref.customCountry takes precedence while set.
 * The last test calls applyRemoteConfig before and after a user write to showXboxGameList.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.di.GlobalSingletonEntryPoint
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getVersion
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * The first-launch country comes from the geo-IP service once, then stays; a custom country wins over it. Offline,
 * the remote config answers from its bundled defaults, which set the launcher's Xbox list only until the user chooses.
 */
@RunWith(RobolectricTestRunner::class)
class LocalConfigTest {
    /**
     * core.country is the country the server answers with; the first test changes it and restores
     * it in finally, so a failed assertion leaves it as it was found.
     */
    private val core = StandInServer.start().core
    private val localConfig = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), GlobalSingletonEntryPoint::class.java).localConfig()

    @Test
    fun firstLaunchCountryIsLookedUpOnceAndKept() = runBlocking {
        assertEquals(core.country, localConfig.firstLaunchCountry())
        assertTrue(UserPref.cachedGeoIpJson!!.contains("\"${core.country}\""))
        val first = core.country
        // Changed after the first lookup: the next answer must still be the first country, showing
        // that the cached value decides it.
        core.country = "de"
        try {
            assertEquals(first, localConfig.firstLaunchCountry())
        } finally {
            core.country = first
        }
    }

    @Test
    fun customCountryWinsOverTheLookedUpOne() = runBlocking {
        val lookedUp = localConfig.firstLaunchCountry()
        UserPref.customCountry = "fr"
        assertEquals("fr", localConfig.firstLaunchCountry())
        UserPref.customCountry = ""
        assertEquals(lookedUp, localConfig.firstLaunchCountry())
    }

    @Test
    fun bundledDefaultsSetTheXboxListUntilTheUserChooses() = runBlocking {
        // With no fetch done, getVersion reports the version of the bundled defaults.
        assertEquals("1", RemoteConfig.getInstance().getVersion())
        SettingPref.applyRemoteConfig()
        assertFalse(SettingPref.showXboxGameList)
        // Once the user has set the flag, a second applyRemoteConfig must leave it true.
        SettingPref.showXboxGameList = true
        SettingPref.applyRemoteConfig()
        assertTrue(SettingPref.showXboxGameList)
    }
}
