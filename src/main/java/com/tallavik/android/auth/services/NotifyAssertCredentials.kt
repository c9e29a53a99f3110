/*
 * Passes the credentials and the pair's second string to the assert listener, and does nothing
 * when no listener is set.
 */
package com.tallavik.android.auth.services

import android.util.Pair

fun notifyAssertCredentials(
    impl: WebAuthNImpl,
    creds: RazerWebauthNCredentials,
    responsePair: Pair<*, String>
) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        listener.onCredentialsAssert(
            creds,
            responsePair.second
        )
    }
}
