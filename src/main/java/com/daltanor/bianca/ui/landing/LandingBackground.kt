package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.flow.StateFlow

/**
 * A landing background source (dynamic colour blurs or wallpaper) that publishes the colours it
 * shows, so the landing screen can mirror them onto the controller's lights.
 */
interface LandingBackground {
    val backgroundState: StateFlow<BackgroundState>

    interface BackgroundState

    /** Nothing shown yet. */
    object Empty : BackgroundState

    /** The colours now shown, each keyed by the name of the place it is shown at. */
    class ColorChange(vararg val colors: Pair<String, Int?>) : BackgroundState
}
