/*
 * Builds the 8-byte command header: five zero bytes, then size, class and id.
 */
package com.daltanor.bianca.dfu.usb.command

abstract class BaseCommandHeader(val size: Byte, val commandClass: Byte, val commandId: Byte) {
    open fun getHeader() = byteArrayOf(
        0, 0, 0, 0, 0, size, commandClass, commandId
    )
}
