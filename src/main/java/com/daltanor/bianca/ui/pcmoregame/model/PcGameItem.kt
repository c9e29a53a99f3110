/*
 * Wraps a PC app, its favorite flag and an optional user record as a focusable node that
 * PcMoreSortable can order.
 */
package com.daltanor.bianca.ui.pcmoregame.model

import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.focusable.FocusableNode

class PcGameItem(
    val pcApp: PcApp,
    var isFavorite: Boolean,
    val userApp: UserApp?,
) : FocusableNode(null, true), PcMoreSortable {
    /**
     * Null without a user record; sorting then counts it as 0.
     */
    override val lastModified: Long?
        get() = userApp?.lastModified
    override val name: String
        get() = pcApp.name
}
