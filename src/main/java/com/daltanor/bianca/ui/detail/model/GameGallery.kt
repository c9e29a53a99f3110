/*
 * Previews arranged as horizontal focusable nodes; empty is one shared gallery with no previews.
 */
package com.daltanor.bianca.ui.detail.model

import com.daltanor.bianca.model.focusable.FocusableHorizontalNodes

class GameGallery(val previews: List<Preview>) : FocusableHorizontalNodes(previews) {
    companion object {
        val empty = GameGallery(emptyList())
    }
}
