/*
 * Each start method takes the hosting activity and a WebAuthnListener for its results, while the
 * read-only properties report login availability, device support and what is configured on the
 * server.
 */
package com.tallavik.android.auth.services

import androidx.appcompat.app.AppCompatActivity

interface WebauthN {
    fun startLoginWithFingerprint(activity: AppCompatActivity, listener: WebAuthnListener)
    fun startCreateCredentials(activity: AppCompatActivity, listener: WebAuthnListener)
    fun startAssertCredentials(activity: AppCompatActivity, listener: WebAuthnListener)
    fun requestDeleteBiometrics(): Boolean
    val isFingerprintLoginAvailable: Boolean
    val isPhoneSupportBiometrics: Boolean
    val isBiometricConfiguredOnServer: Boolean
    val biometricsConfiguredOnServer: List<String?>?
}
