package com.daltanor.bianca.common

import android.content.SharedPreferences

/**
 * Stores a value under its own type. A null value is ignored; unlisted types throw
 * IllegalArgumentException.
 */
fun SharedPreferences.Editor.putAny(key: String, any: Any?): SharedPreferences.Editor {
    any ?: return this
    return when (any) {
        is String -> putString(key, any)
        is Int -> putInt(key, any)
        is Long -> putLong(key, any)
        is Float -> putFloat(key, any)
        is Boolean -> putBoolean(key, any)
        else -> throw IllegalArgumentException("Type ${any::class.java.name} not supported")
    }
}
