package com.daltanor.bianca.record

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.util.Log
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection
import com.daltanor.bianca.mediaprojection.ShadowCaptureAudioManager
import com.daltanor.bianca.model.enums.StreamingState
import com.daltanor.bianca.repository.appSingleton
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.dfu.usb.command.LedCommandProvider
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.streaming.ShadowStereoAudioRecord
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import standin.device.StandInController
import java.util.concurrent.TimeUnit

/**
 * What the system's capture consent hands back when the user allows it: the projection token, here a stand-in binder
 * that lets everything be projected. Also used by the permission sequence test.
 */
internal fun allowedScreenCapture(): Intent {
    lateinit var binder: Binder
    val token = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, args ->
        when (m.name) {
            "asBinder" -> binder
            "applyVirtualDisplayFlags" -> args!![0]
            "getTaskId" -> -1
            else -> if (m.returnType == java.lang.Boolean.TYPE) true else null
        }
    } as IMediaProjection
    binder = object : Binder() { override fun queryLocalInterface(descriptor: String) = token }
    return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
}

/**
 * The controller's Share button, pressed on the stand-in controller (its report reaches the app through the device
 * SDK's notify read): a short press in HID mode only blinks its LED; a long press gets the screen, then the recorder's
 * licence check refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCaptureAudioManager::class, ShadowStereoAudioRecord::class])
class ShareButtonTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen is no longer projected once a test is over (the projection outlives one test in this JVM). */
    @After
    fun stopProjection() {
        val stop = CoroutineScope(Dispatchers.Main).async { ScreenMediaProjection.stop(app) }
        while (!stop.isCompleted) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
    }

    /** The app's service for the attached, connected stand-in controller, with no browser installed. */
    private fun controllerService(): ControllerForegroundService {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        val controllers = (app as BiancaApplication).controllerManager
        idleUntil { controllers.razerController != null }
        val device = controllers.razerController!!
        device.startConnect(true)
        idleUntil { device.isConnected() }
        return Robolectric.buildService(ControllerForegroundService::class.java).create().get()
    }

    /** The user allows the screen capture the app asked for. */
    private fun allowTheScreen() {
        val consentName = ScreenMediaProjection.MediaProjectionActivity::class.java.name
        var consent: Intent? = null
        idleUntil { consent = consent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == consentName }; consent != null }
        val screen = Robolectric.buildActivity(ScreenMediaProjection.MediaProjectionActivity::class.java, consent).setup().get()
        val ask = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, allowedScreenCapture())
    }

    @Test
    fun recordingRefusedDuringALiveStreamLeavesTheStreamPublishing() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val helper: ScreenCastHelper = appSingleton("provideScreenCastHelperProvider")
        val prepared = CoroutineScope(Dispatchers.Main).async { helper.prepareStreaming(StreamType.YOUTUBE, "live") }
        allowTheScreen()
        idleUntil { prepared.isCompleted }
        helper.startStreaming("rtmp://live.example/app/key")
        assertTrue(helper.isPublishing())

        helper.startScreenCast(ScreenCastHelper.ShareScreenType.ScreenRecording) // the long press; the licence refuses it
        assertTrue(helper.isPublishing())
    }

    @Test
    fun shortPressInHidModeBlinksTheLedAndCapturesNothing() {
        controllerService()
        StandInDevice.press(StandInController.Button.SHARE) // the controller is in HID mode, not XInput
        // the power LED's effect as the stand-in controller holds it (its last SetLEDEffect)
        fun led() = StandInDevice.state.entries.firstOrNull { it.key.startsWith("LEDEffect") }?.value
        idleUntil("the LED effect") { led() != null }
        assertArrayEquals(byteArrayOf(0, 0x13, LedCommandProvider.Effect.BLINK.value), led()!!.copyOf(3))
        val consent = ScreenMediaProjection.MediaProjectionActivity::class.java.name
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == consent })
    }

    @Test
    fun longPressGetsTheScreenThenTheLicenceRefusesTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // the recording captures the played audio too
        val service = controllerService()
        val helper = ReflectionHelpers.getField<ScreenCastHelper>(service.controllerHelper, "screenCastHelper")

        StandInDevice.press(StandInController.Button.SHARE, long = true)
        allowTheScreen()

        // The screen is granted (the app holds the projection), then the recorder is set up and refused: the refused
        // encoder's error reaches the app, which logs it as a streaming error.
        idleUntil { ScreenMediaProjection.hasMediaProjection }
        idleUntil("the licence's refusal of the recording") {
            ShadowLog.getLogs().any { log -> log.throwable?.let { it.message?.startsWith("No streaming licence") == true && "startRecording" in it.stackTraceToString() } == true }
        }
        repeat(30) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertFalse(helper.isVideoRecording)
        assertNull(helper.quabetiaStreamer) // released after the refusal
        assertEquals(StreamingState.IS_IDLE, helper.getValidatedStreamingState())
        assertFalse(java.io.File(helper.tempRecordPath).exists())
        // Refused by the licence, not broken on the way: setting up the capture logged no failure.
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR && it.throwable?.stackTraceToString()?.contains("ScreenCastHelper") == true })
    }
}
