package com.daltanor.bianca.common

import hu.valnerio.krate.Krate
import hu.valnerio.krate.intPref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * An enum preference stored as its ordinal, as EnumDelegate stores it. Nothing stored, or an
 * ordinal with no constant, reads as [defaultValue].
 */
fun <T : Enum<T>> Krate.enumPref2(key: String, enumClass: KClass<T>, defaultValue: T): ReadWriteProperty<Krate, T> {
    val ordinal = intPref(key)
    return object : ReadWriteProperty<Krate, T> {
        override fun getValue(thisRef: Krate, property: KProperty<*>): T =
            ordinal.getValue(thisRef, property)?.let { enumClass.java.enumConstants?.getOrNull(it) } ?: defaultValue

        override fun setValue(thisRef: Krate, property: KProperty<*>, value: T) =
            ordinal.setValue(thisRef, property, value.ordinal)
    }
}
