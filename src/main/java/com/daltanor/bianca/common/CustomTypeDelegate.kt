/*
 * Stores any value in the Krate's SharedPreferences as a string made by a CustomSerializer, and
 * reads it back through the same serializer.
 */
package com.daltanor.bianca.common

import androidx.core.content.edit
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.KeyedKrateProperty
import kotlin.reflect.KProperty

class CustomTypeDelegate<K>(override val key: String, private val serializer: CustomSerializer<K>) :
    KeyedKrateProperty<K?> {
    override fun getValue(thisRef: Krate, property: KProperty<*>): K? {
        // An absent key returns null without calling deserialize.
        return if (thisRef.sharedPreferences.contains(key)) {
            serializer.deserialize(thisRef.sharedPreferences.getString(key, null))
        } else {
            null
        }
    }

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: K?) {
        // A null value removes the key, so the next read returns null instead of a serialized
        // null.
        if (value == null) {
            thisRef.sharedPreferences.edit {
                remove(key)
            }
        } else {
            thisRef.sharedPreferences.edit {
                putString(key, serializer.serialize(value))
            }
        }
    }
}
