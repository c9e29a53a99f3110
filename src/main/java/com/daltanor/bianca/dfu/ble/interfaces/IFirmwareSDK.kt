/*
 * Contract over the BLE SDK: set up, scan for and connect to devices, run named commands, and
 * receive asynchronous results through registered SdkCallback listeners.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import android.content.Context
import com.zensatec.razer_iot_sdk.enums.BleConnectManner
import com.zensatec.razer_iot_sdk.enums.ProduceType

interface IFirmwareSDK {
    /**
     * Defaults declared here apply to every implementation, because Kotlin does not let overriding
     * functions redeclare default values.
     */
    fun initBLE(context: Context, produceType: ProduceType = ProduceType.BLE_V30_GENERAL)

    fun startBLEDeviceScan(timeout: Int = 10)

    fun stopBLEDeviceScan()

    fun connectBLEDevice(
        bleConnectInfo: String,
        bleConnectManner: BleConnectManner = BleConnectManner.CONNECT_BY_MAC
    )

    fun disconnectBLEDevice()

    fun closeBLEDevice()

    fun runCmd(funcName: String, payload: ByteArray): Int

    /**
     * Overload that passes a header separately from the payload.
     */
    fun runCmd(funcName: String, header: ByteArray, payload: ByteArray): Int

    fun isDeviceConnected(): Boolean

    fun getSdkVersionCode(): Int

    interface SdkCallback {
        fun onSdkIotCallBack(cmdType: Int, arg: String)
    }

    fun addSdkCallBack(callback: SdkCallback)

    fun removeSdkCallBack(callback: SdkCallback)
}
