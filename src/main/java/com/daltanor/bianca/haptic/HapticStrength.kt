/*
 * Three fixed haptic strength levels, each carrying a single byte value.
 */
package com.daltanor.bianca.haptic

enum class HapticStrength(val value: Byte) {
    LOW(0x21.toByte()), MEDIUM(0x42.toByte()), HIGH(0x64.toByte())
}
