/*
 * Passes a FIDO failure to the listener's onError, and does nothing when no listener is set.
 */
package com.tallavik.android.auth.services

internal fun WebAuthNImpl.handleFidoFailure(e: Exception){
    assertCredentialListener?.onError(e)
}
