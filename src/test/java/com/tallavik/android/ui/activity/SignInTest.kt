package com.tallavik.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.CertLoginPresenter
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.ui.R
import com.tallavik.android.ui.activity.SdkScreens.LANDING
import com.tallavik.android.ui.activity.SdkScreens.app
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-up, sign-in and guest through the SDK's sign-in screen, and the rules the account service keeps. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * JUnit creates a new instance for each test, so this setup and sign-out runs before every
     * test.
     */
    private val app = app()
    private val model get() = CertAuthenticationModel.getInstance()

    @Test
    fun signUpGoesThroughConsentToLandingThenSignsInAgain() {
        val screen = startScreen(app)
        submit(screen, signUp = true, email = "ana@mail.example", password = "Str0ng-pass", razerId = "AnaPlays")
        // Peeking does not remove the started activity, so the next line can still take it.
        idleUntil("the marketing consent") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val consent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ContactPermissionGDPR::class.java.name, consent.intent.component?.className)
        // Robolectric does not launch the consent screen on its own. The test builds it from the
        // captured intent and later passes its result back to the start screen.
        val gdpr = Robolectric.buildActivity(ContactPermissionGDPR::class.java, consent.intent).setup().get()
        gdpr.findViewById<RadioButton>(R.id.decline).performClick()
        gdpr.findViewById<View>(R.id.next).performClick()
        assertTrue(gdpr.isFinishing)
        // Landing opens only after the start screen receives the consent result, even when
        // marketing is declined.
        shadowOf(screen).receiveResult(consent.intent, shadowOf(gdpr).resultCode, null)

        // The start screen opens the landing page through the application's context, so the
        // application's queue is read.
        assertEquals(LANDING, shadowOf(app).nextStartedActivity.component?.className)
        val uuid = model.loggedInUUid
        // The Razer ID typed at sign-up is kept in the cached user data.
        assertEquals("AnaPlays", model.cachedLoggedInUserData.GetRazerId())

        // After signing out, signing in with the same credentials must restore the same account
        // id.
        model.logout()
        val again = startScreen(app)
        submit(again, signUp = false, email = "ana@mail.example", password = "Str0ng-pass")
        idleUntil("sign-in") { again.isFinishing }
        assertEquals(uuid, model.loggedInUUid)
        assertEquals(LANDING, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun testDomainAccountSignsInLikeAnyOtherInARelease() {
        // The account is created directly at the service, so only sign-in goes through the UI.
        val uuid = model.registerAccount("cy@qa.example", "11111111", "CyTests")

        val screen = startScreen(app)
        submit(screen, signUp = false, email = "cy@qa.example", password = "11111111")
        // outside a debuggable build the testers' settings-override dialog does not open in its place
        idleUntil("sign-in") { screen.isFinishing }
        assertEquals(uuid, model.loggedInUUid)
        assertEquals(LANDING, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun guestGetsAGuestCertificateAndOpensLanding() {
        val screen = startScreen(app)
        screen.continueAsGuest.performClick()
        idleUntil("the landing page") { screen.isFinishing }

        // Guests get an anonymous certificate, and their id carries the ANON_ prefix.
        assertTrue(model.isCertLoggedInAnon)
        assertTrue(model.loggedInUUid.startsWith("ANON_"))
        assertEquals(LANDING, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun wrongPasswordAndTakenIdAreRefused() {
        model.registerAccount("bo@mail.example", "Right-pass1", "BoGames")

        val signIn = startScreen(app)
        submit(signIn, signUp = false, email = "bo@mail.example", password = "Wrong-pass1")
        // A wrong password is shown as an error on the password field rather than as a dialog.
        idleUntil("the refusal") { signIn.textInputLayoutPassword.error != null }
        assertEquals(app.getString(R.string.cux_toast_text_error_invalid_password), signIn.textInputLayoutPassword.error?.toString())
        assertFalse(model.isLoggedIn)

        val signUp = startScreen(app)
        signUp.signUp.performClick()
        // The ID differs only in letter case from "BoGames", yet the availability check still
        // refuses it.
        signUp.razerId.setText("bogames")
        idleUntil("the id check") { signUp.textInputLayoutRazerId.error != null }
        assertEquals(app.getString(R.string.cux_v4_razerid_notavailable), signUp.textInputLayoutRazerId.error?.toString())
        // A refused ID keeps the submit button disabled, so no landing page is started and the
        // screen's result stays RESULT_CANCELED.
        assertFalse(signUp.actual_signup_signin.isEnabled)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signUp).resultCode)
    }

    /**
     * There is no assertion: the test passes if onActivityResult returns without throwing for
     * request code 7 and a view that overrides nothing.
     */
    @Test
    fun resultOfAnotherScreenPassesAViewWithoutTerms() {
        // the view keeps no terms-of-service screen: a result that is not the terms screen's is ignored
        CertLoginPresenter(app, object : OOBEView {}).onActivityResult(7, Activity.RESULT_OK, Intent())
    }
}
