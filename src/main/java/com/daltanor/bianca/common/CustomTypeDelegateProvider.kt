/*
 * Creates a CustomTypeDelegate for each delegated property, and uses the property's name as the
 * key when key is null.
 */
package com.daltanor.bianca.common

import hu.valnerio.krate.Krate
import kotlin.reflect.KProperty

class CustomTypeDelegateProvider<K>(val key: String?, private val serializer: CustomSerializer<K>) {
    operator fun provideDelegate(thisRef: Krate, property: KProperty<*>) =
        CustomTypeDelegate(key ?: property.name, serializer)
}
