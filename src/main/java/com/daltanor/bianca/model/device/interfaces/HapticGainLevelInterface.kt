/*
 * Gain levels expose a byte value and an index; findClosestGainLevel picks the enum entry nearest
 * the input.
 */
package com.daltanor.bianca.model.device.interfaces

import kotlin.math.absoluteValue

interface HapticGainLevelInterface {
    val value: Byte
    val index: Int

    companion object {
        inline fun <T> findClosestGainLevel(
            input: Byte,
            values: Array<T>,
            valueExtractor: (T) -> Number
        ): T where T : Enum<T>, T : HapticGainLevelInterface {
            // An empty array reaches first(), which throws NoSuchElementException.
            if (values.isEmpty()) return values.first()

            var closest = values[0]
            var minDiff = (input - valueExtractor(closest).toInt()).absoluteValue

            for (i in 1 until values.size) {
                val current = values[i]
                val diff = (input - valueExtractor(current).toInt()).absoluteValue
                // Strict comparison keeps the earlier entry on ties: input 5 over values 0, 4, 6
                // gives diffs 5, 1, 1 and returns 4.
                if (minDiff > diff) {
                    closest = current
                    minDiff = diff
                }
            }

            return closest
        }
    }
}
