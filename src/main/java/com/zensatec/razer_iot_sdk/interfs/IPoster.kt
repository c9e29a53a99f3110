package com.zensatec.razer_iot_sdk.interfs

import org.json.JSONException

abstract class IPoster {
    var mUniqueDeviceID = ""
    var mProduceType = 0

    /**
     * @param funcName Functional command words that develop mapping strings based on the device side
     * @param waitCommandName wait command name
     * @param virtualCommandName a virtual command name to identify post command, which name should be unique
     * @param commandInterval Sending command interval,  unit: ms
     * @param commandTimeout Timeout of sending commands and receiving response from device
     * @param transactionID Command transaction identifier
     * @param arg data that provided by upper layer, which format is json string
     */
    @Throws(JSONException::class)
    open fun onPost(
        funcName: String,
        arg: String,
        waitCommandName: String = "",
        virtualCommandName: String = "",
        commandInterval: Int = 2,
        commandTimeout: Int = 5000,
        transactionID: Int = 0
    ): Int {
        // The default returns -1 and sends nothing; subclasses override to post the command.
        return -1
    }

    /**
     * Byte payload variant, with the same defaults: 2 ms interval, 5000 ms timeout, transaction 0.
     */
    open fun onPost(
        funcName: String,
        payload: ByteArray,
        waitCommandName: String = "",
        virtualCommandName: String = "",
        commandInterval: Int = 2,
        commandTimeout: Int = 5000,
        transactionID: Int = 0
    ): Int {
        return -1
    }
}
