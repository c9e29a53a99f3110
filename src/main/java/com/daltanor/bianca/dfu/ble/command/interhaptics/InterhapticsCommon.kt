package com.daltanor.bianca.dfu.ble.command.interhaptics

fun Byte.toUnsignedInt() = toInt() and 0xFF

// Reads the first two bytes as a big-endian unsigned value
fun ByteArray.toInt(): Int {
    val u0 = this[0].toUnsignedInt()
    val u1 = this[1].toUnsignedInt()

    return (u0 shl 8) or u1
}

/**
 * Keeps only the low 16 bits; 70000 gives 11 70.
 */
fun Int.toTwoBytesArray() = byteArrayOf((this shr 8).toByte(), this.toByte())
