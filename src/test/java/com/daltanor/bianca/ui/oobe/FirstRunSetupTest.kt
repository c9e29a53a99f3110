package com.daltanor.bianca.ui.oobe

import android.Manifest
import android.hardware.usb.UsbManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.M3ButtonHintsBar
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported
import com.daltanor.bianca.model.UsbDeviceProp
import com.daltanor.bianca.model.pref.OobePref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.recovery.RecoveryActivity
import com.daltanor.bianca.ui.splash.SplashActivity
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * First-run setup, entered from the launcher's splash with the stand-in controller attached, walks legal terms,
 * the permission summary (each permission's own row and text) and the controller's tutorials, then opens Landing (Recovery for a bootloader-mode controller).
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunSetupTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The pref objects keep the first test Application's SharedPreferences for the whole run: start each walk afresh. */
    @Before
    fun firstRun() {
        UserPref.setAllLegalTermsAccepted(false)
        OobePref.isWelcomeCompleted = false
        OobePref.completedIntroStates = emptySet()
    }

    /** Starts the launcher's splash and the setup screen it opens. */
    private fun startSetup(): M3OobeActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        return Robolectric.buildActivity(M3OobeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** Per permission of the last walk: the title of its row, checked while it is the step, and the text beside the rows. */
    private val shown = mutableMapOf<String, Pair<String, String>>()

    private fun rows(v: View): List<M3OobePermissionView> =
        if (v is M3OobePermissionView) listOf(v) else (v as? ViewGroup)?.children?.flatMap { rows(it) }?.toList().orEmpty()

    /** With [product] attached (or none), accepts the terms, skips each permission and the remote-play sign-in, continues through each tutorial. */
    private fun walkSetup(product: RazerProducts?): Pair<M3OobeActivity, List<String>> {
        StandInDevice.joinApp(app)
        product?.let { StandInDevice.attach(app, it) }
        // a controller this phone never switched to XInput (other tests' switches stay in the device prefs)
        app.getSystemService(UsbManager::class.java).deviceList.values.forEach { SettingPref.setUsbDeviceProp(it) { UsbDeviceProp() } }
        val oobe = startSetup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // setup re-reads its state 500 ms after it resumes: before the walk
        val vm = ViewModelProvider(oobe)[OobeViewModel::class.java]
        val bar = oobe.findViewById<M3ButtonHintsBar>(R.id.bottomBar)
        if (product != null) {
            idleUntil("the controller") { (oobe.controllerManager.attachedController as? RazerProductSupported)?.product == product }
            idleUntil("legal terms") { vm.state.value is OobeState.LegalTerms }
        } else idleUntil("welcome") { bar.buttonA.isShown }
        val steps = mutableListOf<String>()
        while (vm.state.value !is OobeState.LandingPage) {
            val state = vm.state.value
            steps += if (state is OobeState.PermissionSummary) state.focus.permission.name else state.javaClass.simpleName
            val button: View = if (state is OobeState.PermissionSummary || state is OobeState.Neuron) bar.buttonY else bar.buttonA
            idleUntil("$state showing its button") { button.isShown }
            if (state is OobeState.PermissionSummary) shown[state.focus.permission.name] =
                rows(oobe.window.decorView).single { it.isChecked }.title.text.toString() to oobe.findViewById<TextView>(R.id.tvOobePermissionSummary).text.toString()
            button.performClick()
            idleUntil("the step after $state") { vm.state.value != state }
        }
        idleUntil("leaving setup") { oobe.isFinishing }
        return oobe to steps
    }

    @Test
    fun setupWithControllerEndsOnLanding() {
        val (oobe, steps) = walkSetup(RazerProducts.DENISE_TIER1_HID)

        assertEquals(listOf("LegalTerms", "Overlay", "RecordAudio", "WriteExternalStorage", "XInputUsbDevice",
            "PressOrHoldShareButton", "PressNexusButton", "RemapControls", "Neuron"), steps)
        // each permission has its own row and its own text beside the rows
        assertEquals(app.getString(R.string.permission_write_external_storage), shown.getValue("WriteExternalStorage").first)
        assertEquals(shown.size, shown.values.map { it.first }.toSet().size)
        assertEquals(shown.size, shown.values.map { it.second }.toSet().size)
        assertTrue(UserPref.allLegalTermsAccepted)
        assertEquals(setOf("PressOrHoldShareButton", "PressNexusButton", "RemapControls", "Neuron"), OobePref.completedIntroStates)
        assertEquals(LandingActivity::class.java.name, shadowOf(oobe).nextStartedActivity.component!!.className)
        val services = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.toString(), ControllerForegroundService::class.java.name in services)
    }

    @Test
    fun bootloaderControllerEndsOnRecovery() {
        val (oobe, steps) = walkSetup(RazerProducts.BOOTLOADER)

        assertFalse("no button tutorials for a bootloader", "PressNexusButton" in steps)
        assertEquals(RecoveryActivity::class.java.name, shadowOf(oobe).nextStartedActivity.component!!.className)
    }

    /** Once setup has ended on Landing with what it asks for granted, the launcher's next start goes on to Landing. */
    @Test
    fun nextStartAfterSetupOpensLanding() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (oobe, _) = walkSetup(null)
        assertEquals(LandingActivity::class.java.name, shadowOf(oobe).nextStartedActivity.component!!.className)

        val again = startSetup()
        idleUntil("leaving setup again") { again.isFinishing }
        assertEquals(LandingActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
