// Stand-in for the Krate SharedPreferences-delegate library (hu.valnerio.krate), which is not served:
// only the members this app calls, storing in the SharedPreferences the Krate hands out.
package hu.valnerio.krate

import android.content.Context
import android.content.SharedPreferences
import hu.valnerio.krate.base.KeyedKrateProperty
import hu.valnerio.krate.base.booleanPref as baseBooleanPref
import hu.valnerio.krate.base.floatPref as baseFloatPref
import hu.valnerio.krate.base.intPref as baseIntPref
import hu.valnerio.krate.base.longPref as baseLongPref
import hu.valnerio.krate.base.stringPref as baseStringPref
import hu.valnerio.krate.base.stringSetPref as baseStringSetPref

/** Owner of a set of preference delegates. */
interface Krate {
    val sharedPreferences: SharedPreferences
}

/** A Krate over the private SharedPreferences file of the given name (default: the package's). */
open class SimpleKrate(context: Context, name: String? = null) : Krate {
    override val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name ?: "${context.packageName}_preferences", Context.MODE_PRIVATE)
}

fun Krate.booleanPref(key: String): KeyedKrateProperty<Boolean?> = baseBooleanPref(key)
fun Krate.booleanPref(key: String, defaultValue: Boolean): KeyedKrateProperty<Boolean> = baseBooleanPref(key, defaultValue)
fun Krate.intPref(key: String): KeyedKrateProperty<Int?> = baseIntPref(key)
fun Krate.intPref(key: String, defaultValue: Int): KeyedKrateProperty<Int> = baseIntPref(key, defaultValue)
fun Krate.longPref(key: String): KeyedKrateProperty<Long?> = baseLongPref(key)
fun Krate.floatPref(key: String): KeyedKrateProperty<Float?> = baseFloatPref(key)
fun Krate.stringPref(key: String): KeyedKrateProperty<String?> = baseStringPref(key)
fun Krate.stringSetPref(key: String, defaultValue: Set<String>): KeyedKrateProperty<Set<String>> =
    baseStringSetPref(key, defaultValue)
