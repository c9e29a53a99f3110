/*
 * Robolectric tests that drive the package-event and install-tracking code with real broadcasts
 * and a shadow package installer, waiting with idleUntil for each effect before asserting. The
 * first test follows one package through add, replace and remove. The second starts install
 * tracking and follows the foreground service until the install session ends.
 */
package com.daltanor.bianca

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.net.Uri
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Package added / removed broadcasts reach PackageEventReceiver; an app install is tracked by the tracker service. */
@RunWith(RobolectricTestRunner::class)
class AppInstallTrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun neuronInstallAndRemovalReachTheRepositoryAndItsFlag() {
        val neuron = "com.daltanor.neuron"
        // The package is installed in the shadow package manager first, so its versionName 2.4.1
        // and code 2041 can be found. The expected replaced event carries these values.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = neuron
            versionName = "2.4.1"
            longVersionCode = 2041
            applicationInfo = ApplicationInfo().apply { packageName = neuron }
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$neuron")))
        idleUntil { RemotePlaySettingsPref.isNeuronInstalledEventSent }
        assertTrue(RemotePlaySettingsPref.isNeuronInstalledEventSent)

        // Exactly one registered PackageEventReceiver is expected. Its flow is collected on the
        // Unconfined dispatcher, so collection starts before the next broadcast and appends each
        // event as it is emitted.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<PackageEventReceiver>().single()
        val events = CopyOnWriteArrayList<PackageEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { receiver.appInstallingRepository.packageEventFlow.collect { events += it } }
        // EXTRA_REPLACING true marks an update of an installed package. It is expected as a
        // PackageAdded whose second argument is true.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$neuron")).putExtra(Intent.EXTRA_REPLACING, true))
        val replaced = PackageEvent.PackageAdded(neuron, true, "2.4.1" to 2041L)
        idleUntil { replaced in events }
        assertTrue(events.toString(), replaced in events)

        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$neuron")))
        idleUntil { PackageEvent.PackageRemoved(neuron) in events }
        // The removal must be the latest event, and it must clear the flag the first broadcast
        // set.
        assertEquals(PackageEvent.PackageRemoved(neuron), events.last())
        assertFalse(RemotePlaySettingsPref.isNeuronInstalledEventSent)
        // Cancelling the scope stops the collection so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun installWithControllerIsTrackedInForegroundUntilItsSessionFinishes() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        // Drains every queued service start, so the next one read is the start made by
        // trackInstall.
        generateSequence { shadowOf(app).nextStartedService }.count()

        assertTrue(AppInstallTrackerService.trackInstall(app, "com.game.x", "Game X").isSuccess)
        val start = shadowOf(app).nextStartedService
        assertEquals(AppInstallTrackerForegroundService::class.java.name, start.component!!.className)
        // The service is built from the started intent itself, then created and sent a start
        // command with flags 0 and start id 1.
        val controller = Robolectric.buildService(AppInstallTrackerForegroundService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        fun text() = shadowOf(service).lastForegroundNotification?.extras?.getString(Notification.EXTRA_BIG_TEXT)
        assertEquals(app.getString(R.string.pending_download), text())
        idleUntil { service.appInstallingRepository.getAllTrackingInfos().containsKey("com.game.x") }

        val installer = app.packageManager.packageInstaller
        val session = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            .apply { setAppPackageName("com.game.x") })
        // The store commits the session it wrote; the system reports the result to the store.
        installer.openSession(session).commit(PendingIntent.getBroadcast(app, 0, Intent("store.INSTALLED"), PendingIntent.FLAG_IMMUTABLE).intentSender)
        // The shadow installer reports this session as succeeded; the service is then expected to
        // stop itself.
        shadowOf(installer).setSessionSucceeds(session)
        idleUntil { shadowOf(service).isStoppedBySelf }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
