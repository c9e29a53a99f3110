/*
 * Reports the exception through the impl's assert listener, if one is set.
 */
package com.tallavik.android.auth.services

fun notifyAssertError(impl: WebAuthNImpl, e: Exception) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        listener.onError(e)
    }
}
