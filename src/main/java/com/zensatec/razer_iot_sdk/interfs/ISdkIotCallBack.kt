package com.zensatec.razer_iot_sdk.interfs

/**
 * One entry point for every callback; the meaning of arg depends on callBackId and callBackType.
 */
interface ISdkIotCallBack {
    /**
     *
     * @param callBackId Actively reporting of device status, commands for callback to device, create access channel
     * @param callBackType within @callBackId, Active reporting of device status, reason for callback to device,
     * platform status, create access channel
     * @param cmdType  Multidimensional commands, non multidimensional commands default to 0
     * @param arg  Refers to the return value returned upward, which format is json string,
     * the specific format is based on the actual callback data
     */
    fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String)
}
