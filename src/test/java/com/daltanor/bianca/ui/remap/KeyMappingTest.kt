/*
 * Both tests open KeyMappingActivity through open(), which attaches the StandInDevice, passes the
 * mode and function-key extras and waits for the controller to connect. The M1 test changes the
 * selection through the key views and then polls the controller's MACRO_1 mapping. The Nexus test
 * checks FunctionButtonPref and the result intent.
 */
package com.daltanor.bianca.ui.remap

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** KeyMappingActivity writes an M1 remap to the controller and stores what the Nexus button does. */
@RunWith(RobolectricTestRunner::class)
class KeyMappingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen as the remapping settings open it, on the attached, connected stand-in controller. */
    private fun open(functionKey: Int): KeyMappingActivity {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        // Both M1 and M2 start at KeyData.Blank's layout id, so any mapping read later comes from
        // this test's choice.
        val intent = Intent(app, KeyMappingActivity::class.java).putExtras(bundleOf(
            KeyMappingActivity.MODE to KeyMappingActivity.MODE_ANDROID, KeyMappingActivity.FUNCTION_KEY to functionKey,
            KeyMappingActivity.M1_KEY_ID to KeyData.Blank.layoutId, KeyMappingActivity.M2_KEY_ID to KeyData.Blank.layoutId))
        val activity = Robolectric.buildActivity(KeyMappingActivity::class.java, intent).setup().get()
        val device = activity.controllerManager.razerController!!
        // The connection comes up asynchronously, and the mapping calls below need it connected.
        device.startConnect(true)
        idleUntil { device.isConnected() }
        return activity
    }

    @Test
    fun m1RemapReachesTheController() {
        val activity = open(KeyMappingActivity.M1_2)
        val device = activity.controllerManager.razerController as ButtonMappingSupported
        // Reads MACRO_1's mapping on the IO dispatcher, allowing up to 3000 ms, and compares only
        // its first value with ButtonID.A's first value.
        fun m1() = runBlocking(Dispatchers.IO) { withTimeout(3000) { device.getButtonMapping(ControllerClasses.ANDROID, ButtonID.MACRO_1) } }.value.values[0]

        val keyA = activity.findViewById<View>(R.id.key_a)
        Thread.sleep(100); ShadowLooper.idleMainLooper() // the view model takes the M1 selection on its IO dispatcher
        keyA.onFocusChangeListener.onFocusChange(keyA, true) // moving to A previews it
        activity.findViewById<View>(R.id.button_collapse).performClick() // closing the keyboard saves it
        // Polls until the controller itself reports A, not just the screen.
        idleUntil { m1() == ButtonID.A.values[0] }

        // Back finishes the screen with RESULT_OK, and the result carries the function key and the
        // chosen key's view id.
        activity.findViewById<View>(R.id.iv_back).performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(KeyMappingActivity.M1_2, result.getIntExtra(KeyMappingActivity.FUNCTION_KEY, 0))
        assertEquals(R.id.key_a, result.getIntExtra(KeyMappingActivity.M1_KEY_ID, 0))
    }

    @Test
    fun nexusAsHomeIsStoredAndReturned() {
        // The preference starts at NEXUS so that the change to HOME can be seen.
        FunctionButtonPref.func = FunctionButtonPref.FunctionType.NEXUS.ordinal
        val activity = open(KeyMappingActivity.NEXUS_BUTTON)
        activity.findViewById<View>(R.id.home).performClick()

        assertEquals(FunctionButtonPref.FunctionType.HOME.ordinal, FunctionButtonPref.func)
        // Picking Home stores the preference and finishes the screen straight away.
        assertTrue(activity.isFinishing)
        assertEquals(KeyMappingActivity.NEXUS_BUTTON, shadowOf(activity).resultIntent.getIntExtra(KeyMappingActivity.FUNCTION_KEY, 0))
    }
}
