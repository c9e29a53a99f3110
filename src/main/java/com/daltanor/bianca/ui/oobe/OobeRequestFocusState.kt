/*
 * Pairs a permission with the button action shown for it, which defaults to button A labelled
 * Allow, and prints both compactly.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.overlay.RazerButton

data class OobeRequestFocusState(
    val permission: OobePermission,
    val action: OobeAction = OobeAction(RazerButton.A, OobeActionLabel.Allow),
) {
    override fun toString(): String = "($permission,$action)"
}
