package com.daltanor.bianca.common

import hu.valnerio.krate.a
import hu.valnerio.krate.base.b
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EnumDelegateProvider<T>(
    val key: String?,
    private val enumClass: KClass<T>
) : b<a, EnumDelegate<T>>
        where T : Enum<*> {

    /**
     * A null key falls back to the property name as the preference key.
     */
    override fun provideDelegate(thisRef: a, property: KProperty<*>) =
        EnumDelegate(key ?: property.name, enumClass)
}
