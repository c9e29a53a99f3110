/*
 * Routes each ContentResolver call to the source whose path equals the URI's first path segment,
 * and passes the provider's context along. After an insert that returns a URI, or an update or
 * delete that reports a positive count, it notifies observers of that URI. The sources come from
 * the Hilt singleton graph through an entry point and are fetched on the first routed call.
 * getType builds a directory MIME type from the authority and the source's path.
 */
package com.daltanor.bianca.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.daltanor.bianca.provider.sources.NexusAndroidCryptoSource
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.provider.sources.NexusMetaDataSource
import com.daltanor.bianca.provider.sources.NexusRemotePlaySettingsSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Shares this app's data with the companion remote-play app: meta data, paired computers, client
 * certificate and remote-play settings, one table per [NexusContentSource] under its path
 * (content://com.daltanor.bianca.provider/<path>).
 */
class NexusContentProvider : ContentProvider() {

    /**
     * Hilt field injection does not cover content providers, so the sources are pulled from the
     * singleton component through this interface.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SharedContentProviderEntryPoint {
        fun nexusMetaDataSource(): NexusMetaDataSource
        fun nexusComputerDetailsSource(): NexusComputerDetailsSource
        fun nexusAndroidCryptoSource(): NexusAndroidCryptoSource
        fun nexusRemotePlaySettingsSource(): NexusRemotePlaySettingsSource
    }

    /** Read on first use: the provider is created before the application is injected. */
    private val sources: List<NexusContentSource> by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            requireNotNull(context).applicationContext,
            SharedContentProviderEntryPoint::class.java,
        )
        listOf(
            entryPoint.nexusMetaDataSource(),
            entryPoint.nexusComputerDetailsSource(),
            entryPoint.nexusAndroidCryptoSource(),
            entryPoint.nexusRemotePlaySettingsSource(),
        )
    }

    /**
     * No work is done here; the sources are only resolved when the first call is routed.
     */
    override fun onCreate(): Boolean = true

    private fun sourceOf(uri: Uri): NexusContentSource {
        val path = uri.pathSegments.firstOrNull()
        return sources.firstOrNull { it.getPath() == path } ?: throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = sourceOf(uri).query(requireNotNull(context), uri, projection, selection, selectionArgs, sortOrder)

    /**
     * Example: with authority com.daltanor.bianca.provider and path p, the type is
     * vnd.android.cursor.dir/vnd.com.daltanor.bianca.provider.p.
     */
    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/vnd.${uri.authority}.${sourceOf(uri).getPath()}"

    /**
     * A null result from the source sends no change notification.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        sourceOf(uri).insert(requireNotNull(context), uri, values)
            ?.also { context?.contentResolver?.notifyChange(uri, null) }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        sourceOf(uri).delete(requireNotNull(context), uri, selection, selectionArgs)
            .also { if (it > 0) context?.contentResolver?.notifyChange(uri, null) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        sourceOf(uri).update(requireNotNull(context), uri, values, selection, selectionArgs)
            .also { if (it > 0) context?.contentResolver?.notifyChange(uri, null) }
}
