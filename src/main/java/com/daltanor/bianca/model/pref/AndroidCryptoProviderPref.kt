/*
 * Persists a client certificate and client key as byte arrays in a private preferences file named
 * AndroidCryptoProvider. Each array is stored as a hex string under its own key, so callers handle
 * raw bytes while the file holds only text, and an absent entry reads back as null.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.util.convertToHex
import com.daltanor.bianca.util.hexToByteArray
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.stringPref

object AndroidCryptoProviderPref : Krate {
    const val ANDROID_CRYPTO_PROVIDER_NAME = "AndroidCryptoProvider"
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(ANDROID_CRYPTO_PROVIDER_NAME, Context.MODE_PRIVATE)
    }
    const val KEY_CLIENT_CRT = "client_crt"
    const val KEY_CLIENT_KEY = "client_key"

    private var clientCrtHex by stringPref(KEY_CLIENT_CRT)
    private var clientKeyHex by stringPref(KEY_CLIENT_KEY)

    /**
     * The hex text is decoded again on every read; assigning null skips conversion and passes null
     * to the string preference.
     */
    var clientCrt:ByteArray?
    get() {
        return clientCrtHex?.hexToByteArray()
    }
    set(value) {
        clientCrtHex = value?.convertToHex(false)
    }

    var clientKey:ByteArray?
        get() {
            return clientKeyHex?.hexToByteArray()
        }
        set(value) {
            clientKeyHex = value?.convertToHex(false)
        }
}
