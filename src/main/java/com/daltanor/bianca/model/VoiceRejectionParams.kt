/*
 * Immutable value holding three float range settings; the shared default instance sets each one to
 * 100.
 */
package com.daltanor.bianca.model

data class VoiceRejectionParams (
    val transientFilteredMaxRangeSLRange: Float,
    val underlyingBandMaxFrequencySLRange: Float,
    val underlyingBandMaxOutputFrequencySLRange: Float) {
    companion object {
        val default = VoiceRejectionParams(100f, 100f, 100f)
    }
}
