/*
 * Contract for converting a model T to ContentValues and building a list of T from a Cursor, with
 * allFields mapping field names to Java types.
 */
package com.daltanor.bianca.neuron

import android.content.ContentValues
import android.database.Cursor
import java.security.cert.CertificateException

interface NeuronProviderModelHelper<T> {
    val allFields: Map<String, Class<*>>
    @Throws(CertificateException::class)
    fun contentValuesOf(obj: T): ContentValues
    fun createList(cursor: Cursor): List<T>
}
