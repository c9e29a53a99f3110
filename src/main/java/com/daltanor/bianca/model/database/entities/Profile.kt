package com.daltanor.bianca.model.database.entities

/** Overlay data saved for one app package. */
data class Profile(
    val packageName: String,
    var isOverlayEnabled: Boolean = false,
    val buttons: MutableList<Button> = arrayListOf(),
    val dpad: MutableList<Dpad> = arrayListOf(),
    val joysticks: MutableList<Joystick> = arrayListOf(),
    val smartCasts: MutableList<SmartCast> = arrayListOf(),
)
