package com.daltanor.bianca

import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import com.daltanor.bianca.dfu.usb.command.LedCommandProvider.Effect
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The phone's screen, power and battery broadcasts reach PhoneStateReceiver, which updates the device state and the controller. */
@RunWith(RobolectricTestRunner::class)
class PhoneStateReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read searches the receivers registered at that moment; first() throws if
     * no PhoneStateReceiver is registered.
     */
    private val receiver get() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<PhoneStateReceiver>().first()

    /** The power LED effect the stand-in controller holds (its last SetLEDEffect), read where the controller keeps it. */
    private fun ledEffects(): MutableMap.MutableEntry<String, ByteArray>? =
        StandInDevice.state.entries.firstOrNull { it.key.startsWith("LEDEffect") }

    @Test
    fun fullBatteryOnPowerLightsTheControllerOnce() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        val controllerManager = (app as BiancaApplication).controllerManager
        // The LED is looked at only once the controller is connected, so the broadcast has a
        // controller to light.
        idleUntil("the controller's connection") { controllerManager.razerController?.isConnected() == true }
        shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(true)
        // Screen on and capacity 100 are set before the broadcast, so the receiver sees a full
        // battery with the screen on when it handles it.
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 100)
        // The plugged extra marks USB power; with capacity 100 this broadcast is the
        // full-battery-on-power case.
        val charging = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)

        app.sendBroadcast(charging)
        // The effect is the last byte of the stored LEDEffect value, and it must become
        // FULL_CHARGED.
        idleUntil("the full-charge LED effect") { ledEffects()?.value?.last() == Effect.FULL_CHARGED.value }
        assertTrue(receiver.androidDeviceManager.isPowerConnected())

        // the LED is set otherwise meanwhile; another full-battery broadcast leaves it so
        val led = ledEffects()!!
        // Only the final byte, the effect, is changed to STATIC, on a copy that then replaces the
        // stored value.
        led.setValue(led.value.copyOf().also { it[it.size - 1] = Effect.STATIC.value })
        app.sendBroadcast(charging)
        ShadowLooper.idleMainLooper()
        // A fixed 200 ms allowance for a late write; the check passes only if the repeated
        // broadcast did not set FULL_CHARGED again.
        Thread.sleep(200)
        assertEquals(Effect.STATIC.value, ledEffects()!!.value.last())
    }

    @Test
    fun powerUnplugIsHeard() {
        // No controller is attached in this test; only the receiver's power flag is read.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        ShadowLooper.idleMainLooper()
        assertTrue(receiver.androidDeviceManager.isPowerConnected())
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        ShadowLooper.idleMainLooper()
        assertEquals(false, receiver.androidDeviceManager.isPowerConnected())
    }
}
