package com.daltanor.bianca.dfu.usb.command

/**
 * Pairs a command name with its payload. Value holds the caller's array, not a copy.
 */
class Command(val key: String, val value: ByteArray)
