/*
 * Reads single metadata values from a content provider whose URI is the base Neuron URI with
 * "MetaData" appended. Each lookup queries with a one-column projection named by the key, reads
 * only the first row and closes the cursor, so a null cursor or an empty result gives null. Video
 * format metadata arrives as JSON. A successful parse is also written to a preference, which
 * serves as the fallback when the provider value is absent or cannot be parsed.
 */
package com.daltanor.bianca.neuron.sources

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.daltanor.bianca.common.extension.getBooleanByColumnName
import com.daltanor.bianca.common.extension.getIntByColumnName
import com.daltanor.bianca.common.extension.getStringByColumnName
import com.daltanor.bianca.model.VideoFormatMetaData
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.NeuronContentSource
import com.daltanor.bianca.shared.SharedConstants
import com.daltanor.bianca.util.defaultJson
import timber.log.Timber
import kotlin.io.use

class NeuronMetaDataSource : NeuronContentSource {
    override val path = "MetaData"

    companion object {
        private const val BUILD_VERSION = "version_code"
        private const val VIDEO_FORMAT_METADATA_JSON_KEY = "video_format_json"
    }

    /**
     * @return null when the cursor is unavailable or the result is empty.
     */
    fun getBuildVersion(context: Context): Int? {
        val buildVersion = getIntValue(context, BUILD_VERSION)
        Timber.v("getBuildVersion: $buildVersion")
        return buildVersion
    }

    /**
     * Retrieve the video format metadata from Neuron, falling back to the cached JSON
     * when it is missing or cannot be parsed.
     */
    fun getVideoFormatMetaData(context: Context): VideoFormatMetaData? {
        with(context) {
            val json = getStringValue(this, VIDEO_FORMAT_METADATA_JSON_KEY)

            // runCatching turns a parse exception into null, so a malformed provider value falls
            // through to the cached copy instead of throwing.
            val metadata =
                json?.runCatching {
                    defaultJson.fromJson(this, VideoFormatMetaData::class.java)
                }?.getOrNull()

            return if (metadata != null) {
                // Only JSON that parsed is cached, so the preference keeps the last good value.
                RemotePlaySettingsPref.videoFormatJson = json
                metadata
            } else {
                RemotePlaySettingsPref.videoFormatJson?.let {
                    defaultJson.fromJson(it, VideoFormatMetaData::class.java)
                }
            }
        }
    }

    /**
     * Has an empty body; every getter queries the provider at the moment it is called.
     */
    override suspend fun sync(context: Context) {
    }

    /**
     * Selection, selection arguments and sort order are all null, so the provider alone decides
     * which row comes first.
     */
    private fun getCursor(
        context: Context,
        key: String,
    ): Cursor? =
        context.contentResolver.query(
            getUriPath(),
            arrayOf(key),
            null,
            null,
            null,
        )

    private fun getStringValue(
        context: Context,
        key: String,
    ): String? =
        getCursor(context, key)?.use {
            if (it.moveToFirst()) it.getStringByColumnName(key) else null
        }

    private fun getIntValue(
        context: Context,
        key: String,
    ): Int? =
        getCursor(context, key)?.use {
            if (it.moveToFirst()) it.getIntByColumnName(key) else null
        }

    private fun getBooleanValue(
        context: Context,
        key: String,
    ): Boolean? =
        getCursor(context, key)?.use {
            if (it.moveToFirst()) it.getBooleanByColumnName(key) else null
        }

    private fun getUriPath(): Uri =
        SharedConstants.baseNeuronUri
            .buildUpon()
            .appendPath(path)
            .build()
}
