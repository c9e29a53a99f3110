package com.daltanor.bianca.ui.custom

/**
 * Read back from JSON in BottomBarMenu.menuItems.
 */
data class BottomBarMenuItem(
    val id: String,
    val displayText: String,
    /// - `null`: no switch visible
    /// - `true`, `false`: switch visible, with state checked or unchecked
    val isChecked: Boolean? = null
)
