package com.daltanor.bianca.ui.settings.common

/**
 * [ActionButtonConfig] defines the structure of some text of a button, as well as some action
 * should be perform on clicking the button.
 *
 * @property text text of the button
 * @property onClickAction action that should be performed when the button is clicked
 */
abstract class ActionButtonConfig {
    abstract val text: String
    /**
     * Invoked with no arguments, so any needed state must be captured by the lambda. It returns
     * whether the click was consumed.
     */
    abstract val onClickAction: (() -> Boolean)
    abstract val isDisabled: Boolean
}
