/*
 * Names where the more-games screen can go next: close, open a game, or open a URL as plain web or
 * Xbox web.
 */
package com.daltanor.bianca.ui.moregame.model

import com.daltanor.bianca.model.database.entities.DiscoveryGame

sealed class NavigateTarget {

    object Finish : NavigateTarget()

    data class Game(
        val game: DiscoveryGame
    ) : NavigateTarget()

    data class Web(
        val url: String
    ) : NavigateTarget()

    data class XboxWeb(
        val url: String
    ) : NavigateTarget()
}
