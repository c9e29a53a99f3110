package com.tallavik.android.auth.services

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorResponse

internal fun WebAuthNImpl.handleSignedCredentials(response: AuthenticatorResponse) {
    // Codes 35 and 28 count as a user cancel; any other code goes to onError with the error
    // message in the message.
    if ((response as AuthenticatorErrorResponse).errorCode.code.toLong() == 35L || response.errorCode.code.toLong() == 28L) {
        assertCredentialListener?.onUserCancelled()
    } else {
        assertCredentialListener?.onError(Exception("fidoError:" + response.errorMessage))
    }
}
