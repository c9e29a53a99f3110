/*
 * Callbacks through which a WebauthN flow reports credentials with raw responses, a JWT, errors,
 * user cancellation, a permission need and FIDO success steps.
 */
package com.tallavik.android.auth.services

interface WebAuthnListener {
    fun onCredentials(credentials: RazerWebauthNCredentials, rawRespnose: String)
    fun onMkitLoggedIn(jwt: String)
    fun onError(e: Exception)
    fun needSDCardWritePermission()
    fun onCredentialsAssert(credentials: RazerWebauthNCredentials, rawRespnose: String)
    fun onUserCancelled()
    fun onClientFidoAssertSuccess()
    fun onClientFidoCredentialsSentToServerSuccess()
}
