// Stand-in for the Krate library's defaults (hu.valnerio.krate.default): a nullable delegate that
// reads as the given value while nothing is stored.
package hu.valnerio.krate.default

import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.KeyedKrateProperty
import kotlin.reflect.KProperty

fun <T> KeyedKrateProperty<T?>.withDefault(defaultValue: T): KeyedKrateProperty<T> {
    val nullable = this
    return object : KeyedKrateProperty<T> {
        override val key: String get() = nullable.key
        override fun getValue(thisRef: Krate, property: KProperty<*>): T =
            nullable.getValue(thisRef, property) ?: defaultValue

        override fun setValue(thisRef: Krate, property: KProperty<*>, value: T) =
            nullable.setValue(thisRef, property, value)
    }
}
