/*
 * Hands the span and items to FocusableGridNodes, keeping the typed item list.
 */
package com.daltanor.bianca.ui.pcmoregame.model

import com.daltanor.bianca.model.focusable.FocusableGridNodes

class PcGameGrid(span: Int, val items: List<PcGameItem>) : FocusableGridNodes(span, items)
