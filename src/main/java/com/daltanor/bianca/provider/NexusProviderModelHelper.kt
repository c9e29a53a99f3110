package com.daltanor.bianca.provider

import android.content.ContentValues

/** How a model type shared through [NexusContentProvider] maps to and from provider rows. */
interface NexusProviderModelHelper<T> {
    /** The columns of a row, in order, with their value types. */
    val allFields: Map<String, Class<out Any>>

    /** Builds an object from an inserted row; throws IllegalArgumentException for a missing column. */
    fun create(values: ContentValues): T

    /** The object's column values, named as in [allFields]. */
    fun toKeyValuePairs(obj: T): Array<Pair<String, Any?>>
}
