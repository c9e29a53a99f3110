package com.daltanor.bianca.common

import android.content.SharedPreferences

/**
 * Puts a value of any SharedPreferences type. A null value is ignored; unlisted types throw
 * IllegalArgumentException.
 */
@Suppress("UNCHECKED_CAST")
fun SharedPreferences.Editor.putAny(key: String, any: Any?): SharedPreferences.Editor {
    any ?: return this
    return when (any) {
        is String -> putString(key, any)
        is Int -> putInt(key, any)
        is Long -> putLong(key, any)
        is Float -> putFloat(key, any)
        is Boolean -> putBoolean(key, any)
        is Set<*> -> putStringSet(key, any as Set<String>)
        else -> throw IllegalArgumentException("Type ${any::class.java.name} not supported")
    }
}
