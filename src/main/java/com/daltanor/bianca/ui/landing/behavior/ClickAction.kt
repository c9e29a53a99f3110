package com.daltanor.bianca.ui.landing.behavior

/**
 * Implemented by click actions so each decides whether the click effect shows.
 */
interface ClickAction {

    /**
     * A value indicating if this action should apply click effect.
     */
    val isApplyClickEffect: Boolean
}
