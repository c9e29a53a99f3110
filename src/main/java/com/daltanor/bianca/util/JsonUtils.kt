package com.daltanor.bianca.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

/** The app's shared Gson instance ([defaultJson]) for parsing and writing server JSON. */
fun getDefaultJson(): Gson = defaultJson

/** Parses [json] into [clazz]; null for null, blank or unparsable input (the failure is logged). */
fun <T> Gson.fromJson(clazz: Class<T>, json: String?): T? {
    if (json.isNullOrBlank()) return null
    return try {
        fromJson(json, clazz)
    } catch (e: RuntimeException) {
        Timber.w(e, "fromJson(${clazz.simpleName}) failed")
        null
    }
}

/** Parses [json] into a [T] with the shared Gson; null when it cannot be parsed. */
inline fun <reified T> Gson.fromJson(json: String): T? =
    runCatching { fromJson<T>(json, object : TypeToken<T>() {}.type) }.onFailure { Timber.w(it) }.getOrNull()

inline fun <reified T> fromJson(json: String): T? = defaultJson.fromJson<T>(json)

/** Parses a JSON array into a list of [T] with the shared Gson; empty when it cannot be parsed. */
inline fun <reified T> toListOf(json: String): List<T> =
    runCatching { defaultJson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, T::class.java).type) }
        .onFailure { Timber.w(it) }.getOrNull() ?: emptyList()
