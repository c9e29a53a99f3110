package com.daltanor.bianca.ui.landing.adapter

import timber.log.Timber

/**
 * Logs a warning made of [landingItemId], followed by error's message, when the view with id of
 * [landingItemId] could not be found.
 */
private class LandingPressEffectErrorLogger(private val landingItemId: String) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Only the message text is logged, without the stack trace; nothing is rethrown.
        Timber.w("findViewByLandingItemId: landingItemId=$landingItemId ${error.message}")
    }
}
