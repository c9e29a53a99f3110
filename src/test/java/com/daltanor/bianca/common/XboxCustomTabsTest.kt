/*
 * Launches a cloud game through XboxCustomTabs from a plain activity and reads the intent that
 * activity started. The launcher is built from the Hilt singletons it takes. With Chrome installed
 * and resolving web links, the intent must carry a custom-tabs session extra. With no such
 * package, the same URL is opened without one.
 */
package com.daltanor.bianca.common

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.daltanor.bianca.di.GlobalSingletonEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An Xbox cloud game opens in a Chrome custom tab, or in a plain browser where Chrome is missing. */
@RunWith(RobolectricTestRunner::class)
class XboxCustomTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gameUrl = "https://play.xbox.example/play/games/racer"

    private fun launch(): Intent {
        // The scope and managers come from the app's Hilt entry point, so the launcher gets the
        // instances the app itself uses.
        val entry = EntryPointAccessors.fromApplication(app, GlobalSingletonEntryPoint::class.java)
        val tabs = XboxCustomTabs(entry.globalScope(), entry.controllerManager(), entry.inputModeManager())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        tabs.launchXboxGame(activity, gameUrl, "https://help.example/xbox")
        // nextStartedActivity is null if nothing was started, and the tests then fail on that
        // null.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun gameOpensInChromeCustomTab() {
        val chrome = "com.android.chrome"
        // Chrome is installed as an enabled package with a version name, so a lookup of the
        // package finds it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = chrome
            versionName = "120.0.6099.43"
            applicationInfo = ApplicationInfo().apply { packageName = chrome; enabled = true }
        })
        // A VIEW intent on an https URL resolves to Chrome's activity, so web links count as
        // handled by Chrome.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn.example")).addCategory(Intent.CATEGORY_DEFAULT),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = chrome; name = "Main" } })

        val opened = launch()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(gameUrl, opened.dataString)
        // EXTRA_SESSION is the extra CustomTabsIntent puts on its intent, so its presence marks a
        // custom tab rather than a plain VIEW.
        assertTrue(opened.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun gameOpensInBrowserWithoutChrome() {
        val opened = launch()
        assertEquals(gameUrl, opened.dataString)
        assertFalse(opened.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }
}
