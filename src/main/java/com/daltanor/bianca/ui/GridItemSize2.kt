/*
 * Second grid entry kind, with the same fields and defaults as GridItemSize1: a UUID id and a
 * randomColor() int.
 */
package com.daltanor.bianca.ui

import com.daltanor.bianca.util.toColorHex
import java.util.UUID

data class GridItemSize2(
    override val id: String = UUID.randomUUID().toString(),
    val color: Int = randomColor(),
) : GridItem {
    /**
     * The color prints as hex without its alpha.
     */
    override fun toString() = "GridItemSize2(${color.toColorHex(includeAlpha = false)})"
}
