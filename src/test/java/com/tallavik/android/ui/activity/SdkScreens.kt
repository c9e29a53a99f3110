package com.tallavik.android.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.AuthCore
import com.tallavik.android.auth.base.BaseAuthConfig
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.ui.UiCore
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.base.UiConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** Shared setup of the account-SDK tests: the app as it starts, and its sign-in screen driven through its views. */
internal object SdkScreens {
    const val LANDING = "com.daltanor.bianca.ui.landing.LandingActivity"

    /**
     * The started app, with the ANDROID_ID a device has (the start host sets it the same way), and the SDK set up
     * as the app's RazerIdManager.initMobileKit does (no social providers, guests allowed, landing page after sign-in).
     */
    fun app(profileNav: Class<out Activity> = Activity::class.java): Application =
        RuntimeEnvironment.getApplication().also {
            StandInServer.start() // support service and Razer ID check; before any TLS client is built, so they trust its certificate
            Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
            AuthCore.init(it, BaseAuthConfig.Builder().build())
            UiCore.init(it, profileNav, Activity::class.java)
            UiCore.setConfig(it, UiConfig.Builder(it).setEnableGuest(true).setLandingPage(Intent().setClassName(it, LANDING)).build())
            // The account service outlives one test in this JVM: start each with nobody signed in on the device.
            CertAuthenticationModel.getInstance().run { logout(); removeAnonCert() }
        }

    /** The sign-in screen as the app opens it. */
    fun startScreen(app: Application): StartActivityV4 =
        Robolectric.buildActivity(StartActivityV4::class.java, IntentFactory.createStartIntent(app)).setup().get()

    /** Opens the sign-up (or sign-in) form, types the fields and presses the form's button once it is enabled. */
    fun submit(screen: StartActivityV4, signUp: Boolean, email: String, password: String, razerId: String = "") {
        (if (signUp) screen.signUp else screen.signIn).performClick()
        screen.email.setText(email)
        screen.password.setText(password)
        if (signUp) screen.razerId.setText(razerId)
        idleUntil("the form's button enabled") { screen.actual_signup_signin.isEnabled }
        screen.actual_signup_signin.performClick()
    }
}
