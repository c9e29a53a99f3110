/*
 * Pairs a command name key with its payload bytes, kept as the passed array.
 */
package com.daltanor.bianca.dfu.usb.command

class Command(name: String, buffer: ByteArray) {
    val key: String = name
    val value: ByteArray = buffer
}
