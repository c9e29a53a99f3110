/*
 * Formats an integer color as text through the shared toColorHex extension.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.util.toColorHex

private object InitBackgroundColorHexFormatter : (Int) -> CharSequence {
    override fun invoke(color: Int): CharSequence {
        return color.toColorHex()
    }
}
