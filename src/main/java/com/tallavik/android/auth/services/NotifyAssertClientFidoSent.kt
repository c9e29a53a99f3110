/*
 * Tells the impl's assert listener, if one is set, that client FIDO credentials reached the
 * server.
 */
package com.tallavik.android.auth.services

fun notifyAssertClientFidoSent(impl: WebAuthNImpl) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        listener.onClientFidoCredentialsSentToServerSuccess()
    }
}
