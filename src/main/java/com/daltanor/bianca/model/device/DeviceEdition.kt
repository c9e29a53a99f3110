/*
 * Colour editions a device can report, with UNKNOWN for unrecognised edition codes.
 */
package com.daltanor.bianca.model.device

enum class DeviceEdition {
    UNKNOWN,
    BLACK,
    WHITE,
    BLUE,
    RED,
    PINK
}
