/*
 * Groups the failure outcomes of a command, and each outcome keeps the JSON that reported it.
 */
package com.daltanor.bianca.dfu.ble.command

import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse
import com.daltanor.bianca.dfu.ble.interfaces.IStateResponse
import org.json.JSONObject

sealed class CommandStateResponses: IStateResponse {
    class CommandStateNotFound(val argJson: JSONObject): CommandStateResponses()
    class CommandStateReadFail(val argJson: JSONObject): CommandStateResponses()
    class CommandStateSendFail(private val argJson: JSONObject): CommandStateResponses() {
        /**
         * Built from argJson on first read and then reused. Because argJson is private, this is
         * the only way to see the payload. The nullable type comes from createDataTypeResponse.
         */
        val response: ICommandResponse? by lazy {
            parse()
        }

        private fun parse(): ICommandResponse? {
            return ICommandHandler.createDataTypeResponse(argJson)
        }
    }
}
