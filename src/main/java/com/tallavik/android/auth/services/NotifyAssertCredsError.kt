/*
 * Forwards the exception to the listener's onError and skips a null listener.
 */
package com.tallavik.android.auth.services

fun notifyAssertCredsError(listener: WebAuthnListener?, e: Exception) {
    if (listener != null) {
        listener.onError(e)
    }
}
