package com.tallavik.android.ui.activity

import android.app.PendingIntent
import android.content.pm.PackageInfo
import android.provider.Settings
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Tasks
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.services.WebAuthNImpl
import com.tallavik.android.auth.services.WebAuthNListener
import com.tallavik.android.auth.services.WebAuthnListener
import com.tallavik.android.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import standin.server.StandInServer
import java.lang.reflect.Proxy

/**
 * The web sign-in. Robolectric's WebView loads and renders no page, so the sign-in page's side is played by
 * the test: it signs the user in at the account service and sends the app the messages (alerts) the page sends.
 */
@RunWith(RobolectricTestRunner::class)
class WebSignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private val model get() = CertAuthenticationModel.getInstance()
    private val email = "eve${System.nanoTime()}@mail.example"

    @Before
    fun phoneWithWebView() {
        StandInServer.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        // A phone has a WebView provider installed: the app then signs in on the web page.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        model.run { logout(); removeAnonCert() }
        model.registerAccount(email, "Eve-pass-123", "Eve${System.nanoTime() % 100000}")
    }

    /** Settings' Razer ID page, its sign-in button pressed: the web sign-in screen it opens. */
    private fun webLogin(): WebLogin {
        val settings = openFromHome().get()
        val page = clickRail<M3RazerIdOptionsFragment>(settings, M3SettingsItem.Companion.CategoryId.RAZER_ID)
        val button = page.requireView().findViewById<TextView>(com.daltanor.bianca.R.id.btn_razer_id)
        idleUntil("the signed-out page") { button.text == settings.getString(com.daltanor.bianca.R.string.login) }
        button.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(WebLogin::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WebLogin::class.java, intent).setup().get()
    }

    /** The page at [from] sends the app [message] as its JavaScript alert. */
    private fun WebLogin.pageSays(message: String, from: String = SIGN_IN_PAGE) {
        val webView = findViewById<WebView>(R.id.webView)
        shadowOf(webView).webChromeClient.onJsAlert(webView, from, message, JsResult { })
    }

    @Test
    fun signInOnTheWebPageReturnsToSettingsSignedIn() {
        val screen = webLogin()
        val webView = screen.findViewById<WebView>(R.id.webView)
        assertEquals(SIGN_IN_PAGE, shadowOf(webView).lastLoadedUrl)

        screen.pageSays("""{"action":"SET_WEBAPP_READY"}""")
        // the app's set-up reaches the page; its last piece: guests may skip sign-in
        assertEquals("javascript:callJSFromClient('SHOW_GUEST_LOGIN',1);", shadowOf(webView).lastLoadedUrl)

        // the user signs in on the page, whose server hands it the account service's token for the user
        val uuid = model.authenticate(email, "Eve-pass-123")
        val token = model.issueSessionToken(uuid)
        screen.pageSays("""{"action":"SET_LOGIN_SUCCESS_FROM_WEB","payload":{"uuid":"$uuid","token":"$token"}}""")
        idleUntil("the sign-in") { screen.isFinishing }
        assertEquals(uuid, model.loggedInUUid)
        assertEquals(M3SettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun guestChoiceCountsOnlyFromTheSignInPage() {
        val screen = webLogin()
        val guest = """{"action":"SET_LOGIN_SUCCESS_FROM_WEB","payload":{"isGuest":true}}"""
        screen.pageSays(guest, from = "https://ads.example/frame")
        assertFalse(screen.isFinishing)

        screen.pageSays(guest)
        assertTrue(screen.isFinishing)
        assertEquals(M3SettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedFidoRequestReachesTheListenerAsAnError() {
        val fido = WebAuthNImpl(app)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup() // an AppCompat screen registers for the FIDO result
        val errors = mutableListOf<Any?>()
        fido.assertCredentialListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebAuthnListener::class.java)) { _, method, args ->
            if (method.name == "onError") errors += args[0]
            null
        } as WebAuthnListener
        val failed = Tasks.forException<PendingIntent>(IllegalStateException("no FIDO client on this phone"))

        // a task's listener hears its completion, then its failure
        WebAuthNListener(fido).run { onComplete(failed); onFailure(failed.exception!!) }
        assertEquals(listOf(failed.exception), errors)
    }

    private companion object {
        const val SIGN_IN_PAGE = "https://id.login.example"
    }
}
