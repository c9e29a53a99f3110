/*
 * Opens the account drawer that app.razerIdManager chooses for the current account state and
 * clicks its rows the way a user would. Before each test, StandInServer is started, ANDROID_ID is
 * fixed and the CertAuthenticationModel singleton is cleared. Each test then becomes a guest or
 * registers and signs in through the SDK screens. After that it asks the manager for the drawer
 * intent, builds that activity and follows the row it clicks to the next started activity or to
 * the sign-out.
 */
package com.daltanor.bianca.ui.razerid

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.ui.activity.StartActivityV4
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The account drawer the app hands the account SDK, for a guest and a signed-in user, and the profile page. */
@RunWith(RobolectricTestRunner::class)
class AccountDrawerTest {
    /**
     * The cast is needed to reach razerIdManager.
     */
    private val app = RuntimeEnvironment.getApplication() as BiancaApplication
    /**
     * A getter, so each use calls getInstance() again rather than keeping one reference.
     */
    private val model get() = CertAuthenticationModel.getInstance()

    @Before
    fun nobodySignedIn() {
        StandInServer.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        // The model is a singleton that outlives a test, so the user and the anonymous certificate
        // are both cleared to start each test signed out.
        model.run { logout(); removeAnonCert() }
    }

    /**
     * Collects text depth-first in child order. Buttons are TextViews, so their labels are
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The drawer screen the app's RazerIdManager picks for the current account, opened. */
    private fun <T : Activity> drawer(expected: Class<T>): T {
        startScreen(app) // the app reads the account status again when one of its screens resumes
        // The manager may return null or another screen class until the status refresh lands. The
        // safe calls keep the condition false until then.
        idleUntil("the account status") { app.razerIdManager.createAccountProfileIntent(app, false)?.first?.component?.className == expected.name }
        // Asked again for a fresh intent. The !! holds because the wait above has just seen a
        // non-null result.
        val intent = app.razerIdManager.createAccountProfileIntent(app, false)!!.first
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    @Test
    fun guestDrawerOffersTheUpgradeToAnAccount() {
        // continueAsGuest suspends, so runBlocking waits for it before the drawer is looked up.
        assertTrue(runBlocking { app.razerIdManager.continueAsGuest() }.isSuccess)

        val drawer = drawer(RazerIdGuestItemsActivity::class.java)
        drawer.findViewById<View>(com.tallavik.android.ui.R.id.connect).performClick()
        val upgrade = shadowOf(drawer).nextStartedActivityForResult.intent
        assertEquals(StartActivityV4::class.java.name, upgrade.component!!.className)
        // The EXTRA_ANON_UPGRADE flag marks the sign-in screen as an upgrade of the guest account
        // rather than a new sign-in.
        assertTrue(upgrade.getBooleanExtra(IntentFactory.EXTRA_ANON_UPGRADE, false))
    }

    @Test
    fun signedInDrawerOpensTheProfilePageWithTheUsersToken() {
        // nanoTime keeps the email and ID unique across tests, since registrations persist. The %
        // 100000 caps the ID's numeric part at five digits.
        val email = "dee${System.nanoTime()}@mail.example"
        val razerId = "Dee${System.nanoTime() % 100000}"
        model.registerAccount(email, "Dee-pass-123", razerId)
        submit(startScreen(app), signUp = false, email = email, password = "Dee-pass-123")
        idleUntil("sign-in") { model.isLoggedIn }

        val drawer = drawer(RazerIdLoggedInItemsActivity::class.java)
        idleUntil("the user's Razer ID") { razerId in texts(drawer.window.decorView) }
        val viewAccount = app.getString(R.string.cux_edit_your_account)
        // Empties the application's queue of started activities so that only the click below adds
        // to what is checked.
        while (shadowOf(app).nextStartedActivity != null) Unit // what the sign-in opened
        findText(drawer.window.decorView, viewAccount)!!.performClick()
        idleUntil("the profile page") { shadowOf(drawer).peekNextStartedActivity() != null }
        val intent = shadowOf(drawer).nextStartedActivity
        assertEquals(M3RazerViewProfileActivity::class.java.name, intent.component!!.className)

        val profile = Robolectric.buildActivity(M3RazerViewProfileActivity::class.java, intent).setup().get()
        // The profile page is checked through its WebView's last loaded URL.
        val web = find(profile.window.decorView) { it is WebView } as WebView
        idleUntil("the page") { shadowOf(web).lastLoadedUrl != null }
        // The URL is the account constant with the logged-in JWT appended as the razer_jwt query
        // parameter.
        assertEquals(M3RazerViewProfileActivity.RAZER_ID_ACCOUNT_URL + "?razer_jwt=" + model.loggedInJWTToken, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun signOutRowSignsOutAndClosesTheDrawer() {
        val email = "eve${System.nanoTime()}@mail.example"
        model.registerAccount(email, "Eve-pass-123", "Eve${System.nanoTime() % 100000}")
        submit(startScreen(app), signUp = false, email = email, password = "Eve-pass-123")
        idleUntil("sign-in") { model.isLoggedIn }

        val drawer = drawer(RazerIdLoggedInItemsActivity::class.java)
        findText(drawer.window.decorView, app.getString(R.string.cux_v4_sign_out))!!.performClick()
        // The sign-out row both signs out and finishes the drawer, and both are checked.
        idleUntil("the sign-out") { drawer.isFinishing }
        assertFalse(model.isLoggedIn)
    }

    /**
     * Depth-first, with the root tested before its children, and returns the first match in child
     * order.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The clickable row that shows [text]. */
    private fun findText(root: View, text: String): View? {
        val label = find(root) { it is TextView && it.text.toString() == text } ?: return null
        var v: View = label
        // Climbs from the label to the nearest ancestor with a click listener. If none has one, it
        // stops at the topmost View and returns that.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }
}
