/*
 * Adds Bundle and Intent extensions that store objects as JSON strings through one shared Gson and
 * write primitive values through a single putAny call. They also read Parcelable and Serializable
 * values with the typed getters when isAboveOrEqual reports TIRAMISU.
 */
package com.daltanor.bianca.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.google.gson.Gson
import com.daltanor.bianca.common.isAboveOrEqual

import java.io.Serializable

import org.json.JSONArray

import timber.log.Timber

/**
 * One Gson instance is used by all the put helpers here, so every write uses the same
 * serialization settings.
 */
val defaultJson = Gson()

/**
 * Returns null when the key is absent or parsing throws, with the error sent to Timber.w, and an
 * empty list for "[]". If the first element converts, the whole array is tried with toListOf; a
 * non-empty result is used, and otherwise only that first element is added.
 */
inline fun <reified T> Bundle.getJsonArray(key : String): List<T>? {
    return getString(key)?.let {
        runCatching {
            ArrayList<T>().also { list->
                val array = JSONArray(it)
                if(array.length() > 0) {
                    fromJson<T>(array.getJSONObject(0).toString())?.let {
                        toListOf<T>(array.toString()).takeIf { it.isNotEmpty() }?.let { list.addAll(it) }
                            ?: list.add(it)
                    }
                }
            }
        }.onFailure {
            Timber.w(it)
        }.getOrNull()
    }
}

/**
 * A null list stores a null string under the key instead of removing the key.
 */
fun Bundle.putJsonArray(key: String, obj: List<Any>?) {
    return putString(key, obj?.let { defaultJson.toJson(it) })
}

inline fun <reified T> Bundle.getJsonObject(key: String): T?
        = getString(key)?.let { defaultJson.fromJson<T>(it) }

fun Bundle.putJsonObject(key: String, obj: Any?) {
    return putString(key, obj?.let { defaultJson.toJson(it) })
}

inline fun <reified T> Intent.getJsonObjectExtra(key: String): T?
        = getStringExtra(key)?.let { defaultJson.fromJson<T>(it) }

fun Intent.putJsonObjectExtra(key: String, obj: Any?) {
    putExtra(key, obj?.let { defaultJson.toJson(it) })
}

/**
 * A null value puts nothing and leaves any existing extra in place; a type not listed, such as
 * Char, throws IllegalArgumentException.
 */
fun Intent.putAny(key: String, any: Any?) {
    any ?: return
    when (any) {
        is String -> putExtra(key, any)
        is Int -> putExtra(key, any)
        is Long -> putExtra(key, any)
        is Float -> putExtra(key, any)
        is Short -> putExtra(key, any)
        is Double -> putExtra(key, any)
        is Boolean -> putExtra(key, any)
        is ByteArray -> putExtra(key, any)
        else -> throw IllegalArgumentException("Type ${any::class.java.name} not supported")
    }
}

fun Bundle.putAny(key: String, any: Any?) {
    any ?: return
    when (any) {
        is String -> putString(key, any)
        is Int -> putInt(key, any)
        is Long -> putLong(key, any)
        is Float -> putFloat(key, any)
        is Short -> putShort(key, any)
        is Double -> putDouble(key, any)
        is Boolean -> putBoolean(key, any)
        is ByteArray -> putByteArray(key, any)
        else -> throw IllegalArgumentException("Type ${any::class.java.name} not supported")
    }
}

@Suppress("DEPRECATION")
inline fun <reified T: Parcelable> Bundle.getParcelableCompat(key: String): T?
        = if(isAboveOrEqual(Build.VERSION_CODES.TIRAMISU))
    getParcelable(key, T::class.java)
else getParcelable(key)

@Suppress("DEPRECATION")
inline fun <reified T: Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>?
        = if(isAboveOrEqual(Build.VERSION_CODES.TIRAMISU))
    getParcelableArrayList(key, T::class.java)
else getParcelableArrayList<T>(key)

/**
 * Before TIRAMISU the untyped value is cast with as?, so a value of another type gives null
 * instead of throwing.
 */
@Suppress("DEPRECATION")
inline fun <reified T: Serializable> Bundle.getSerializableCompat(key: String): T?
        = if(isAboveOrEqual(Build.VERSION_CODES.TIRAMISU))
    getSerializable(key, T::class.java)
else getSerializable(key) as? T
