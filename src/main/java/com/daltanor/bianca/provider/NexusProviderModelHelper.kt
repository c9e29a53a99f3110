package com.daltanor.bianca.provider

import android.content.ContentValues

/**
 * Maps a model shared through the app's content provider to and from its columns: every column
 * with its type, a model built from a row's values, and a model's values by column.
 */
interface NexusProviderModelHelper<T> {
    val allFields: Map<String, Class<out Any>>

    fun create(values: ContentValues): T

    fun toKeyValuePairs(obj: T): Array<Pair<String, Any?>>
}
