/*
 * Creates an EnumDelegate for each delegated property, keyed by the property's name when no key is
 * given.
 */
package com.daltanor.bianca.common

import hu.valnerio.krate.Krate
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EnumDelegateProvider<T>(
    val key: String?,
    private val enumClass: KClass<T>
) where T : Enum<*> {

    operator fun provideDelegate(thisRef: Krate, property: KProperty<*>) =
        EnumDelegate(key ?: property.name, enumClass)
}
