package com.daltanor.bianca.ui.landing.managegames.model

import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.focusable.FocusableNode

/**
 * A leaf that is always clickable; packageName reads through to game on every access.
 */
class ManageGame(val game: GameData) : FocusableNode(
    null, clickable = true
) {
    val packageName: String
        get() = game.packageName
}
