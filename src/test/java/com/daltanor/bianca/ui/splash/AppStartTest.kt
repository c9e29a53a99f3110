/*
 * Follows the app's start under Robolectric. The launch intent the package manager reports must
 * name SplashActivity. Once the main looper runs, the splash starts M3OobeActivity and finishes.
 * The first-run screen is then built from that intent, and proceedToLandingPage must start
 * LandingActivity, queue ControllerForegroundService among the application's started services, and
 * finish the screen.
 */
package com.daltanor.bianca.ui.splash

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.oobe.M3OobeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app starts as Android starts it, then the launcher's splash opens first-run setup, whose end opens Landing. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun splashOpensFirstRunSetupThenLanding() {
        assertTrue(app is BiancaApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Drains the main looper so work queued while the splash was set up runs before its
        // started activity is read.
        ShadowLooper.idleMainLooper()
        val oobeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(M3OobeActivity::class.java.name, oobeIntent.component!!.className)
        assertTrue(splash.isFinishing)

        val oobe = Robolectric.buildActivity(M3OobeActivity::class.java, oobeIntent).setup().get()
        oobe.proceedToLandingPage()
        assertEquals(LandingActivity::class.java.name, shadowOf(oobe).nextStartedActivity.component!!.className)
        // generateSequence keeps taking started services until the queue returns null, so every
        // queued service is listed; the list is also the failure message.
        val services = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.toString(), ControllerForegroundService::class.java.name in services)
        assertTrue(oobe.isFinishing)
    }
}
