/*
 * Row of header items laid out as focusable horizontal nodes, which toString labels
 * "LandingHeader".
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.model.focusable.FocusableHorizontalNodes

class LandingHeader(
    val items: List<LandingHeaderItem>
) : FocusableHorizontalNodes(children = items) {
    override fun toString(): String = this.toString("LandingHeader")
}
