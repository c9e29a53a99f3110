/*
 * Drives the account options page of settings through sign-in, opening the profile and sign-out,
 * under Robolectric with StandInServer answering the account calls. The model is first reset and a
 * fresh account registered. Settings is then opened from home and the RAZER_ID rail item is
 * picked. The page's one button starts StartActivityV4, whose form submit fills in. Once that
 * screen finishes, pausing and resuming the settings controller makes the page show the signed-in
 * state. The same button then logs out, which is checked on both its label and the model.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid

import android.provider.Settings
import android.widget.TextView
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.ui.activity.SdkScreens.submit
import com.tallavik.android.ui.activity.StartActivityV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The Razer ID page signs in through the account SDK and returns to settings, opens the profile, logs out. */
@RunWith(RobolectricTestRunner::class)
class RazerIdOptionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks CertAuthenticationModel.getInstance() afresh instead of holding
     * whatever instance existed when the test was built.
     */
    private val model get() = CertAuthenticationModel.getInstance()

    @Test
    fun signInViewProfileAndLogOut() {
        // Started before any account call below, so registration and sign-in have a server to
        // reach.
        StandInServer.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        // Clears a session or anonymous certificate left in the JVM by an earlier test, so the
        // page starts in the signed-out state waited for below.
        model.run { logout(); removeAnonCert() }
        // nanoTime makes each run's email new, so registration never meets an account an earlier
        // run already created.
        val email = "di${System.nanoTime()}@mail.example"
        // The nickname takes nanoTime modulo 100000, e.g. 1234567890 gives 67890, so at most five
        // digits follow the prefix.
        model.registerAccount(email, "Di-pass-123", "Di${System.nanoTime() % 100000}")

        val controller = openFromHome()
        val settings = controller.get()
        val page = clickRail<M3RazerIdOptionsFragment>(settings, M3SettingsItem.Companion.CategoryId.RAZER_ID)
        val button = page.requireView().findViewById<TextView>(R.id.btn_razer_id)
        // Waits on the label instead of asserting at once, because the page settles its button
        // text after the view exists.
        idleUntil("the signed-out page") { button.text == settings.getString(R.string.login) }

        button.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the check after
        // sign-in below reads a later intent.
        val signIn = shadowOf(settings).nextStartedActivity
        assertEquals(StartActivityV4::class.java.name, signIn.component!!.className)
        // Robolectric does not launch started intents itself, so the sign-in screen is built from
        // the captured intent and taken through setup.
        val screen = Robolectric.buildActivity(StartActivityV4::class.java, signIn).setup().get()
        submit(screen, signUp = false, email = email, password = "Di-pass-123")
        idleUntil("sign-in") { screen.isFinishing }
        // After sign-in, M3SettingsActivity is started through the application, so the
        // application's shadow holds this intent rather than the screen's.
        assertEquals(M3SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The settings activity is not recreated; this pause and resume is the lifecycle step
        // after which the page shows the logout label.
        controller.pause().resume()
        idleUntil("the signed-in page") { button.text == settings.getString(R.string.cux_dialog_logout_label_logout) }
        page.requireView().findViewById<android.view.View>(R.id.preference_view_profile).performClick()
        // peek leaves the intent queued, so the next line can still take it with
        // nextStartedActivity.
        idleUntil("the profile") { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(M3RazerViewProfileActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // With the label now reading logout, the same button signs out.
        button.performClick()
        idleUntil("the log-out") { button.text == settings.getString(R.string.login) }
        assertFalse(model.isLoggedIn)
    }
}
