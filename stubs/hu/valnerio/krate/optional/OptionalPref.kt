// Stand-in for the Krate library's typed preference (hu.valnerio.krate.optional): the stored type
// follows the default value's type (Boolean, Int, Long, Float or String).
package hu.valnerio.krate.optional

import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.KeyedKrateProperty
import hu.valnerio.krate.base.booleanPref
import hu.valnerio.krate.base.floatPref
import hu.valnerio.krate.base.intPref
import hu.valnerio.krate.base.longPref
import hu.valnerio.krate.base.stringPref
import hu.valnerio.krate.default.withDefault

@Suppress("UNCHECKED_CAST")
fun <T : Any> Krate.optionalPref(key: String, defaultValue: T): KeyedKrateProperty<T> = when (defaultValue) {
    is Boolean -> booleanPref(key).withDefault(defaultValue)
    is Int -> intPref(key).withDefault(defaultValue)
    is Long -> longPref(key).withDefault(defaultValue)
    is Float -> floatPref(key).withDefault(defaultValue)
    is String -> stringPref(key).withDefault(defaultValue)
    else -> throw IllegalArgumentException("Unsupported preference type: ${defaultValue::class}")
} as KeyedKrateProperty<T>
