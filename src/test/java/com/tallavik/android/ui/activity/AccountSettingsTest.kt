/*
 * Exercises account SDK screens with the app's setup: RazerIdLoggedInItemsActivity as the account
 * screen, ContactPermissionGDPR for marketing consent, and ActivityForceUpdate. The app field's
 * initializer starts StandInServer, fixes ANDROID_ID and clears any session before each test body
 * runs, so every test starts signed out. signIn registers a new account, signs in through the
 * sign-in screen and returns the new nickname. The tests find rows and checkboxes by searching the
 * window's view tree with findText and findBox, matching content rather than ids.
 */
package com.tallavik.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.ui.R
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.model.MarketingItem
import com.tallavik.android.auth.services.IntentServiceMarketingExplicitDecline
import com.tallavik.android.auth.services.IntentServiceNewsLetter
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import com.tallavik.android.ui.base.IntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The account settings screen the app gives the SDK shows the signed-in Razer ID and signs out; an accepted
 * marketing consent saves the chosen newsletter, and Back from its newsletter page records no decline; the
 * forced-update screen sends the user to the store.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    // The SDK as the app's RazerIdManager set it up at start (its account screen is the app's RazerIdLoggedInItemsActivity).
    private val app = RuntimeEnvironment.getApplication().also {
        // Runs as the field is built, before any test body, so every test begins with the server
        // running and no session.
        StandInServer.start()
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        // Removes a login or anonymous certificate left in the JVM by an earlier test.
        CertAuthenticationModel.getInstance().run { logout(); removeAnonCert() }
    }
    /**
     * A getter, so each use reads the current CertAuthenticationModel instance.
     */
    private val model get() = CertAuthenticationModel.getInstance()

    /**
     * Returns the nickname, which the account screen test then looks for as visible text.
     */
    private fun signIn(): String {
        val email = "dee${System.nanoTime()}@mail.example"
        // nanoTime modulo 100000 keeps the number to at most five digits, e.g. 5550012345 gives
        // 12345.
        val razerId = "Dee${System.nanoTime() % 100000}"
        model.registerAccount(email, "Dee-pass-123", razerId)
        submit(startScreen(app), signUp = false, email = email, password = "Dee-pass-123")
        idleUntil("sign-in") { model.isLoggedIn }
        return razerId
    }

    @Test
    fun accountScreenShowsTheRazerIdAndSignsOut() {
        val razerId = signIn()

        val intent = IntentFactory.CreateAccountIntent(app)
        // Asserts that the SDK's account intent names the app's own activity before that activity
        // is built from it.
        assertEquals(RazerIdLoggedInItemsActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(RazerIdLoggedInItemsActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        // The Razer ID row appears after the screen is set up, so its text is awaited.
        idleUntil("the Razer ID row") { root.findText(razerId) != null }

        (root.findText(app.getString(com.daltanor.bianca.R.string.cux_v4_sign_out))!!.parent as View).performClick()
        // Signing out finishes the screen, and the model must then report logged out.
        idleUntil("sign-out") { screen.isFinishing }
        assertFalse(model.isLoggedIn)
    }

    @Test
    fun acceptedMarketingConsentSavesTheChosenNewsletter() {
        signIn()
        // Signed in first, so the consent screen belongs to a logged-in account.
        val gdpr = Robolectric.buildActivity(ContactPermissionGDPR::class.java, Intent(app, ContactPermissionGDPR::class.java)).setup().get()
        val load = shadowOf(gdpr).nextStartedService // Android runs the newsletter service the screen starts
        // The captured intent goes straight to onHandleIntent on the test's thread, which loads
        // the newsletters the next page lists.
        Robolectric.buildIntentService(IntentServiceNewsLetter::class.java, load).create().get().onHandleIntent(load)
        gdpr.findViewById<RadioButton>(R.id.agree).performClick()
        gdpr.findViewById<View>(R.id.next).performClick()
        // The newsletter page fills in after next, so the wait is for its first checkbox.
        idleUntil("the newsletters") { gdpr.window.decorView.findBox() != null }

        // findBox searches depth-first in child order, so this is the first checkbox on the page.
        val newsletter = gdpr.window.decorView.findBox()!!.apply { performClick() }
        gdpr.findViewById<View>(R.id.next).performClick()
        idleUntil("the saved choice") { gdpr.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gdpr).resultCode)
        // The checkbox's text is matched against each stored item's id, and exactly one must match
        // and be subscribed.
        assertTrue(MarketingItem.getMarketingItems(app).single { it.id == newsletter.text.toString() }.subscribed)
    }

    @Test
    fun backFromTheNewsletterPageRecordsNoDecline() {
        // No sign-in here; the test covers only the page navigation and the services started.
        val gdpr = Robolectric.buildActivity(ContactPermissionGDPR::class.java, Intent(app, ContactPermissionGDPR::class.java)).setup().get()
        gdpr.findViewById<RadioButton>(R.id.agree).performClick()
        gdpr.findViewById<View>(R.id.next).performClick()
        // One back-stack entry means the newsletter page is showing above the first page.
        idleUntil("the newsletter page") { gdpr.supportFragmentManager.backStackEntryCount == 1 }

        @Suppress("DEPRECATION") gdpr.onBackPressed()
        idleUntil("the first page") { gdpr.supportFragmentManager.backStackEntryCount == 0 }
        // Back pops the newsletter page and leaves the activity running.
        assertFalse(gdpr.isFinishing)
        // Drains every service the screen started, so a decline started at any point would be in
        // the list.
        val started = generateSequence { shadowOf(gdpr).nextStartedService }.map { it.component?.className }.toList()
        assertFalse(IntentServiceMarketingExplicitDecline::class.java.name in started)
    }

    @Test
    fun forcedUpdateNamesTheAppAndOpensTheStore() {
        val market = "market://details?id=${app.packageName}"
        val screen = Robolectric.buildActivity(ActivityForceUpdate::class.java,
            ActivityForceUpdate.createIntent(app, "Bianca", market, null)).setup().get()
        // Only the end of the text is compared, formatted from the SDK's string with the app name
        // given to createIntent.
        assertTrue(screen.text.text.toString().endsWith(String.format(app.getString(R.string.cux_please_update_to_the_latest), "Bianca")))

        // The update button must start a view intent for exactly the store URI passed in.
        screen.update.performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse(market), store.data)
    }

    /**
     * Depth-first over the view tree; returns the first CheckBox in child order, or null when none
     * exists.
     */
    private fun View.findBox(): CheckBox? = when (this) {
        is CheckBox -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findBox() }
        else -> null
    }

    /**
     * Depth-first; matches a TextView only when its whole text equals text, and returns null when
     * none does.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
