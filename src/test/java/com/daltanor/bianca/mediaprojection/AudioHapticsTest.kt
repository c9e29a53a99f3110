package com.daltanor.bianca.mediaprojection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.audiopolicy.AudioPolicy
import android.media.projection.IMediaProjection
import android.media.projection.IMediaProjectionCallback
import android.os.Bundle
import android.view.View
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Landing's switch turns audio haptics on for the attached controller; once the user allows the screen capture,
 * the game audio the projection records reaches the controller as haptic frames over its haptics interface. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCaptureAudioManager::class])
class AudioHapticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var haptics: IAudioHapticsManager? = null

    /** Haptics off again: the recording and the projection outlive one test in this JVM. */
    @After
    fun close() {
        haptics?.let { manager ->
            val stop = CoroutineScope(Dispatchers.Main).async { manager.stopHaptic() }
            idleUntil("haptics off") { stop.isCompleted }
        }
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun capturedGameAudioReachesTheControllerAsHapticFrames() {
        StandInServer.start() // the game list, where the app looks the game up
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        idleUntil("the controller service") { shadowOf(app).peekNextStartedService() != null }
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ControllerForegroundService::class.java.name }
        val service = Robolectric.buildService(ControllerForegroundService::class.java, start).create().startCommand(0, 1).get()
        val haptics = service.audioHapticsHelper.audioHapticsManager.also { haptics = it }
        idleUntil("the controller as a haptics device") { haptics.registeredDevices.any() }

        // the user allowed recording; the game plays a steady tone
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(30)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (i % 2 == 0) TONE else (-TONE).toShort()
                return sizeInShorts
            }
        })

        // Landing's header switch turns audio haptics on
        val landing = Robolectric.buildActivity(LandingActivity::class.java, LandingActivity.createIntent(app)).setup()
        ShadowLooper.idleMainLooper()
        landing.get().findViewById<View>(R.id.btnAudioHapticsToggle).performClick()
        Robolectric.buildActivity(MultiPermissionsActivity::class.java, started<MultiPermissionsActivity>()).setup()
        val consent = Robolectric.buildActivity(HapticsMediaProjection.MediaProjectionActivity::class.java,
            started<HapticsMediaProjection.MediaProjectionActivity>()).setup().get()
        val capture = shadowOf(consent).nextStartedActivityForResult
        shadowOf(consent).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtras(Bundle().apply { putBinder(EXTRA_MEDIA_PROJECTION, projection) }))
        idleUntil("haptics on") { haptics.isAudioHapticsActiveFlow().value }

        // the user switches to the game: one read (60 ms, 120 stereo frames) becomes one 120-byte frame of the tone's level
        haptics.onForegroundAppChanged("com.game.racer")
        val expected = ByteArray(120) { (TONE.toInt() shr 7).toByte() }
        idleUntil("the tone's frame on the controller") { StandInDevice.state["InterhapticsStreamFrame"].contentEquals(expected) }
    }

    /** The next activity of class [A] the app started (other screens, e.g. dialogs, may start meanwhile). */
    private inline fun <reified A : Activity> started(): Intent {
        var intent: Intent? = null
        idleUntil("${A::class.java.simpleName} started") {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == A::class.java.name }
            intent != null
        }
        return intent!!
    }

    /** The system's token for the capture the user allowed. */
    private val projection = object : IMediaProjection.Stub() {
        override fun start(callback: IMediaProjectionCallback?) {}
        override fun stop() {}
        override fun canProjectAudio() = true
        override fun canProjectVideo() = true
        override fun canProjectSecureVideo() = false
        override fun applyVirtualDisplayFlags(flags: Int) = flags
        override fun registerCallback(callback: IMediaProjectionCallback?) {}
        override fun unregisterCallback(callback: IMediaProjectionCallback?) {}
        override fun getLaunchCookie(): android.app.ActivityOptions.LaunchCookie? = null
        override fun getTaskId() = -1
        override fun setLaunchCookie(cookie: android.app.ActivityOptions.LaunchCookie?) {}
        override fun setTaskId(taskId: Int) {}
        override fun isValid() = true
        override fun notifyVirtualDisplayCreated(displayId: Int) {}
    }

    private companion object {
        const val TONE: Short = 8000
        const val EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION"
    }
}

/** The system's audio service accepts the capture's audio policy (Robolectric answers only the instance call). */
@Implements(AudioManager::class)
class ShadowCaptureAudioManager : ShadowAudioManager() {
    companion object {
        @JvmStatic
        @Implementation
        fun registerAudioPolicyStatic(policy: AudioPolicy): Int {
            policy.setRegistration("stand-in-capture")
            return AudioManager.SUCCESS
        }
    }
}
