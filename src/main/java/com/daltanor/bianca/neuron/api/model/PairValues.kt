/*
 * Marker annotation without members, kept only in source, absent at runtime.
 */
package com.daltanor.bianca.neuron.api.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(
    AnnotationRetention.SOURCE
)
annotation class PairValues
