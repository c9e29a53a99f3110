/*
 * Formats a nullable Float to fixed decimals; null input returns null.
 */
package com.daltanor.bianca.common.extension

@JvmOverloads
fun Float?.toNumberString(decimalPlaces: Int = 2) =
    if (this != null) String.format("%.${decimalPlaces}f", this) else null
