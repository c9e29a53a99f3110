/*
 * Robolectric tests of Landing's controller buttons on an installed game. X stores the game as a
 * favourite. Y opens the options sheet, whose auto input mode row stores a per-game preference,
 * and the next A press applies it to the attached device before the game starts. Each test
 * installs a game, opens Landing and waits for the focus to reach that game before pressing
 * anything, because keys act on whatever is focused. unplug resets the device and both settings
 * after each test, so later tests start from defaults.
 */
package com.daltanor.bianca.ui.gameoptions

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.common.getLabelText
import com.daltanor.bianca.ui.landing.findView
import com.daltanor.bianca.ui.landing.installGame
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.openLanding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * X on the focused game on Landing stores it as a favourite; with a controller offering two launch options, Y
 * opens the game's options sheet, whose switch stores the launch option, and A plays the game with it.
 */
@RunWith(RobolectricTestRunner::class)
class GameOptionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so the server is started before every
     * test, ahead of openLanding loading the game list.
     */
    init { StandInServer.start() }

    /**
     * Runs even when a test fails, so a failed test does not leave the device attached or the
     * settings on.
     */
    @After
    fun unplug() {
        StandInDevice.detach(app)
        SettingPref.isAutoControllerInputModeEnabled = false
        SettingPref.isAlwaysAllowVirtualController = false
    }

    /**
     * Sends a down event and then an up event for one key, as a physical press does.
     */
    private fun press(activity: Activity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    @Test
    fun xStoresTheFocusedGameAsFavourite() {
        val pkg = "org.standin.lanternrun"
        installGame(pkg, "Lantern Run")
        val (landing, vm) = openLanding()
        idleUntil("the focus on the game") { (vm.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }

        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X))
        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X))

        // Checks the repository rather than the screen: the stored row for the package must report
        // isFavorite, and a missing row gives null, which keeps the wait going.
        idleUntil("the stored favourite") { runBlocking { vm.gameDataRepository.fetchUserApp(pkg)?.isFavorite } == true }
        // Landing must also rebuild with a favourite item in some row; the next assertion needs
        // exactly one such item, because single() throws on zero or several.
        idleUntil("the favourite on Landing") { vm.page!!.items.any { row -> row.items.any { it is LandingItem.FavoriteLocalGame } } }
        assertEquals(pkg, vm.page!!.items.flatMap { it.items }.filterIsInstance<LandingItem.FavoriteLocalGame>().single().packageName)
    }

    @Test
    fun optionsSheetStoresTheLaunchOptionAndPlays() {
        // The user's settings offer the controller's two launch options: auto input mode and the virtual controller
        // (the discovery list marks this game for a full controller, so only "always allow" offers the latter).
        SettingPref.isAutoControllerInputModeEnabled = true
        SettingPref.isAlwaysAllowVirtualController = true
        // The device is joined and attached before Landing opens; the returned controller is read
        // at the end for its input mode.
        StandInDevice.joinApp(app)
        val controller = StandInDevice.attach(app)
        val pkg = "org.standin.lanternrun"
        installGame(pkg, "Lantern Run")
        val (landing, vm) = openLanding()
        idleUntil("the controller") { vm.controllerManager.razerController?.isConnected() == true }
        idleUntil("the focus on the game") { (vm.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }
        // getOrNull turns a failed lookup into null, so the wait lasts until the discovery data
        // holds the game.
        idleUntil("the game in discovery") { runBlocking { vm.discoveryRepository.getGameByPkgName(pkg).getOrNull() } != null }

        press(landing, KeyEvent.KEYCODE_BUTTON_Y)
        // The label that the sheet's auto input mode row shows, built from the same ButtonHint, so
        // the row is matched by its text rather than by an id.
        val label = ButtonHint.AutoControllerInputMode(false).getLabelText(landing)
        var row: View? = null
        idleUntil("the options sheet's auto input mode row") {
            val sheet = landing.supportFragmentManager.findFragmentByTag(M3GameOptionsFragment.tag) as? M3GameOptionsFragment
            // The first clickable view in the sheet's tree that contains a TextView with that
            // label; it stays null while the sheet is not added or its view is not yet created.
            row = sheet?.view?.let { v -> findView(v) { r -> r.hasOnClickListeners() && findView(r) { (it as? TextView)?.text == label } != null } }
            row != null
        }
        // Clicking the row is expected to store the launch option for this package, which the next
        // line checks through the repository.
        row!!.performClick()
        idleUntil("the stored launch option") { runBlocking { vm.gameDataRepository.fetchUserApp(pkg)?.isAutoControllerInputModePreferred } == true }

        // The focus is checked again after the sheet, since A acts on whatever Landing has
        // focused.
        idleUntil("the focus on the game") { (vm.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }
        press(landing, KeyEvent.KEYCODE_BUTTON_A)
        // Drains started activities until one belongs to the game's package; any started before it
        // are discarded.
        idleUntil("the game's start") { generateSequence { shadowOf(landing).nextStartedActivity }.any { it.component?.packageName == pkg } }
        // With the preference stored, starting the game is expected to have switched the
        // controller to XInput mode.
        assertEquals(ControllerInputMode.INPUT_MODE_XINPUT.value, controller.inputMode)
    }
}
