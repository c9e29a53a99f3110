/*
 * Turns a connect request into a command that expects a reply, with the address bytes as its
 * payload. Replies are not parsed here.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler
import timber.log.Timber

class CommandConnect : ICommandHandler<ConnectionRequest.Connect, ConnectionStatus> {
    override fun makeRequest(data: ConnectionRequest.Connect): CommandRequest {
        return CommandRequest.WithResponse("CommandConnect", data = data.toByteArray())
    }

    /**
     * Always logs an error and returns null, whatever bytes arrive.
     */
    override fun parseResponse(response: ByteArray): ConnectionStatus? {
        Timber.e("No support for parseResponse")
        return null
    }

}
