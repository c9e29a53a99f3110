package com.daltanor.bianca.common

import androidx.core.content.edit
import hu.valnerio.krate.a
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EnumDelegate<T>(override val key: String, enumClass: KClass<T>) : hu.valnerio.krate.base.a<T>
        where T : Enum<*> {

    private val enumConstants: Array<T>? = enumClass.java.enumConstants

    override fun getValue(thisRef: a, property: KProperty<*>): T? {
        if (thisRef.sharedPreferences.contains(key)) {
            // Stored as the ordinal, so reordering enum constants changes which value loads. An
            // ordinal with no matching constant returns null.
            val int = thisRef.sharedPreferences.getInt(key, 0)
            enumConstants?.forEach {
                if (it.ordinal == int)
                    return it
            }
        }
        return null
    }

    override fun setValue(thisRef: a, property: KProperty<*>, value: T?) {
        // Null removes the key, so a later read returns null.
        if (value == null) {
            thisRef.sharedPreferences.edit {
                remove(key)
            }
        } else {
            thisRef.sharedPreferences.edit {
                putInt(key, value.ordinal)
            }
        }
    }
}
