package com.daltanor.bianca.common

import android.content.SharedPreferences

/**
 * Puts [value] under [key] with the editor call of its type. A null value removes the key; unlisted
 * types throw IllegalArgumentException.
 */
fun SharedPreferences.Editor.putAny(key: String, value: Any?): SharedPreferences.Editor =
    when (value) {
        null -> remove(key)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Boolean -> putBoolean(key, value)
        else -> throw IllegalArgumentException("Type ${value::class.java.name} not supported")
    }
