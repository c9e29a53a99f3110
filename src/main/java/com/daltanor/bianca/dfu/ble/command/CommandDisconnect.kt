/*
 * Builds a disconnect command that expects no reply and always carries an empty payload. The
 * request argument is never read.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler
import timber.log.Timber

class CommandDisconnect : ICommandHandler<ConnectionRequest.Disconnect, ConnectionStatus> {
    override fun makeRequest(data: ConnectionRequest.Disconnect): CommandRequest {
        return CommandRequest.NoResponse("CommandDisconnect", data = byteArrayOf())
    }

    /**
     * Always logs an error and returns null, like CommandConnect.
     */
    override fun parseResponse(response: ByteArray): ConnectionStatus? {
        Timber.e("No support for parseResponse")
        return null
    }

}
