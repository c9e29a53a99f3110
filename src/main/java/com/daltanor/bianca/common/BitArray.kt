/*
 * Collects bits in order and packs them into bytes, each byte filled from its high bit.
 */
package com.daltanor.bianca.common

class BitArray {
    private val bits: MutableList<Boolean> = ArrayList()

    fun add(bit: Boolean) {
        bits.add(bit)
    }

    fun addBits(value: Int, bitCount: Int) {
        // Appends the low bitCount bits of value, highest first, so addBits(5, 3) adds 1, 0, 1.
        for (i in bitCount-1 downTo 0) {
            val bit = (value shr i) and 1
            add(bit == 1)
        }
    }

    fun forEach(action: (Boolean) -> Unit) {
        for (bit in bits) {
            action(bit)
        }
    }

    fun toByteArray(): ByteArray {
        val byteArray = ByteArray((bits.size + 7) / 8)
        for (i in bits.indices) {
            if (bits[i]) {
                // Bit i sets mask 1 shl (7 - i % 8) in byte i / 8, so bit 9 sets 0x40 of byte 1.
                byteArray[i / 8] = (byteArray[i / 8].toInt() or (1 shl (7 - (i % 8)))).toByte()
            }
        }
        return byteArray
    }

    override fun toString(): String {
        return bits.joinToString("") { if (it) "1" else "0" }
    }
}
