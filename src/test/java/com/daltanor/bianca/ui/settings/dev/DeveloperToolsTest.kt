/*
 * Opens DeveloperOptionsActivity and waits for the FCM token. It then flips the debug-toast switch
 * and clicks tool buttons by label, reading each started activity off the queue. Separately, it
 * opens RumbleCommandTestActivity without a controller, and it starts FloatingChromaColorService
 * through OverlayStarter with overlay permission off and then on.
 */
package com.daltanor.bianca.ui.settings.dev

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Developer options show the FCM token, keep their switches and open the neuron settings and the test tools; the chroma overlay needs its permission. */
@RunWith(RobolectricTestRunner::class)
class DeveloperToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchesPersistAndToolsOpen() {
        // the Intent Help & support starts once developer options are allowed
        val dev = Robolectric.buildActivity(DeveloperOptionsActivity::class.java, Intent(app, DeveloperOptionsActivity::class.java)).setup().get()
        // The token is filled in asynchronously, so its text stays empty until it arrives.
        idleUntil("the FCM token") { dev.binding.tvFcmToken.text.isNotEmpty() }
        dev.binding.showDebugToastSwitch.performClick()
        // The switch click is written to SettingPref at once.
        assertEquals(true, SettingPref.isShowDebugToast)

        fun open(action: String): Intent {
            // Yields only leaf views, since ViewGroups are flattened and never yielded themselves.
            // A Button is not a ViewGroup, so every Button appears.
            fun View.buttons(): Sequence<View> = if (this is ViewGroup) children.flatMap { it.buttons() } else sequenceOf(this)
            dev.binding.root.buttons().first { it is Button && it.text == action }.performClick()
            // peek leaves the intent queued, and nextStartedActivity then takes it off. So each
            // open() returns only the activity its own click started.
            idleUntil { shadowOf(dev).peekNextStartedActivity() != null }
            return shadowOf(dev).nextStartedActivity
        }
        assertEquals(RumbleCommandTestActivity::class.java.name, open("Rumble command test").component!!.className)
        assertEquals(BleCommandTestActivity::class.java.name, open("BLE command test").component!!.className)
        assertEquals(DevNeuronSettingsActivity::class.java.name, open("Neuron settings").component!!.className)
    }

    @Test
    fun rumbleTestOpensWithNoControllerAndNamesItsApi() {
        val rumble = Robolectric.buildActivity(RumbleCommandTestActivity::class.java, RumbleCommandTestActivity.createIntent(app)).setup().get()
        val api = rumble.findViewById<TextView>(R.id.api)
        // The label is filled in asynchronously even with no controller attached.
        idleUntil("the API label") { api.text.isNotEmpty() }
        assertEquals("API: Razer Protocol 2.5", api.text.toString())
    }

    @Test
    fun chromaOverlayStartsOnlyWithOverlayPermission() {
        // Drains the services the app started for itself, so the null check below sees only what
        // OverlayStarter did.
        generateSequence { shadowOf(app).nextStartedService }.toList() // the app's own start
        ShadowSettings.setCanDrawOverlays(false)
        FloatingChromaColorService.OverlayStarter.start(app)
        // Without overlay permission, OverlayStarter starts no service.
        assertNull(shadowOf(app).nextStartedService)

        ShadowSettings.setCanDrawOverlays(true)
        FloatingChromaColorService.OverlayStarter.start(app)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingChromaColorService::class.java.name, started.component!!.className)
        // create() runs the service's onCreate with the started intent.
        Robolectric.buildService(FloatingChromaColorService::class.java, started).create()
    }
}
