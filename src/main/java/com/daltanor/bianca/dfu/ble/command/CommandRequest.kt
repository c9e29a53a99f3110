/*
 * Wraps an outgoing command as a log key, an optional header and a payload. The two subclasses
 * differ only in type, which tells callers whether a reply is expected.
 */
package com.daltanor.bianca.dfu.ble.command

sealed class CommandRequest(
    val key: String,
    val header: ByteArray? = null,
    val payload: ByteArray
) {
    class NoResponse(logTag: String, header: ByteArray? = null, data: ByteArray): CommandRequest(
        logTag,
        header,
        data
    )
    class WithResponse(logTag: String, header: ByteArray? = null, data: ByteArray): CommandRequest(
        logTag,
        header,
        data
    )
}
