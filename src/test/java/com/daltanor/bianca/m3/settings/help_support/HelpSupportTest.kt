/*
 * Drives the settings hub to Help & support, then follows each row into the activity it starts by
 * building that activity from the captured intent. helpSupport builds M3SettingsActivity, waits
 * for the rail menu, selects HELP_SUPPORT and returns the resumed M3HelpSupportFragment from the
 * NavHostFragment's child manager; each test clicks a row and reads nextStartedActivity.
 * StandInServer records what the forms post, so the feedback test reads the last FEEDBACK request
 * body and the support test compares request counts before and after an offline send. The hub
 * controller is kept in a field so that closeSettings can end it after each test.
 */
package com.daltanor.bianca.m3.settings.help_support

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3NavigationView3
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.WEB_VIEW_PACKAGE_NAME
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.about.M3AboutActivity
import com.daltanor.bianca.m3.settings.about.M3AboutPrivacyPolicyActivity
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SelectedSettingsItem
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportActivity
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackActivity
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * Help & support opens the feedback form, whose text and e-mail reach the feedback service through TextSender;
 * the support form asks for a valid e-mail and fails offline.
 * About's taps turn developer mode on and its legal links open their pages. Developer options stay shut while
 * the remote config does not allow them.
 */
@RunWith(RobolectricTestRunner::class)
class HelpSupportTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started as the test instance is built, so it is up before helpSupport opens any activity
     * that posts to it.
     */
    private val server = StandInServer.start()

    /**
     * Set only by helpSupport; it stays null when a test fails before building the hub, and the
     * null-checked chain in closeSettings allows for that.
     */
    private var hub: ActivityController<M3SettingsActivity>? = null

    /** The hub's view models refresh the rail's (process-wide) device entries: they end with the test. */
    @After
    fun closeSettings() {
        // Pausing, stopping and destroying in that order walks the activity down its lifecycle, so
        // the view models tied to it are cleared.
        hub?.pause()?.stop()?.destroy()
    }

    /** Settings as M3SettingsActivity.start opens them, then Help & support chosen on the rail. */
    private fun helpSupport(): Fragment {
        // setup() creates, starts and resumes the activity and makes it visible, so the rail can
        // be checked right away.
        val controller = Robolectric.buildActivity(M3SettingsActivity::class.java, Intent(app, M3SettingsActivity::class.java)).setup()
        hub = controller
        // the rail's groups built (the device entry follows the controller), and settled
        idleUntil { controller.get().findViewById<M3NavigationView3>(R.id.nav_view).menu.size() > 0 }
        // Runs 1500 ms of scheduled main-looper work, so delayed posts from the hub's startup have
        // run before a page is chosen.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        val settings = controller.get()
        // Chooses the page through the hub's own handler rather than by clicking a rail entry.
        settings.handle(SelectedSettingsItem(M3SettingsItem.HELP_SUPPORT, true))
        val host = settings.supportFragmentManager.findFragmentById(R.id.fl_container) as NavHostFragment
        // The cast gives null while another fragment is primary, so the loop keeps waiting until
        // the help page is both shown and resumed.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? M3HelpSupportFragment)?.isResumed == true }
        return host.childFragmentManager.primaryNavigationFragment as M3HelpSupportFragment
    }

    @Test
    fun feedbackFormReachesTheService() {
        val help = helpSupport()
        help.requireView().findViewById<View>(R.id.preference_feedback).performClick()
        // Robolectric records started intents instead of launching them; the form below is built
        // by hand from this one.
        val next = shadowOf(help.requireActivity()).nextStartedActivity
        assertEquals(M3FeedbackActivity::class.java.name, next.component!!.className)

        val form = Robolectric.buildActivity(M3FeedbackActivity::class.java, next).setup().get()
        form.findViewById<EditText>(R.id.et_main_input).setText("Please add a night theme")
        // With only text filled in, this first tap reveals the e-mail step; the second tap below
        // is the one that sends.
        form.btnAction.performClick()
        idleUntil { form.emailViewForFeedback.root.visibility == View.VISIBLE }
        form.emailEditText.setText("player@mail.example")
        form.btnAction.performClick()
        // Waits for a recorded request and for a view state other than SENDING, so the final state
        // is read after the reply is handled; states are compared by class simpleName.
        idleUntil { server.received(StandInServer.FEEDBACK).isNotEmpty() && form.viewModel.viewStateLiveData.value != null &&
            form.viewModel.viewStateLiveData.value!!::class.simpleName != "SENDING" }

        val report = server.received(StandInServer.FEEDBACK).last()
        // The body is the failure message, so a mismatch prints what the server received.
        assertTrue(report.body, report.body.contains("Please add a night theme") && report.body.contains("player@mail.example"))
        assertEquals("SEND_SUCCESS", form.viewModel.viewStateLiveData.value!!::class.simpleName)
    }

    @Test
    fun supportRequestNeedsAValidEmailAndFailsOffline() {
        val help = helpSupport()
        help.requireView().findViewById<View>(R.id.preference_cusomter_support).performClick()
        val next = shadowOf(help.requireActivity()).nextStartedActivity
        assertEquals(M3CustomerSupportActivity::class.java.name, next.component!!.className)
        val form = Robolectric.buildActivity(M3CustomerSupportActivity::class.java, next).setup().get()
        form.findViewById<EditText>(R.id.et_main_input).setText("Stick drifts left")
        form.btnAction.performClick()
        idleUntil { form.emailViewForCustomerSupport.root.visibility == View.VISIBLE }

        // An address with nothing after the @ must keep both the send button and the share-logs
        // checkbox disabled; the check follows the text change with no tap.
        form.emailEditText.setText("player@")
        assertFalse(form.btnAction.isEnabled)
        assertFalse(form.emailViewForCustomerSupport.checkboxSharelogs.isEnabled)
        form.emailEditText.setText("player@mail.example")
        assertTrue(form.btnAction.isEnabled)

        // With no active network the send must end in SEND_FAIL, and the request count taken next
        // must not grow.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val sent = server.received(StandInServer.FEEDBACK).size
        form.btnAction.performClick()
        idleUntil { form.viewModel.viewStateLiveData.value!!::class.simpleName == "SEND_FAIL" }
        assertEquals("SEND_FAIL", form.viewModel.viewStateLiveData.value!!::class.simpleName)
        assertEquals(sent, server.received(StandInServer.FEEDBACK).size)
    }

    @Test
    fun aboutTapsTurnOnDeveloperModeAndOpenThePrivacyPolicy() {
        // Starts with developer mode off, so the Developer options row is hidden and the ten taps
        // below are what turn it on.
        SettingPref.isDevMode = false
        val help = helpSupport()
        assertEquals(View.GONE, help.requireView().findViewById<View>(R.id.preference_developer_options).visibility)
        help.requireView().findViewById<View>(R.id.preference_about).performClick()
        val next = shadowOf(help.requireActivity()).nextStartedActivity
        assertEquals(M3AboutActivity::class.java.name, next.component!!.className)
        val about = Robolectric.buildActivity(M3AboutActivity::class.java, next).setup().get()
        val version = about.findViewById<TextView>(R.id.tv_version)

        assertFalse(DevModeManager.isDevMode())
        repeat(10) { version.performClick() }
        assertTrue(DevModeManager.isDevMode())
        // The version text is the failure message, so an unexpected label is shown.
        assertTrue(version.text.toString(), version.text.endsWith(".5004004"))

        // the phone's WebView, which the legal pages need
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = WEB_VIEW_PACKAGE_NAME
            // The package is marked enabled in its ApplicationInfo as well as installed.
            applicationInfo = ApplicationInfo().apply { packageName = WEB_VIEW_PACKAGE_NAME; enabled = true }
        })
        about.findViewById<View>(R.id.tv_privacy_policy).performClick()
        val legal = shadowOf(about).nextStartedActivity
        assertEquals(M3AboutPrivacyPolicyActivity::class.java.name, legal.component!!.className)
        val page = Robolectric.buildActivity(M3AboutPrivacyPolicyActivity::class.java, legal).setup().get()
        // The shadow WebView keeps the last URL passed to loadUrl, so this checks that the page
        // opened Web.PrivacyPolicy.url.
        assertEquals(Web.PrivacyPolicy.url, shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun developerOptionsStayShutWithoutRemoteConsent() {
        // Developer mode is on so the row shows; clicking it must still start no activity.
        SettingPref.isDevMode = true
        val help = helpSupport()
        val row = help.requireView().findViewById<View>(R.id.preference_developer_options)
        assertEquals(View.VISIBLE, row.visibility)

        row.performClick()
        // The toast is posted rather than shown at once, so the looper runs until one exists.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Options disabled", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(help.requireActivity()).nextStartedActivity)
    }
}
