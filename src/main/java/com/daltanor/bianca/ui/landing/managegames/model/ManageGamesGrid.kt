/*
 * Places ManageGame items into a focusable grid of the given span, keeping them typed as
 * ManageGame.
 */
package com.daltanor.bianca.ui.landing.managegames.model

import com.daltanor.bianca.model.focusable.FocusableGridNodes

class ManageGamesGrid(
    span: Int,
    val items: List<ManageGame>,
) : FocusableGridNodes(
    span = span,
    children = items
)
