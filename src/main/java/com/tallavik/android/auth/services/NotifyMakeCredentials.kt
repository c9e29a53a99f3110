/*
 * Sends the credentials and the pair's second string to onCredentials on the impl's assert
 * listener, when one is set.
 */
package com.tallavik.android.auth.services

import android.util.Pair

fun notifyMakeCredentials(
    impl: WebAuthNImpl,
    creds: RazerWebauthNCredentials,
    responsePair: Pair<*, String>
) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        run {
            listener.onCredentials(
                creds,
                responsePair.second
            )
        }
    }
}
