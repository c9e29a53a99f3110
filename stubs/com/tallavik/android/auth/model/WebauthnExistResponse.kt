package com.tallavik.android.auth.model

/** Stand-in for the account SDK's WebauthnExistResponse: the biometric credentials a user has on the WebAuthn server. */
class WebauthnExistResponse(val fingerprintIds: List<String>?)
