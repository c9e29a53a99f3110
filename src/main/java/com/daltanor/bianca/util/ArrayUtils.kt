/*
 * Helpers that test arrays for all-zero content, build byte arrays from int literals, and pack
 * shorts into little-endian bytes.
 */
package com.daltanor.bianca.util

const val byteZero: Byte = 0
const val shortZero: Short = 0

/**
 * Returns true for an empty array as well, because all() holds when there are no elements.
 */
fun ShortArray.allZeroes(): Boolean = this.all { it == shortZero }

fun ByteArray.allZeroes(): Boolean = this.all { it == byteZero }

/**
 * Each int keeps only its low 8 bits, so 255 becomes -1.
 */
fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }

// Little-endian: low byte first, then high byte of each short
fun ShortArray.toByteArray(): ByteArray {
    // The output always holds two bytes per short.
    val byters = ByteArray(size * 2)
    for (i in indices) {
        byters[i * 2] = (this[i].toInt() and 0x00FF).toByte()
        // For 0x1234 this yields 0x34 and then 0x12; the mask drops the sign-extended bits of
        // negative values.
        byters[i * 2 + 1] = (this[i].toInt() shr 8 and 0x000000FF).toByte()
    }
    return byters
}
