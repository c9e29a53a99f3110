/*
 * Immutable value holding one underlying band's channel, index, volume, window length, amplitude
 * threshold and frequency range settings.
 */
package com.daltanor.bianca.model

data class UnderlyingBandParams (
    val audioChannel: Int,
    val underlyingBandIndex: Int,
    val underlyingBandVolume: Double,
    val underlyingBandWindowLength: Double,
    val underlyingBandsMinimalAmplitudeThreshold: Double,
    val underlyingBandMinFrequency: Double,
    val underlyingBandMaxFrequency: Double,
    val underlyingBandMinOutputFrequency: Double,
    val underlyingBandMaxOutputFrequency: Double) {
    companion object {
        /**
         * The shared default pairs an input range of 0 to 500 with an output range of 30 to 200.
         */
        val default = UnderlyingBandParams(-1,0, 2.0,0.04, 0.03,0.0,500.0,
            30.0,200.0)
    }
}
