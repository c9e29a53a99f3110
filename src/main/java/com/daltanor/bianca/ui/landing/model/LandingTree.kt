/*
 * Builds the landing screen's vertical focus tree from two sections, with the header at position 0
 * and the page at position 1. The page is the default focus section.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.focusable.FocusableVerticalNodes

class LandingTree(
    val header: LandingHeader,
    val page: LandingPage,
) : FocusableVerticalNodes(listOf(header, page)) {
    companion object {
        private val focusSectionPos = 1

        fun getDefaultFocusSectionPos(): Int {
            return focusSectionPos
        }
    }

    fun focusLandingHeader() {
        setPosition(0, true)
    }

    fun focusLandingPage() {
        setPosition(1, true)
    }

    fun getSections(): List<FocusableNode> {
        // Falls back to an empty list when the base class holds no children.
        return children ?: emptyList()
    }

    override fun toString(): String {
        return toString("LandingTree")
    }
}
