/*
 * Marker annotation without parameters, kept only in source, never in compiled output.
 */
package com.daltanor.bianca.model.database.entities

@Retention(value = AnnotationRetention.SOURCE)
annotation class AudioHapticsType
