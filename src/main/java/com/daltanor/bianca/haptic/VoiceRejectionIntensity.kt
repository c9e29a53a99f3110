/*
 * Voice-rejection levels keyed by sl. find picks the nearest sl, so 0.4 gives MEDIUM, and a tie
 * goes to the earlier entry.
 */
package com.daltanor.bianca.haptic

import kotlin.math.abs

enum class VoiceRejectionIntensity(val sl: Float) {
    OFF(1.00f),
    LOW(0.66f),
    MEDIUM(0.33f),
    HIGH(0.00f),
    ;

    companion object {
        const val isDefaultVoiceRejectionEnabled = true
        val DEFAULT_INTENSITY = MEDIUM

        fun find(targetSL: Float) = VoiceRejectionIntensity.values().minBy {
            abs(it.sl - targetSL)
        }

    }
}
