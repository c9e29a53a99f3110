/*
 * Immutable volume settings; the default uses channel -1 with haptic 3.0, transient 2.0 and bands
 * 1.5.
 */
package com.daltanor.bianca.model

data class VolumeParams (
    val audioChannel: Int,
    val hapticVolume: Double,
    val transientVolume: Double,
    val bandsVolume: Double) {
    companion object {
        val default = VolumeParams(-1, 3.0,2.0,1.5)
    }
}
