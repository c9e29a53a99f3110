/*
 * Wraps a discovery game as a focusable node whose favorite flag can be changed in place.
 */
package com.daltanor.bianca.ui.moregame.model

import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.focusable.FocusableNode

class GameItem(
    val game: DiscoveryGame,
    var isFavorite: Boolean
) : FocusableNode(null, true)
