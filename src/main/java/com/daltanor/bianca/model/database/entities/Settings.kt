package com.daltanor.bianca.model.database.entities

/**
 * Every field has a default, so Settings() gives a complete record.
 */
data class Settings(
    val name: String = "settings",
    /** true to show game overlay */
    var showOverlay: Boolean = true,
    /** Overlay opacity */
    var overlayOpa: Int = 50,
    var accurateAiming: Boolean = false,
)
