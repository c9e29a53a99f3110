/*
 * Attaches a BOOTLOADER device whose firmwarePid is taken from DENISE_TIER1_HID and opens
 * RecoveryActivity. It waits until the btn_fw button is enabled and shown, clicks it, then polls
 * until the button's text reads Done.
 */
package com.daltanor.bianca.ui.recovery

import android.widget.Button
import com.daltanor.bianca.R
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** A bootloader-mode controller's recovery screen flashes the firmware server's image and ends on Done. */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bootloaderControllerIsRecovered() {
        StandInServer.start()
        StandInDevice.joinApp(app)
        // firmwarePid comes from DENISE_TIER1_HID, so the recovery screen can look up that
        // product's image.
        StandInDevice.attach(app, RazerProducts.BOOTLOADER).firmwarePid = RazerProducts.DENISE_TIER1_HID.pid
        // Idles so the attach is handled before the activity reads the device.
        ShadowLooper.idleMainLooper()
        val recovery = Robolectric.buildActivity(RecoveryActivity::class.java, RecoveryActivity.createIntent(app)).setup().get()
        val button = recovery.findViewById<Button>(R.id.btn_fw)
        // With a bootloader-mode device, the screen stays open rather than finishing at once.
        assertFalse(recovery.isFinishing)

        idleUntil("the server's firmware") { button.isEnabled && button.isShown }
        button.performClick()
        idleUntil("the update's end") { button.text == app.getString(R.string.done) }
    }
}
