/*
 * Builds a ContentValues from key-value pairs in order, using the typed put for Int, Long, Float,
 * Boolean or String and putNull for null; any other type throws IllegalArgumentException naming
 * the key.
 */
package com.daltanor.bianca.common.extension

import android.content.ContentValues

@Suppress("NOTHING_TO_INLINE")
inline fun contentValuesOf(vararg values: Pair<String, Any?>) = ContentValues().apply {
    values.forEach {
        val key = it.first
        when (val value = it.second) {
            is Int -> put(key, value)
            is Long -> put(key, value)
            is Float -> put(key, value)
            is Boolean -> put(key, value)
            is String -> put(key, value)
            null -> putNull(key)
            else ->
                throw IllegalArgumentException("$key of type ${value.javaClass.simpleName} not supported")
        }
    }
}
