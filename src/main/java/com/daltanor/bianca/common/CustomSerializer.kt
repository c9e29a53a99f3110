/*
 * Converts a value to a String and back, and deserialize must accept null.
 */
package com.daltanor.bianca.common

interface CustomSerializer<K> {
    fun serialize(obj: K): String

    fun deserialize(string: String?): K
}
