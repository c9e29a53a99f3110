/*
 * Saves an enum in the Krate's SharedPreferences as its ordinal Int and maps it back by matching
 * ordinals. enumPref2 wraps it so that a read returns a default instead of null.
 */
package com.daltanor.bianca.common

import androidx.core.content.edit
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.KeyedKrateProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EnumDelegate<T>(override val key: String, enumClass: KClass<T>) : KeyedKrateProperty<T?>
        where T : Enum<*> {

    private val enumConstants: Array<T>? = enumClass.java.enumConstants

    override fun getValue(thisRef: Krate, property: KProperty<*>): T? {
        if (thisRef.sharedPreferences.contains(key)) {
            val int = thisRef.sharedPreferences.getInt(key, 0)
            // Searches the constants one by one for the stored ordinal. An ordinal with no
            // matching constant, such as 3 for an enum with ordinals 0 to 2, returns null.
            enumConstants?.forEach {
                if (it.ordinal == int)
                    return it
            }
        }
        return null
    }

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: T?) {
        if (value == null) {
            thisRef.sharedPreferences.edit {
                remove(key)
            }
        } else {
            thisRef.sharedPreferences.edit {
                // Only the ordinal is written, so reordering the enum's constants changes which
                // constant a saved value reads back as.
                putInt(key, value.ordinal)
            }
        }
    }
}

/** An enum preference stored by ordinal under [key], reading [defaultValue] while none is stored. */
fun <T : Enum<*>> Krate.enumPref2(key: String, enumClass: KClass<T>, defaultValue: T): ReadWriteProperty<Krate, T> =
    object : ReadWriteProperty<Krate, T> {
        private val delegate = EnumDelegate(key, enumClass)

        // The default covers both a missing key and a stored ordinal that matches no constant.
        override fun getValue(thisRef: Krate, property: KProperty<*>): T = delegate.getValue(thisRef, property) ?: defaultValue

        override fun setValue(thisRef: Krate, property: KProperty<*>, value: T) = delegate.setValue(thisRef, property, value)
    }
