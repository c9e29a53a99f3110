package com.tallavik.android.auth.model

/**
 * Stand-in for the account SDK's WebauthnMakeCredentialsPostResponse: the WebAuthn server's reply to
 * a registered or asserted credential: the user's tokens (read by Gson).
 */
class WebauthnMakeCredentialsPostResponse(
    val accesstoken: String,
    val otptoken: String,
    val uuid: String,
    val otp_token_enc: String,
)
