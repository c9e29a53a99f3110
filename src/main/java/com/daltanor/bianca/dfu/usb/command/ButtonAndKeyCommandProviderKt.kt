/*
 * Data lengths for the overlay touch and hold button mappings, matching their arrays.
 */
package com.daltanor.bianca.dfu.usb.command

internal const val SIZE_TOUCH: Byte = 0x05
internal const val SIZE_TOUCH_HOLD: Byte = 0x03
