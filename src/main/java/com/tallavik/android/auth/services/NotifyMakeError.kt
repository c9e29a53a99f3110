/*
 * Reports the exception through onError on the impl's assert listener, if that listener is set.
 */
package com.tallavik.android.auth.services

fun notifyMakeError(impl: WebAuthNImpl, e: Exception) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        run {
            listener.onError(e)
        }
    }
}
