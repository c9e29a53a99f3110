/*
 * Calls onClientFidoCredentialsSentToServerSuccess on the impl's assert listener and skips the
 * call when the listener is null.
 */
package com.tallavik.android.auth.services

fun notifyMakeSuccess(impl: WebAuthNImpl) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        run {
            listener.onClientFidoCredentialsSentToServerSuccess()
        }
    }
}
