package com.daltanor.bianca.manager

import com.daltanor.bianca.di.GlobalSingletonEntryPoint
import com.daltanor.bianca.model.pref.UserPref
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** J48: the first-launch country comes from the geo-IP service once, then from its cache; a custom country wins. */
@RunWith(RobolectricTestRunner::class)
class LocalConfigTest {
    private val core = StandInServer.start().core
    private val localConfig = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), GlobalSingletonEntryPoint::class.java).localConfig()

    @Test
    fun firstLaunchCountryIsLookedUpOnceAndCached() = runBlocking {
        core.country = "jp"
        try {
            assertEquals("jp", localConfig.firstLaunchCountry())
            assertTrue(UserPref.cachedGeoIpJson!!.contains("\"jp\""))
            core.country = "de"
            assertEquals("jp", localConfig.firstLaunchCountry())
        } finally {
            core.country = "us"
        }
    }

    @Test
    fun customCountryWinsOverTheCache() = runBlocking {
        UserPref.cachedGeoIpJson = """{"code":"jp","country_name":"Japan"}"""
        UserPref.customCountry = "fr"
        assertEquals("fr", localConfig.firstLaunchCountry())
        UserPref.customCountry = ""
        assertEquals("jp", localConfig.firstLaunchCountry())
    }
}
