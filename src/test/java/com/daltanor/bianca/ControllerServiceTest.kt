package com.daltanor.bianca

import android.app.Notification
import android.content.Intent
import android.hardware.usb.UsbManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import standin.device.StandInController

/**
 * The USB attach broadcast reaches NexusReceiver, which starts the controller service; detach stops it.
 * The controller service shows its notification, serves its AIDL binder and locks the controller when the screen goes off;
 * the Nexus button pressed on the stand-in controller toggles the app (to its launcher, or home when it is in front).
 */
@RunWith(RobolectricTestRunner::class)
class ControllerServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun joinApp() {
        StandInDevice.joinApp(app)
    }

    /**
     * Drains the shadow application's queue of started services, skipping starts of any other
     * class. It returns the first ControllerForegroundService start, or null once the queue is
     * empty. Entries read are consumed, so a later call sees only later starts.
     */
    private fun startedService(): Intent? = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == ControllerForegroundService::class.java.name }

    /** What the stand-in controller holds for [command] (its state as its Set command left it). */
    private fun stored(command: String): ByteArray? = StandInDevice.state[command]

    private fun startService(): ControllerForegroundService {
        StandInDevice.attach(app)
        // The attach broadcast waits on the main looper; until it is idled no start is queued and
        // the !! below would throw.
        ShadowLooper.idleMainLooper()
        val start = startedService()!!
        // startCommand(0, 1) hands onStartCommand flags 0 and start id 1, and get returns the live
        // service the tests inspect.
        return Robolectric.buildService(ControllerForegroundService::class.java, start).create().startCommand(0, 1).get()
    }

    @Test
    fun attachStartsServiceWithItsNotificationAndDetachStopsIt() {
        val service = startService()
        val controller = service.controllerManager.attachedController
        assertTrue(controller is ControllerDevice.RazerDevice)
        // The foreground notification's big text must be controller_connected formatted with the
        // attached product's name.
        val text = shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_BIG_TEXT)
        assertEquals(app.getString(R.string.controller_connected, (controller as ControllerDevice.RazerDevice).product.productName), text)

        // Every ACTION_STOP_FOREGROUND_SERVICE broadcast sent after detach is collected here, and
        // exactly one is expected.
        val stops = mutableListOf<Intent>()
        app.registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { stops += i }
        }, android.content.IntentFilter(ControllerForegroundService.ACTION_STOP_FOREGROUND_SERVICE), android.content.Context.RECEIVER_EXPORTED)
        StandInDevice.detach(app)
        ShadowLooper.idleMainLooper()
        assertEquals(1, stops.size)
        // After detach the manager must no longer hold a controller of that type; the test does
        // not require it to be null.
        assertTrue(service.controllerManager.attachedController !is ControllerDevice.RazerDevice)
    }

    @Test
    fun bootWithoutDeviceStartsNothing() {
        startedService() // the app's own start
        // The queue was drained just before, so only a start caused by this boot broadcast could
        // make the next startedService non-null.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        assertNull(startedService())
    }

    @Test
    fun screenOffLocksControllerAndScreenOnUnlocksIt() {
        startService()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The lock state is the one-byte value stored under ControllerLockCtrl: 1 after screen
        // off, then 0 after screen on.
        idleUntil { stored("ControllerLockCtrl")?.contentEquals(byteArrayOf(1)) == true }
        assertArrayEquals(byteArrayOf(1), stored("ControllerLockCtrl"))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idleUntil { stored("ControllerLockCtrl")?.contentEquals(byteArrayOf(0)) == true }
        assertArrayEquals(byteArrayOf(0), stored("ControllerLockCtrl"))
    }

    @Test
    fun aidlVibrateReachesTheController() {
        val service = startService()
        val device = service.controllerManager.razerController!!
        idleUntil("the controller's connection") { device.isConnected() }
        // onBind is called directly and its IBinder is wrapped with the AIDL stub, as a client in
        // this process would receive it.
        val binder = IControllerAIDLService.Stub.asInterface(service.onBind(Intent()))
        assertTrue(binder.doVibrate(120, 300))
        idleUntil("the vibration's stream frame on the controller") { stored("InterhapticsStreamFrame") != null }
    }

    @Test
    fun nexusPressTogglesTheApp() {
        val service = startService()
        val device = service.controllerManager.razerController!!
        idleUntil("the controller's connection") { device.isConnected() }
        // a toggle an earlier test's app began ended with that app (its timeout ran on that app's looper)
        ReflectionHelpers.setField(BiancaApplication.Companion, "isAppTransitioning", false)
        StandInDevice.press(StandInController.Button.NEXUS)
        // The package's launcher component. Starting it or any CATEGORY_HOME intent passes, since
        // the toggle picks between them.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
        idleUntil("the launcher or home started") {
            // Each poll drains the started-activity queue up to the first match, so activities
            // read on one pass are not seen on the next.
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component == launcher || it.hasCategory(Intent.CATEGORY_HOME) }
        }
    }
}
