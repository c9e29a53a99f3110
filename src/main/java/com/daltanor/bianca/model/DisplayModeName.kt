/*
 * Marker annotation that is kept only in source, not compiled output.
 */
package com.daltanor.bianca.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class DisplayModeName
