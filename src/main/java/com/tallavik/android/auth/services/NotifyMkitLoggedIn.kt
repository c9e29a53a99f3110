/*
 * Gives the assert listener the logged-in JWT token held by the CertAuthenticationModel singleton,
 * and does nothing without a listener.
 */
package com.tallavik.android.auth.services

import com.tallavik.android.auth.certificate.CertAuthenticationModel

fun notifyMkitLoggedIn(impl: WebAuthNImpl) {
    val listener = impl.assertCredentialListener
    if (listener != null) {
        run {
            listener.onMkitLoggedIn(
                CertAuthenticationModel.getInstance().loggedInJWTToken
            )
        }
    }
}
