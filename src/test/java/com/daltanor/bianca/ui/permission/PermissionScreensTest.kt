/*
 * Builds PermissionActivity with different dialog-type extras and checks each dialog's title, its
 * buttons and where each button leads, then drives RequestUsbDevicePermissionActivity both from a
 * controller being attached and from an explicit permission request. The helpers read the latest
 * AlertDialog, click a button and drain the app's queue of started services. Notifications are
 * granted before each test, so the dialogs under test are the only prompts shown.
 */
package com.daltanor.bianca.ui.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.requestUsbDevicePermission
import com.daltanor.bianca.overlay.OverlayService
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.LandingActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

/**
 * PermissionActivity's storage-full, usage-access and overlay dialogs, and the USB permission trampoline, which the
 * system starts when a controller its device filter names is plugged in.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Fails with a ClassCastException if the latest dialog is not an AlertDialog or none was
     * shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * The title is read through appcompat's alertTitle view, as these dialogs are androidx
     * AlertDialogs.
     */
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        ShadowLooper.idleMainLooper() // the dialog hands the click on through its handler
    }

    @Before
    fun notificationsAlreadyAnswered() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }
    /**
     * nextStartedService removes each intent it returns, so this drains the queue; a second call
     * sees only services started after the first.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

    @Test
    fun storageFullDialogHasOneButtonThatClosesTheScreen() {
        // As the landing page's showStorageFull() opens it.
        val intent = Intent(app, PermissionActivity::class.java).putExtra("EXTRA_DIALOG_TYPE", DialogType.STORAGE_FULL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.storage_full), dialog().title())
        // The negative button is hidden, leaving the positive one as the dialog's only button.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog().click(DialogInterface.BUTTON_POSITIVE)
        // The positive button alone finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun usageAccessDialogOpensTheSystemSettingsAndCloses() {
        val intent = Intent(app, PermissionActivity::class.java)
            .putExtra(PermissionActivity.EXTRA_DIALOG_TYPE, DialogType.PERMISSION_REQUEST)
            .putExtra(PermissionActivity.EXTRA_PERMISSION_TYPE, com.daltanor.bianca.model.enums.PermissionType.UsageAccess)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.usage_permission_title), dialog().title())
        dialog().click(DialogInterface.BUTTON_POSITIVE)
        // The positive button sends the user to the system's usage-access settings screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedOverlayStartsTheOverlayServiceThenLanding() {
        // The controller is kept so the test can pause and resume the activity around the returned
        // result.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, Intent(app, PermissionActivity::class.java)).setup()
        val activity = controller.get()
        // With no dialog-type extra the screen opens the overlay permission dialog.
        assertEquals(app.getString(R.string.required_permission), dialog().title())
        dialog().click(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        // The request names this app's package, so the system screen opens on this app's overlay
        // entry.
        assertEquals("package:${app.packageName}", request.intent.dataString)

        // The user allows it in the system screen and comes back.
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause()
        // The result code is RESULT_CANCELED yet the granted path follows, so the outcome depends
        // on the overlay setting read back on return, not on the code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        controller.resume()
        // Runs the work posted on resume, which starts the service and then Landing.
        ShadowLooper.idleMainLooper()

        assertTrue(OverlayService::class.java.name in startedServices())
        assertEquals(LandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedOverlayStillOpensLandingWithoutTheService() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, Intent(app, PermissionActivity::class.java)).setup().get()
        dialog().click(DialogInterface.BUTTON_NEGATIVE)

        // Refusing skips OverlayService but still leads on to Landing below.
        assertFalse(OverlayService::class.java.name in startedServices())
        assertEquals(LandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resumingWhileTheOverlayDialogShowsKeepsOneDialog() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, Intent(app, PermissionActivity::class.java)).setup()
        controller.pause().resume() // as when the notification prompt closes over the dialog
        // getShownDialogs also lists dialogs already dismissed, so only those still showing are
        // counted.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun pluggingInTheControllerStartsTheTrampolineWhichCloses() {
        // Every activity created during the test is recorded here, so the test can show that
        // attaching the controller created exactly one.
        val started = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { started += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        // single() fails if attaching created no activity or more than one.
        val trampoline = started.single() as RequestUsbDevicePermissionActivity
        assertEquals(UsbManager.ACTION_USB_DEVICE_ATTACHED, trampoline.intent.action)
        // The trampoline finishes on its own after handling the attach intent.
        idleUntil("the trampoline's end") { trampoline.isFinishing }
    }

    @Test
    fun usbRequestConnectsTheAttachedControllerThenCloses() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        // The request starts the trampoline from the application context; its intent is queued on
        // the app rather than on an activity.
        app.requestUsbDevicePermission() // as first-run setup's USB step asks
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RequestUsbDevicePermissionActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(RequestUsbDevicePermissionActivity::class.java, intent).setup()
        val razer = controller.get().controllerManager.razerController!!
        // A wall-clock deadline of 5 seconds: each pass idles the main looper and sleeps 20 ms so
        // work on other threads can make progress.
        val until = System.currentTimeMillis() + 5000
        while (!razer.isConnected() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(razer.isConnected())
        // With the permission already held no system dialog is shown, so the trampoline is
        // finishing by the time the controller connects.
        assertTrue(controller.get().isFinishing) // the permission was there: no system dialog to wait for
    }

    @Test
    fun usbRequestWithoutControllerClosesAtOnce() {
        StandInDevice.joinApp(app)
        // With the controller detached the request has no device to ask permission for.
        StandInDevice.detach(app)
        val intent = Intent(app, RequestUsbDevicePermissionActivity::class.java).putExtra(RequestUsbDevicePermissionActivity.EXTRA_REQUEST_USB_PERMISSION, true)
        val activity = Robolectric.buildActivity(RequestUsbDevicePermissionActivity::class.java, intent).setup().get()
        // A single idle of the main looper is enough for the trampoline to finish.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
