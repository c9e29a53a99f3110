/*
 * Performs the same conversion as InitBackgroundColorHexFormatter: an integer color rendered by
 * toColorHex.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.util.toColorHex

private object InitBackgroundColorHexFormatter2 : (Int) -> CharSequence {
    override fun invoke(color: Int): CharSequence {
        return color.toColorHex()
    }
}
