/*
 * Drives MultiPermissionsHelper.requestPermissions on the main dispatcher under Robolectric and
 * catches the MultiPermissionsActivity intent it starts. Each test then plays the user's part (a
 * dialog button, a granted permission, a capture result) and idles the main looper until the
 * activity finishes. Last, it reads the PermissionResponse from the Deferred that the request
 * returned. The helper coroutine only makes progress while the main looper is idled, so every step
 * is followed by an idle call. The screen projection lives on in the JVM across tests, so @After
 * stops it.
 */
package com.daltanor.bianca.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import com.daltanor.bianca.R
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.record.allowedScreenCapture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** MultiPermissionsActivity asks in sequence (a reason dialog first, then the screen-capture consent) and reports what is missing. */
@RunWith(RobolectricTestRunner::class)
class MultiPermissionsTest {
    /**
     * Every shadowOf(app) call below reads started activities and granted permissions from this
     * one application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The screen is no longer projected once a test is over (the projection outlives one test in this JVM). */
    @After
    fun stopProjection() {
        // On Robolectric's paused main looper this coroutine runs only while the looper is idled,
        // which is why the next line pumps it.
        val stop = CoroutineScope(Dispatchers.Main).async { ScreenMediaProjection.stop(app) }
        // Each round advances main-looper time by 50 ms and sleeps 10 ms of real time so work on
        // other threads can post back. There is no cap on rounds, so the method returns only once
        // stop has completed.
        while (!stop.isCompleted) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
    }

    /** Starts the helper's request as the app's callers do and opens the activity it starts. */
    private fun request(finishOnDenied: Boolean, vararg requests: PermissionRequest): Pair<Deferred<Result<PermissionResponse>>, ActivityController<MultiPermissionsActivity>> {
        // The Deferred completes when the activity delivers its answer, which lets each test
        // assert on the response after the activity finishes.
        val result = CoroutineScope(Dispatchers.Main).async {
            MultiPermissionsHelper.requestPermissions(app, "test-request", 60_000, finishOnDenied, *requests)
        }
        // One idle lets the coroutine reach the point where it starts the activity. Without it
        // nextStartedActivity is null and the !! below throws.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the intent off the queue, so a later read sees only activities
        // started after this one.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MultiPermissionsActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume with the helper's own intent, so the requests in
        // its extras reach the activity.
        return result to Robolectric.buildActivity(MultiPermissionsActivity::class.java, intent).setup()
    }

    /** Lets the activity's resume be confirmed (it waits 500 ms). */
    private fun confirmResume(controller: ActivityController<*>) {
        // A pause then a resume replays a return from the system permission screen. The 600 ms
        // idle covers the activity's 500 ms confirmation wait.
        controller.pause().resume()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    @Test
    fun reasonThenRecordAudioThenScreenCaptureConsent() {
        val (result, controller) = request(
            true,
            PermissionRequest(PermissionType.RecordAudio, PermissionReason.AllPermissionsForHaptics),
            PermissionRequest(PermissionType.ScreenMediaProjection),
        )
        val activity = controller.get()
        // The reason dialog is already showing right after setup(), before any system permission
        // request.
        val reason = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.haptic_permission_title), reason.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // A permission is recorded as requested only after the positive click, which proves the
        // order: reason first, then the request.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // The user allows the microphone; back in the activity the next request is the screen capture consent.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Confirming the resume with RECORD_AUDIO granted moves the activity on to the
        // ScreenMediaProjection request.
        confirmResume(controller)
        val consent = shadowOf(app).nextStartedActivity
        assertEquals(ScreenMediaProjection.MediaProjectionActivity::class.java.name, consent.component!!.className)
        val consentScreen = Robolectric.buildActivity(ScreenMediaProjection.MediaProjectionActivity::class.java, consent).setup()
        // The consent activity asks the system for capture consent through startActivityForResult.
        // receiveResult answers that request with RESULT_OK and the data from
        // allowedScreenCapture().
        val system = shadowOf(consentScreen.get()).nextStartedActivityForResult
        shadowOf(consentScreen.get()).receiveResult(system.intent, Activity.RESULT_OK, allowedScreenCapture())
        // At most 50 rounds of 100 ms looper time plus 10 ms sleep, skipped once the activity is
        // finishing. If the activity never finishes, the assertion after the loop fails.
        repeat(50) { if (!activity.isFinishing) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The activity's result reaches the helper on the main looper, so one more idle is needed
        // before the Deferred can be completed.
        ShadowLooper.idleMainLooper()
        assertTrue(result.isCompleted)
        val response = runBlocking { result.await() }.getOrThrow()
        assertTrue(response.isOk)
        assertEquals(emptySet<PermissionType>(), response.missingPermissions)
    }

    @Test
    fun declinedReasonEndsTheRequestWithoutAsking() {
        // finishOnDenied is true here, and the reason comes before any system request.
        val (result, controller) = request(true, PermissionRequest(PermissionType.RecordAudio, PermissionReason.AllPermissionsForHaptics))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        repeat(50) { if (!controller.get().isFinishing) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }

        assertTrue(controller.get().isFinishing)
        // A null last request shows that declining the reason skipped the system permission dialog
        // altogether.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(PermissionType.RecordAudio), runBlocking { result.await() }.getOrThrow().missingPermissions)
    }

    @Test
    fun refusedPermissionEndsTheRequestWhenDenialDoesNotFinishIt() {
        // With no reason attached, RECORD_AUDIO is requested at setup() straight away.
        val (result, controller) = request(false, PermissionRequest(PermissionType.RecordAudio))
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.toList())

        // The user refuses the microphone and is back in the activity more than a second later.
        Thread.sleep(1100)
        // The permission is never granted, so confirming the resume leaves RecordAudio missing and
        // the activity finishing even though finishOnDenied is false.
        confirmResume(controller)
        repeat(50) { if (!controller.get().isFinishing) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }

        assertTrue(controller.get().isFinishing)
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(PermissionType.RecordAudio), runBlocking { result.await() }.getOrThrow().missingPermissions)
    }

    @Test
    fun unsupportedPermissionIsRefusedBeforeStarting() {
        // createIntent rejects AttachedUsbDevice with IllegalArgumentException, so no activity is
        // ever started for it.
        assertThrows(IllegalArgumentException::class.java) {
            MultiPermissionsActivity.createIntent(app, "usb", Bundle(), true, PermissionRequest(PermissionType.AttachedUsbDevice))
        }
    }
}
