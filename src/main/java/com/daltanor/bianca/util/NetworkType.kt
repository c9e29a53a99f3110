/*
 * Marker for Int fields holding transport types, kept only in source.
 */
package com.daltanor.bianca.util

@Retention(AnnotationRetention.SOURCE)
annotation class NetworkType
