package com.daltanor.bianca.common

import hu.valnerio.krate.a
import hu.valnerio.krate.base.b
import kotlin.reflect.KProperty

class CustomTypeDelegateProvider<K>(val key: String?, private val serializer: CustomSerializer<K>) :
    b<a, CustomTypeDelegate<K>> {
    /**
     * A null key falls back to the property name as the preference key.
     */
    override fun provideDelegate(thisRef: a, property: KProperty<*>) =
        CustomTypeDelegate(key ?: property.name, serializer)
}
