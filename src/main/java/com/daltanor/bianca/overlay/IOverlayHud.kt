package com.daltanor.bianca.overlay

import android.content.res.Configuration
import com.daltanor.bianca.overlay.model.ResumeStatus

/** The touch-mapping overlay shown over a running game (see [OverlayHud]). */
interface IOverlayHud {
    /** Why the overlay could not be shown the last time, or null. */
    val resumeErrorMessage: ResumeStatus?

    /** Shows the overlay for the game [packageName] and loads its mapping into the controller. */
    fun start(packageName: String)

    /** Removes the overlay windows. */
    fun stop()

    /** Hides the overlay and forgets its state, after a failed start. */
    fun resetViewState()

    /** The foreground app changed: the overlay shows only over its game. */
    fun onForegroundChanged(packageName: String)

    /** The screen changed (e.g. rotated): the shown mapping is laid out again for it. */
    fun onConfigurationChanged(newConfig: Configuration)
}
