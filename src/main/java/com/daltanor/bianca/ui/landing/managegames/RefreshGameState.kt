/*
 * Per-game settings snapshot: package, favorite, controller-input, overlay and haptics flags.
 */
package com.daltanor.bianca.ui.landing.managegames

data class RefreshGameState(
	val pkg: String = "",
	val isFavorite: Boolean = false,
	val isAutoControllerInputModeEnabled: Boolean = false,
	val isOverlayEnabled: Boolean = false,
	val isHapticsEnabled: Boolean = false,
)
