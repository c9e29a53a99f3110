package com.daltanor.bianca

import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J40: the phone's screen, power and battery broadcasts reach PhoneStateReceiver, which updates the device state and the controller. */
@RunWith(RobolectricTestRunner::class)
class PhoneStateReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val receiver get() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<PhoneStateReceiver>().first()

    @Test
    fun fullBatteryOnPowerLightsTheControllerOnce() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        val controllerManager = (app as BiancaApplication).controllerManager
        idleUntil("the controller's connection") { controllerManager.razerController?.isConnected() == true }
        val sent = CopyOnWriteArrayList<String>()
        Razer_USB_SDK.AddSdkIotCallBack(7, object : ISdkIotCallBack {
            override fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String) {
                JSONObject(arg).optString("CommandName").takeIf { it.isNotEmpty() }?.let { sent += it }
            }
        })
        try {
            shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(true)
            shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 100)
            val charging = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)

            app.sendBroadcast(charging)
            idleUntil("the LED effect") { "SetLEDEffect" in sent }
            assertTrue(receiver.androidDeviceManager.isPowerConnected())

            sent.clear()
            app.sendBroadcast(charging)
            ShadowLooper.idleMainLooper()
            Thread.sleep(200)
            assertFalse(sent.toString(), "SetLEDEffect" in sent)
        } finally {
            Razer_USB_SDK.RemoveSdkIotCallBack(7)
        }
    }

    @Test
    fun powerUnplugIsHeard() {
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        ShadowLooper.idleMainLooper()
        assertTrue(receiver.androidDeviceManager.isPowerConnected())
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        ShadowLooper.idleMainLooper()
        assertEquals(false, receiver.androidDeviceManager.isPowerConnected())
    }
}
