package com.daltanor.bianca.ui.settings.common

/**
 * [ControllerButtonLink] holds the list of controller buttons that can be linked to an action.
 */
enum class ControllerButtonLink {
    /**
     * Only A, B and Y can be linked to an action.
     */
    A,
    B,
    Y,
}
