package com.tallavik.android.auth.model

import okhttp3.Headers

/**
 * Stand-in for the account SDK's MakeOrAssertGetCredentialsResponse: the WebAuthn server's options
 * for creating or asserting a credential (read by Gson), with the reply's headers (its session cookie).
 */
class MakeOrAssertGetCredentialsResponse(val publicKey: PublicKey) {
    @Transient
    var headers: Headers = Headers.headersOf()

    class PublicKey(
        val challenge: String,
        val timeout: Double,
        val rp: Rp,
        val user: User,
        val pubKeyCredParams: List<CredParam>,
        val authenticatorSelection: AuthenticatorSelection,
        val allowCredentials: List<AllowedCredential>,
    )

    class Rp(val id: String?, val name: String)

    class User(val id: String, val name: String, val displayName: String)

    class CredParam(val type: String, val alg: Int)

    class AuthenticatorSelection(val authenticatorAttachment: String?)

    class AllowedCredential(val type: String?, val id: String?)
}
