@file:JvmName("IntensityKt")

package com.daltanor.bianca.haptic

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import kotlin.math.abs

fun HapticStrength.toText() = when (this) {
    HapticStrength.LOW -> getStringExt(R.string.low)
    HapticStrength.MEDIUM -> getStringExt(R.string.medium)
    HapticStrength.HIGH -> getStringExt(R.string.high)
}

private const val vrOffEncoderSL = 1.00f
private const val vrLowestEncoderSL = 0.66f
private const val vrMediumEncoderSL = 0.33f
private const val vrHighestEncoderSL = 0.00f

/**
 * Finds the closest enum value based on the given input byte, using a specified value extractor function.
 */
inline fun <reified T : Enum<T>> findClosestEnumValue(input: Byte, valueExtractor: (T) -> Int): T =
    enumValues<T>().minBy { abs(valueExtractor(it) - input) }
