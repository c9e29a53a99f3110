/*
 * Asks the shared WebAuthN service to delete the stored biometrics.
 */
package com.tallavik.android.ui.activity

import com.tallavik.android.auth.services.WebAuthNService

fun deleteBiometrics() {
    WebAuthNService.webAuthn.requestDeleteBiometrics()
}
