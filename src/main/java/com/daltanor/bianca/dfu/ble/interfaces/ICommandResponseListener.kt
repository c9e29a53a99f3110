/*
 * Callback interface that receives one command response wrapped in Result.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.common.Result

interface ICommandResponseListener {
    fun onResponse(response: Result<ICommandResponse>)
}
