package com.daltanor.bianca.dfu.ble.command

/**
 * The subclass says whether a response is expected. Header is optional and payload is always
 * required.
 */
sealed class CommandRequest(
    val key: String,
    val header: ByteArray? = null,
    val payload: ByteArray
) {
    class NoResponse(key: String, header: ByteArray? = null, payload: ByteArray): CommandRequest(
        key,
        header,
        payload
    )
    class WithResponse(key: String, header: ByteArray? = null, payload: ByteArray): CommandRequest(
        key,
        header,
        payload
    )
}
