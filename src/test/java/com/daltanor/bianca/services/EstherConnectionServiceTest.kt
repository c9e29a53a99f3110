/*
 * Starts the accessory's foreground service through its start helper, picks out the start intent
 * that Robolectric recorded, and drives the service's create and start-command steps by hand. The
 * test then checks the connecting text in its foreground notification, and that a Bluetooth-off
 * broadcast makes the service stop itself.
 */
package com.daltanor.bianca.services

import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.daltanor.bianca.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The wireless accessory's connection service shows its state and ends when Bluetooth is turned off. */
@RunWith(RobolectricTestRunner::class)
class EstherConnectionServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serviceShowsConnectingAndStopsWhenBluetoothGoesOff() {
        assertTrue(EstherConnectionForegroundService.start(app).isSuccess)
        // Robolectric records started services instead of running them. The sequence ends at the
        // first null, so first throws if this service's intent was never recorded.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == EstherConnectionForegroundService::class.java.name }
        // Flags 0 and start id 1, as the system passes on a first start.
        val service = Robolectric.buildService(EstherConnectionForegroundService::class.java, start).create().startCommand(0, 1).get()
        // The connecting text is read from the notification's big-text extra, not its title.
        assertEquals(app.getString(R.string.razer_freyja_is_connecting),
            shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_BIG_TEXT))
        assertFalse(shadowOf(service).isStoppedBySelf)

        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // service can react.
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
