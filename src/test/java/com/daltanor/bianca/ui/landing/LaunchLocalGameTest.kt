package com.daltanor.bianca.ui.landing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** A game installed on the phone, pressed on Landing, is started through its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class LaunchLocalGameTest {
    init { StandInServer.start() }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unplug() {
        StandInDevice.detach(app)
        SettingPref.isAutoControllerInputModeEnabled = false
    }

    /** The next activity [activity] started for [pkg], waiting for it. */
    private fun startedGame(activity: Activity, pkg: String): Intent {
        var started: Intent? = null
        idleUntil("the game's start") {
            started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.packageName == pkg }
            started != null
        }
        return started!!
    }

    /** Presses A on Landing once the game [pkg] has the focus (an installed game comes first). */
    private fun pressA(landing: Activity, vm: LandingViewModel, pkg: String) {
        idleUntil("the focus on $pkg") { (vm.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }
        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A))
        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A))
    }

    @Test
    fun pressedGameStartsItsLauncherActivity() {
        val pkg = "org.standin.lanternrun"
        installGame(pkg, "Lantern Run")
        val (landing, vm) = openLanding()
        val launches = UserPref.packageLaunchCount

        pressA(landing, vm, pkg)

        assertEquals(ComponentName(pkg, "$pkg.MainActivity"), startedGame(landing, pkg).component)
        assertEquals(launches + 1, UserPref.packageLaunchCount)
    }

    /** Auto input mode on, the stand-in controller in HID mode and a game the list marks XInput-only: the controller is switched before the game starts. */
    @Test
    fun autoInputModeSwitchesTheControllerBeforeTheGame() {
        SettingPref.isAutoControllerInputModeEnabled = true
        StandInDevice.joinApp(app)
        val controller = StandInDevice.attach(app, RazerProducts.DENISE_TIER1_HID)
        val pkg = "org.standin.mossknight"
        installGame(pkg, "Moss Knight")
        val (landing, vm) = openLanding()
        idleUntil("the controller") { vm.controllerManager.razerController?.isConnected() == true }
        idleUntil("the game list") { vm.page!!.items.any { it is LandingRow.DiscoveryRow } }

        pressA(landing, vm, pkg)
        startedGame(landing, pkg)
        assertEquals(ControllerInputMode.INPUT_MODE_XINPUT.value, controller.inputMode)
    }
}
