/*
 * Member-less annotation retained only in source, never visible at runtime.
 */
package com.daltanor.bianca.neuron.api.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(
    AnnotationRetention.SOURCE
)
annotation class RazerIdPairingStatus
