// Stand-in for the Krate library's base delegates (hu.valnerio.krate.base): a delegate bound to one
// preference key, reading and writing the owner Krate's SharedPreferences.
package hu.valnerio.krate.base

import android.content.SharedPreferences
import androidx.core.content.edit
import hu.valnerio.krate.Krate
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface KeyedKrateProperty<T> : ReadWriteProperty<Krate, T> {
    val key: String
}

/** Reads with [get] when the key is stored, else gives [absent]; writing null removes the key. */
internal class PrefProperty<T>(
    override val key: String,
    private val absent: T,
    private val get: SharedPreferences.(String) -> T,
    private val put: SharedPreferences.Editor.(String, T & Any) -> Unit,
) : KeyedKrateProperty<T> {
    override fun getValue(thisRef: Krate, property: KProperty<*>): T =
        thisRef.sharedPreferences.let { if (it.contains(key)) it.get(key) else absent }

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: T) {
        thisRef.sharedPreferences.edit { if (value == null) remove(key) else put(key, value) }
    }
}

fun booleanPref(key: String): KeyedKrateProperty<Boolean?> =
    PrefProperty(key, null, { getBoolean(it, false) }, { k, v -> putBoolean(k, v) })

fun booleanPref(key: String, defaultValue: Boolean): KeyedKrateProperty<Boolean> =
    PrefProperty(key, defaultValue, { getBoolean(it, defaultValue) }, { k, v -> putBoolean(k, v) })

fun intPref(key: String): KeyedKrateProperty<Int?> =
    PrefProperty(key, null, { getInt(it, 0) }, { k, v -> putInt(k, v) })

fun intPref(key: String, defaultValue: Int): KeyedKrateProperty<Int> =
    PrefProperty(key, defaultValue, { getInt(it, defaultValue) }, { k, v -> putInt(k, v) })

fun longPref(key: String): KeyedKrateProperty<Long?> =
    PrefProperty(key, null, { getLong(it, 0L) }, { k, v -> putLong(k, v) })

fun floatPref(key: String): KeyedKrateProperty<Float?> =
    PrefProperty(key, null, { getFloat(it, 0f) }, { k, v -> putFloat(k, v) })

fun stringPref(key: String): KeyedKrateProperty<String?> =
    PrefProperty(key, null, { getString(it, null) }, { k, v -> putString(k, v) })

fun stringPref(key: String, defaultValue: String): KeyedKrateProperty<String> =
    PrefProperty(key, defaultValue, { getString(it, null) ?: defaultValue }, { k, v -> putString(k, v) })

fun stringSetPref(key: String, defaultValue: Set<String>): KeyedKrateProperty<Set<String>> =
    PrefProperty(key, defaultValue, { getStringSet(it, null)?.toSet() ?: defaultValue }, { k, v -> putStringSet(k, v) })
