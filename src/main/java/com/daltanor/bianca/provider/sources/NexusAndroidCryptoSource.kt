/*
 * Exposes AndroidCryptoProviderPref, where AndroidCryptoHelper stores the client certificate and
 * key, under the content path AndroidCryptoProvider.
 */
package com.daltanor.bianca.provider.sources

import com.daltanor.bianca.model.pref.AndroidCryptoProviderPref
import com.daltanor.bianca.provider.KrateContentSource

class NexusAndroidCryptoSource : KrateContentSource() {
    override fun getPath(): String = "AndroidCryptoProvider"
    override val krate: AndroidCryptoProviderPref = AndroidCryptoProviderPref
}
