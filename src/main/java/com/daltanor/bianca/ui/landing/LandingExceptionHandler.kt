/*
 * Coroutine exception handler for the landing screen that logs each uncaught exception as a
 * warning and forwards it, with its context, to the view model's onUnexpectedError handler.
 */
package com.daltanor.bianca.ui.landing

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class LandingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: LandingViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.w(exception)
        model.onUnexpectedError.handleException(context, exception)
    }
}
