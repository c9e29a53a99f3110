package com.daltanor.bianca.common.ui

import android.view.ViewTreeObserver

/**
 * An object that implements this interface has or owns views,
 * however that object is not itself a view.
 */
fun interface ViewTreeObserverSupported {
    /**
     * Nullable, so callers must handle having no observer to attach to.
     */
    fun viewTreeObserver(): ViewTreeObserver?
}
