/*
 * Pairs a package name with its favorite flag, defaulting to empty and unfavorited.
 */
package com.daltanor.bianca.ui.pcmoregame

data class RefreshGameState(
    val pkg: String = "",
    val isFavorite: Boolean = false
)
