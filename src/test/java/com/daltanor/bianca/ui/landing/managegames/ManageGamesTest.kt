package com.daltanor.bianca.ui.landing.managegames

import android.app.Activity
import android.content.ComponentName
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.daltanor.bianca.R
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.findView
import com.daltanor.bianca.ui.landing.installGame
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.openLanding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** Landing's manage-games cell, pressed, opens the list of installed games, whose favourite mark is stored and whose cell launches the game. */
@RunWith(RobolectricTestRunner::class)
class ManageGamesTest {
    init { StandInServer.start() }

    private val pkg = "org.standin.tidepool"

    private fun press(activity: Activity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    @Test
    fun listedGameIsMadeFavouriteAndLaunched() {
        installGame(pkg, "Tidepool Tactics")
        val (landing, home) = openLanding()
        // the server's rows rebuild the page (and restore its saved focus) when they arrive: move only after them
        idleUntil("the server's rows") { home.page!!.items.any { it is LandingRow.DiscoveryRow } }
        idleUntil("the focus on the game") { (home.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }
        // the controller moves from the game (focused first) to the row's manage-games cell and presses it; a late
        // rebuild of the page puts the focus back on the game, from where the user moves right again. A rebuild keeps
        // the focus the row last showed (its partial focus), so A is pressed once Landing shows the cell focused.
        idleUntil("the manage-games cell's focus") {
            val focus = home.tree?.clickableFocusNode
            if ((focus as? LandingItem.LocalGame)?.packageName == pkg) press(landing, KeyEvent.KEYCODE_DPAD_RIGHT)
            focus == LandingItem.ManageGamesButton &&
                home.page!!.getFocusedRow()!!.let { it.items[it.getPartialFocusPosition() ?: it.currentFocusPosition] } == focus
        }
        press(landing, KeyEvent.KEYCODE_BUTTON_A)
        idleUntil("manage games") { shadowOf(landing).peekNextStartedActivity() != null }
        val intent = shadowOf(landing).nextStartedActivity
        assertEquals(M3ManageGamesActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(M3ManageGamesActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(screen)[ManageGamesViewModel::class.java]
        idleUntil("the game list") { findView(screen.binding.recyclerView) { it.id == R.id.game_title } != null }

        findView(screen.binding.recyclerView) { it.id == R.id.iv_indicator0 }!!.performClick()
        idleUntil("the stored favourite") { runBlocking { vm.gameDataRepository.fetchUserApp(pkg)?.isFavorite } == true }

        (findView(screen.binding.recyclerView) { it.id == R.id.game_title }!!.parent as View).performClick() // the cell (its binding's cvGame)
        idleUntil("the game's start") { shadowOf(screen).peekNextStartedActivity()?.component?.packageName == pkg }
        assertEquals(ComponentName(pkg, "$pkg.MainActivity"), shadowOf(screen).nextStartedActivity.component)
    }
}
