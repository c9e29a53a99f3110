/*
 * Names the body parts a command can target, each by the two-byte identifier that payloads send.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

enum class BodyPartID(val value: ByteArray) {
    ALL(byteArrayOf(0x00, 0x00)),
    BP_RIGHT_PALM(byteArrayOf(0x00, 0x74)),
    BP_LEFT_PALM(byteArrayOf(0x00, 0xD8.toByte()))

}
