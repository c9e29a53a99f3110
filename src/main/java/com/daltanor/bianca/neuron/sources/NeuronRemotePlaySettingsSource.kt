package com.daltanor.bianca.neuron.sources

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import com.daltanor.bianca.common.extension.getStringByColumnName
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.NeuronContentSource
import com.daltanor.bianca.shared.SharedConstants
import timber.log.Timber

/**
 * Reads Neuron's remote-play settings, one (name, value) row per key, from its content provider.
 */
class NeuronRemotePlaySettingsSource : NeuronContentSource {
    override val path: String get() = RemotePlaySettingsPref.REMOTE_PLAY_SETTINGS_NAME

    private val uriPath: Uri get() = SharedConstants.baseNeuronUri.buildUpon().appendPath(path).build()

    /**
     * Null when Neuron has no such key or its value is not a number.
     */
    suspend fun getLongPref(context: Context, name: String): Long? = checkOrThrowPermission(context) {
        context.contentResolver.query(uriPath, null, "name = ?", arrayOf(name), null)?.use { c ->
            if (c.moveToFirst()) c.getStringByColumnName("value") else null
        }?.toLongOrNull()
    }

    /**
     * Copies the keys Neuron owns (those starting with "neuron") into the local settings, keeping
     * numbers and booleans typed.
     */
    override suspend fun sync(context: Context) {
        val rows = checkOrThrowPermission(context) {
            context.contentResolver.query(uriPath, null, null, null, null)?.use { c ->
                buildMap {
                    while (c.moveToNext()) {
                        val name = c.getStringByColumnName("name") ?: continue
                        put(name, c.getStringByColumnName("value"))
                    }
                }
            }.orEmpty()
        }
        Timber.v("NeuronRemotePlaySettingsSource.sync: ${rows.keys}")
        RemotePlaySettingsPref.sharedPreferences.edit {
            rows.filterKeys { it.startsWith("neuron") }.forEach { (name, value) ->
                val number = value?.toLongOrNull()
                val flag = value?.toBooleanStrictOrNull()
                when {
                    value == null -> remove(name)
                    number != null -> putLong(name, number)
                    flag != null -> putBoolean(name, flag)
                    else -> putString(name, value)
                }
            }
        }
    }
}
