/*
 * Answers whether a button hint is selectable, treating hints absent from the map as not
 * selectable.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.common.ButtonHint

internal class SelectableMapLookup(
    private val selectableMap: Map<ButtonHint, Boolean>,
) : (ButtonHint) -> Boolean {
    override fun invoke(it: ButtonHint) = selectableMap[it] ?: false
}
