package com.daltanor.bianca.ui.gameoptions

import android.view.KeyEvent
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.installGame
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.openLanding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** J06 (favourite): X on the focused game on Landing stores it as a favourite, which Landing then lists as one. */
@RunWith(RobolectricTestRunner::class)
class GameOptionsTest {
    init { StandInServer.start() }

    @Test
    fun xStoresTheFocusedGameAsFavourite() {
        val pkg = "org.standin.lanternrun"
        installGame(pkg, "Lantern Run")
        val (landing, vm) = openLanding()
        idleUntil("the focus on the game") { (vm.tree?.clickableFocusNode as? LandingItem.LocalGame)?.packageName == pkg }

        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X))
        landing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X))

        idleUntil("the stored favourite") { runBlocking { vm.gameDataRepository.fetchUserApp(pkg)?.isFavorite } == true }
        idleUntil("the favourite on Landing") { vm.page!!.items.any { row -> row.items.any { it is LandingItem.FavoriteLocalGame } } }
        assertEquals(pkg, vm.page!!.items.flatMap { it.items }.filterIsInstance<LandingItem.FavoriteLocalGame>().single().packageName)
    }
}
