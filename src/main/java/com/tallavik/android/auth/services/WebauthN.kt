package com.tallavik.android.auth.services

import androidx.appcompat.app.o

/**
 * Obtained through WebAuthNService.webAuthn once WebAuthNService.init has run.
 */
interface WebauthN {
    fun startLoginWithFingerprint(activity: o, listener: WebAuthnListener)
    fun startCreateCredentials(activity: o, listener: WebAuthnListener)
    fun startAssertCredentials(activity: o, listener: WebAuthnListener)
    fun requestDeleteBiometrics(): Boolean
    fun isFingerprintLoginAvailable(): Boolean
    fun isPhoneSupportBiometrics(): Boolean
    fun isBiometricConfiguredOnServer(): Boolean
    fun getBiometricsConfiguredOnServer(): List<String?>?
}
