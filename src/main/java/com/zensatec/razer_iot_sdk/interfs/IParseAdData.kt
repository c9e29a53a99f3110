package com.zensatec.razer_iot_sdk.interfs

import org.json.JSONException
import org.json.JSONObject

/**
 * if connect device, must implement this interface to handle advertisement.
 */
interface IParseAdData {
    /**
     * parse advertisement data by yourself
     *
     * @param adData
     *    raw advertisement data
     *
     * @param device
     *     Json data and send to jni in finally
     *
     * @return
     *      true - set device to jni;
     *      false - this device ignores and
     *      does not report to the upper layer
     */
    @Throws(JSONException::class)
    fun parse(adData: ByteArray, device: JSONObject): Boolean
}
