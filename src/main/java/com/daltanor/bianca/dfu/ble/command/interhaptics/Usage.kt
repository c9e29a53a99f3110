/*
 * Maps each of the two usage modes to a fixed byte value, 0x00 or 0x01.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

enum class Usage(val value: Byte) {
    DESIGN_MODE(0x00),
    A2H_MODE(0x01)
}
