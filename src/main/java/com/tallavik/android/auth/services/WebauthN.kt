package com.tallavik.android.auth.services

import androidx.appcompat.app.AppCompatActivity

/**
 * Obtained through WebAuthNService.webAuthn once WebAuthNService.init has run.
 */
interface WebauthN {
    fun startLoginWithFingerprint(activity: AppCompatActivity, listener: WebAuthnListener)
    fun startCreateCredentials(activity: AppCompatActivity, listener: WebAuthnListener)
    fun startAssertCredentials(activity: AppCompatActivity, listener: WebAuthnListener)
    fun requestDeleteBiometrics(): Boolean
    fun isFingerprintLoginAvailable(): Boolean
    fun isPhoneSupportBiometrics(): Boolean
    fun isBiometricConfiguredOnServer(): Boolean
    fun getBiometricsConfiguredOnServer(): List<String?>?
}
