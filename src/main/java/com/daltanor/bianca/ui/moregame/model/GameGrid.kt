/*
 * Arranges game items into a focusable grid with the given span and keeps the typed list.
 */
package com.daltanor.bianca.ui.moregame.model

import com.daltanor.bianca.model.focusable.FocusableGridNodes

class GameGrid(span: Int, val items: List<GameItem>) :
    FocusableGridNodes(span, items)
