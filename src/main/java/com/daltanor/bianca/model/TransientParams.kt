/*
 * Groups the five transient settings as an immutable value, so callers can vary single fields with
 * copy().
 */
package com.daltanor.bianca.model

data class TransientParams(
    val audioChannel: Int,
    val transientProminence: Double,
    val transientDuration: Double,
    val transientFilteredMinRange: Double,
    val transientFilteredMaxRange: Double
) {
    companion object {
        /**
         * Shared fallback instance; because every field is a val, copy() derives variants without
         * changing it.
         */
        val default: TransientParams = TransientParams(
            audioChannel = -1,
            transientProminence = 0.8,
            transientDuration = 0.22,
            transientFilteredMinRange = 0.0,
            transientFilteredMaxRange = 600.0
        )
    }
}
