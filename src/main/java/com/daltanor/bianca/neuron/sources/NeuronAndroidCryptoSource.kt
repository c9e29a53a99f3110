/*
 * Copies a client certificate and its key from the neuron content provider into
 * AndroidCryptoProviderPref. The provider stores each value as hex text in a row keyed by name.
 * sync runs both lookups inside checkOrThrowPermission, and getByteArray queries uriPath and
 * decodes the hex into bytes.
 */
package com.daltanor.bianca.neuron.sources

import android.content.Context
import android.net.Uri
import com.daltanor.bianca.common.extension.getStringByColumnName
import com.daltanor.bianca.model.pref.AndroidCryptoProviderPref
import com.daltanor.bianca.neuron.NeuronContentSource
import com.daltanor.bianca.shared.SharedConstants
import com.daltanor.bianca.util.hexToByteArray
import timber.log.Timber

class NeuronAndroidCryptoSource : NeuronContentSource {
    override val path: String get() = "AndroidCryptoProvider"

    override suspend fun sync(context: Context) {
        checkOrThrowPermission(context) {
            // If a row is missing, the stored pref keeps its previous value, and only a verbose
            // log line is written.
            getByteArray(context, "client_crt")?.let {
                AndroidCryptoProviderPref.clientCrt = it
            } ?: Timber.v("clientCrt not found")
            getByteArray(context, "client_key")?.let {
                AndroidCryptoProviderPref.clientKey = it
            } ?: Timber.v("clientKey not found")
        }
    }

    private fun getByteArray(context: Context, name: String): ByteArray? {
        // Only the value column of the first matching row is read. A null cursor, no row or a null
        // value all yield null before hex decoding.
        return context.contentResolver.query(uriPath, null, "name = ?", arrayOf(name), null)
            ?.use { c ->
                if (c.moveToFirst()) c.getStringByColumnName("value") else null
            }?.hexToByteArray()
    }

    private val uriPath: Uri get() = SharedConstants.baseNeuronUri.buildUpon().appendPath(path).build()
}
