/*
 * Reports a FIDO cancel through onUserCancelled, and does nothing when no listener is set.
 */
package com.tallavik.android.auth.services

internal fun WebAuthNImpl.handleFidoCanceled(){
    assertCredentialListener?.onUserCancelled()
}
