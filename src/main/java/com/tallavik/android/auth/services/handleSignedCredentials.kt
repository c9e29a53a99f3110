package com.tallavik.android.auth.services

import com.google.android.gms.fido.fido2.api.common.k
import com.google.android.gms.fido.fido2.api.common.l

internal fun WebAuthNImpl.handleSignedCredentials(response: l) {
    // Codes 35 and 28 count as a user cancel; any other code goes to onError with response.b in
    // the message.
    if ((response as k).a.code.toLong() == 35L || (response as k).a.code.toLong() == 28L) {
        assertCredentialListener?.onUserCancelled()
    } else {
        assertCredentialListener?.onError(Exception("fidoError:" + response.b))
    }
}
