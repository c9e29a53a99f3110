/*
 * Clickable header entry whose toString output is tagged with its id.
 */
package com.daltanor.bianca.ui.landing.model

open class LandingHeaderItem(
    val id: String
) : ClickableNode() {
    override fun toString(): String = toString(id)
}
