package com.daltanor.bianca.ui.streaming

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.media.AudioRecord
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens
import com.daltanor.bianca.m3.settings.streaming.M3StreamingFragment
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection
import com.daltanor.bianca.mediaprojection.ShadowCaptureAudioManager
import com.daltanor.bianca.model.enums.StreamingState
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.record.allowedScreenCapture
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.StreamingStateViewModel
import com.daltanor.bianca.ui.landing.openLanding
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader
import com.facebook.AccessToken
import com.google.android.gms.auth.GoogleAuthUtil
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import java.security.KeyStore
import java.util.Date
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/** A Facebook account, or the phone's Google account for YouTube, linked in the streaming settings; Landing's
 * streaming button starts a live video (YouTube: a broadcast bound to a stream), which reaches the stream start, where the
 * streaming SDK's licence check refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCaptureAudioManager::class, ShadowStereoAudioRecord::class])
class LiveStreamingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private var opened: ActivityController<M3SettingsActivity>? = null
    private val platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    /** The Graph calls go through HttpsURLConnection, whose JVM-wide default may predate the stand-in's trust store: trust it now. */
    @Before
    fun trustTheStandIn() {
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
    }

    /** The Facebook session, the stored link and the screen projection outlive this test's app in the JVM. */
    @After
    fun unlink() {
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets)
        opened?.pause()?.stop()?.destroy()
        LoginManager.getInstance().logOut()
        CastPref.isFacebookLinked = false
        CastPref.isYoutubeLinked = false
        val stop = CoroutineScope(Dispatchers.Main).async { ScreenMediaProjection.stop(app) }
        idleUntil("the projection's end") { stop.isCompleted }
    }

    /** Plays Facebook's login screen that [host] started: the user grants [granted]. */
    private fun facebookGrants(host: Activity, vararg granted: String) {
        var login: Intent? = null
        idleUntil("Facebook's login") {
            login = generateSequence { shadowOf(host).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == FacebookActivity::class.java.name }
            login != null
        }
        val request = login!!.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-user-token", request.applicationId, "4242", granted.toList(), null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null)
        val result = Bundle().apply { putParcelable("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)) }
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, Intent().putExtras(result))
    }

    @Test
    fun facebookLiveReachesTheStreamStartWhereTheLicenceRefuses() {
        // Link: the streaming settings' Facebook row; read permissions first, then the publish permission it asks for.
        val settings = SettingsScreens.openFromHome().also { opened = it }.get()
        val page = SettingsScreens.clickRail<M3StreamingFragment>(settings, M3SettingsItem.Companion.CategoryId.LIVE_STREAMING)
        page.requireView().findViewById<View>(R.id.row_facebook).performClick()
        facebookGrants(settings, "public_profile", "email")
        facebookGrants(settings, "public_profile", "email", "publish_video")
        idleUntil("the link") { CastPref.isFacebookLinked }

        liveFromLanding(FACEBOOK_LIVE)
        assertTrue(server.received(StandInServer.GRAPH).any { it.method == "POST" && it.path.endsWith("/4242/live_videos") })
    }

    @Test
    fun youtubeLiveReachesTheStreamStartWhereTheLicenceRefuses() {
        linkYoutube()

        liveFromLanding(YOUTUBE_LIVE)
        assertTrue(server.youtubeBroadcasts.values.any { it in server.youtubeStreams }) // a broadcast bound to its stream
    }

    @Test
    fun declinedScreenCaptureOffersThePlatformsAgain() {
        linkYoutube()

        // The user declines the screen capture: the streaming button offers both platforms again.
        val header = liveFromLanding(YOUTUBE_LIVE, allowCapture = false)
        val streaming = ViewModelProvider(header)[StreamingStateViewModel::class.java]
        idleUntil("the end of the start") { streaming.streamingState.value == StreamingState.IS_END_STREAMING }
        header.requireView().findViewById<View>(R.id.btnStreaming).performClick()
        idleUntil("the platforms") {
            ReflectionHelpers.getField<PopupWindow?>(header, "streamingPopupWindow")?.contentView?.findViewById<RecyclerView>(R.id.rv)?.childCount == 2
        }
    }

    /** Link: the streaming settings' YouTube row; the system's account chooser offers the phone's Google account, which the user picks. */
    private fun linkYoutube() {
        val google = Account("player@gmail.example", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE)
        shadowOf(AccountManager.get(app)).addAccount(google)
        val settings = SettingsScreens.openFromHome().also { opened = it }.get()
        val page = SettingsScreens.clickRail<M3StreamingFragment>(settings, M3SettingsItem.Companion.CategoryId.LIVE_STREAMING)
        page.requireView().findViewById<View>(R.id.row_youtube).performClick()
        val chooser = shadowOf(settings).nextStartedActivityForResult.intent
        val picked = Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, google.name).putExtra(AccountManager.KEY_ACCOUNT_TYPE, google.type)
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, picked)
        idleUntil("the link") { CastPref.isYoutubeLinked }
    }

    /** Landing's streaming button, then the live item [item] of its menu; the user allows the screen capture: the licence refuses the stream.
     * With [allowCapture] false the user declines the capture instead. Gives Landing's header. */
    private fun liveFromLanding(item: Int, allowCapture: Boolean = true): Fragment {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (landing, _) = openLanding()
        val header = landing.supportFragmentManager.fragments.firstNotNullOf { f ->
            (listOf(f) + f.childFragmentManager.fragments).firstOrNull { it is M3LandingFloatingHeader }
        }
        header.requireView().findViewById<View>(R.id.btnStreaming).performClick()
        val menu = ReflectionHelpers.getField<PopupWindow>(header, "streamingPopupWindow").contentView.findViewById<RecyclerView>(R.id.rv)
        idleUntil("the streaming menu") { menu.childCount == 2 }
        menu.getChildAt(item).performClick()
        var consent: Intent? = null
        idleUntil("the capture consent") {
            consent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ScreenMediaProjection.MediaProjectionActivity::class.java.name }
            consent != null
        }
        val screen = Robolectric.buildActivity(ScreenMediaProjection.MediaProjectionActivity::class.java, consent).setup().get()
        val ask = shadowOf(screen).nextStartedActivityForResult
        if (!allowCapture) {
            shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
            return header
        }
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, allowedScreenCapture())

        // The live video is made for the linked account; its stream start is refused by the licence check, and the app goes idle.
        val refused = { ShadowLog.getLogs().any { it.throwable?.message?.startsWith("No streaming licence") == true } }
        idleUntil("the refusal") { refused() }
        val streaming = ViewModelProvider(header)[StreamingStateViewModel::class.java]
        idleUntil("the end of the stream") { streaming.streamingState.value == StreamingState.IS_IDLE }
        return header
    }

    private companion object {
        const val FACEBOOK_LIVE = 0
        const val YOUTUBE_LIVE = 1
    }
}

/** The device's audio input: its minimum buffer holds whole frames (Robolectric's own shadow counts one channel of a
 * stereo frame, a size AudioRecord then rejects), and a capture read gives silence at the pace it plays. */
@Implements(AudioRecord::class)
class ShadowStereoAudioRecord {
    @Implementation
    protected fun native_read_in_byte_array(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(20)
        return sizeInBytes
    }

    companion object {
        @JvmStatic
        @Implementation
        protected fun native_get_min_buff_size(sampleRate: Int, channelCount: Int, audioFormat: Int): Int = sampleRate / 4 * channelCount * 2
    }
}
