/*
 * Tests account SDK screens as the app hosts them: the profile drawer's header, the About and GDPR
 * consent texts, and the customer support form. Drawer fills ProfileNavActivity's hooks with false
 * answers and empty bodies, and is handed to SdkScreens.app as the profileNav class. Before each
 * test a new account is registered and signed in through the sign-in screen, so every test runs
 * with CertAuthenticationModel logged in. The support test picks its own case out of everything
 * StandInServer received in the run, by path and text.
 */
package com.tallavik.android.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.R
import com.tallavik.android.ui.activity.SdkScreens.app
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import com.tallavik.android.ui.activity.profilenav.ProfileNavActivity
import com.tallavik.android.ui.base.IntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The profile drawer shows the signed-in user, and the support form reaches the support service. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /** The app's side of the drawer, with no items of its own (its RazerIdGuestItemsActivity is not in the build). */
    class Drawer : ProfileNavActivity() {
        /**
         * Each override below gives a fixed false or an empty body, so the drawer runs none of the
         * app's own navigation, pubsub, cookie or cleanup work.
         */
        override fun requiresProfilePubsub() = false
        override fun requiresRazerIdWebCookieInjection() = false
        override fun createNavItems() {}
        override fun guestAboutClicked() {}
        override fun guestFaqClicked() {}
        override fun userUnauthorized_cleanup_time() {}
        override fun onUserDataLoaded(userData: UserDataV7?) {}
    }

    /**
     * Built once per test instance, with Drawer passed as the profile drawer class.
     */
    private val app = app(profileNav = Drawer::class.java)
    private val model get() = CertAuthenticationModel.getInstance()

    @Before
    fun signIn() {
        // nanoTime keeps each test's email new, since signIn runs before every test and registers
        // again each time.
        val email = "cy${System.nanoTime()}@mail.example"
        // The nickname's number is nanoTime modulo 100000, at most five digits, e.g. 9876543210
        // gives 43210.
        model.registerAccount(email, "Cy-pass-123", "Cy${System.nanoTime() % 100000}")
        val screen = startScreen(app)
        submit(screen, signUp = false, email = email, password = "Cy-pass-123")
        // Waits on the model's login rather than on the screen, which is what the tests below rely
        // on.
        idleUntil("sign-in") { model.isLoggedIn }
    }

    @Test
    fun drawerShowsTheSignedInUser() {
        val drawer = Robolectric.buildActivity(Drawer::class.java, IntentFactory.CreateProfileNavIntent(app)).setup().get()
        val header = drawer.findViewById<TextView>(R.id.profile_nav_header_razer_id)
        // The header starts empty and is filled later, so its text is awaited before comparing.
        idleUntil("the drawer's header") { header.text.isNotEmpty() }
        // The expected name comes from the model's cached user data, the same signed-in user the
        // drawer reads.
        assertEquals(model.cachedLoggedInUserData.GetRazerId(), header.text.toString())
    }

    /** The SDK's numbers name the app's resources (public.xml pins them): compared with the app's own R, by name. */
    @Test
    fun aboutAndConsentShowTheirOwnWords() {
        val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        assertEquals(app.getString(com.daltanor.bianca.R.string.profile_about), about.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())

        // Built with Robolectric's default intent; the check reads only the footer text.
        val consent = Robolectric.buildActivity(ContactPermissionGDPR::class.java).setup().get()
        val note = com.daltanor.bianca.R.string.cux_gdpr_note_that_razer_would_continue_send_you_email_that_are_necessary_for_the_operation_of_your_account_this_include_receipts_for_your_purchases_security_information_or_feature_related_emails_that_you_have_explicitly_requested_for
        assertEquals(app.getString(note), consent.findViewById<TextView>(R.id.footer).text.toString())
    }

    @Test
    fun supportFormReachesTheSupportService() {
        // start() returns the server whose received log is read below.
        val server = StandInServer.start()
        val form = Robolectric.buildActivity(CustomerSupportActivity::class.java, IntentFactory.createCustomerSupportIntent(app)).setup().get()
        (form.supportFragmentManager.findFragmentById(R.id.supportFragment)!!.view as EditText).setText("Pairing drops after a minute")
        // This menu click is the only step that sends the case.
        shadowOf(form).clickMenuItem(R.id.action_settings)
        // this form's case: the server keeps every case of the run
        fun ours(r: StandInServer.Received) = r.path == "api/case-multi" && r.body.contains("Pairing drops after a minute")
        idleUntil("the support case") { server.received(StandInServer.FEEDBACK).any(::ours) }

        // last(::ours) takes the newest matching case if the same text was sent more than once in
        // the run.
        val case = server.received(StandInServer.FEEDBACK).last(::ours)
        // The case body must carry the signed-in user's UUID.
        assertTrue(case.body.contains(model.loggedInUUid))
    }
}
