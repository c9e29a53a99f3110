/*
 * Wraps the static Razer_BLE_SDK calls behind the IFirmwareSDK interface and fans the SDK's
 * callbacks out to registered listeners. initBLE registers this object as the SDK callback under a
 * fixed id, sets a dated log directory when one is available, and then initialises the SDK. The
 * scan, connect, disconnect, close and command methods pass straight through. Adding and removing
 * listeners is synchronized on this object, and dispatch copies the set under the same lock before
 * calling out.
 */
package com.daltanor.bianca.dfu.ble

import android.content.Context
import android.icu.text.SimpleDateFormat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK
import com.daltanor.bianca.util.now
import com.zensatec.razer_iot_sdk.cpp.Razer_BLE_SDK
import com.zensatec.razer_iot_sdk.enums.BleConnectManner
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.ProduceType
import com.zensatec.razer_iot_sdk.enums.SDKLogType
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import java.util.Date
import java.util.Locale

class BleSDK : ISdkIotCallBack, IFirmwareSDK {
    private val listeners = mutableSetOf<IFirmwareSDK.SdkCallback>()

    /**
     * The id this object registers under in initBLE; onSdkIotCallBack drops callbacks that carry
     * any other id.
     */
    private val BLE_CALLBACK_ID = 1

    /**
     * Built once on first access, so the date in the directory name is fixed then and never rolls
     * over. It is null when no external files directory is returned, and initBLE then skips the
     * log setup.
     */
    private val firmwareSdkLogPath by lazy {
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        BiancaApplication.appContext.getExternalFilesDir("logs-${dateFormat.format(Date(now()))}")?.absolutePath?.plus(
            "/"
        )
    }

    override fun getSdkVersionCode(): Int = 3040500

    /**
     * A null from the SDK counts as not connected.
     */
    override fun isDeviceConnected(): Boolean = Razer_BLE_SDK.IsBLEDeviceConnected() ?: false

    override fun onSdkIotCallBack(
        callBackId: Int,
        callBackType: Int,
        cmdType: Int,
        arg: String,
    ) {
        // Only BLE-type callbacks with this object's id are forwarded, and cmdType and arg are
        // passed on unchanged.
        if (callBackType == CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal && callBackId == BLE_CALLBACK_ID) {
            // The copy is taken under the lock and the callbacks run outside it, so a listener can
            // add or remove itself during dispatch.
            val callbackList = synchronized(this) { listeners.toList() }
            if (callbackList.isNotEmpty()) {
                // Trigger all callbacks
                callbackList.forEach {
                    it.onSdkIotCallBack(
                        cmdType,
                        arg
                    )
                }
            }
        }
    }

    override fun initBLE(
        context: Context,
        produceType: ProduceType,
    ) {
        // Registration comes before InitBLE, so callbacks raised while the SDK initialises already
        // find this object.
        Razer_BLE_SDK.AddSdkIotCallBack(BLE_CALLBACK_ID, this)
        firmwareSdkLogPath?.let {
            Razer_BLE_SDK.SetSdkLog("NexusDebug", it, SDKLogType.SDK_LOG_NONE.ordinal)
        }
        Razer_BLE_SDK.InitBLE(context, produceType)
    }

    override fun startBLEDeviceScan(timeout: Int) {
        Razer_BLE_SDK.StartBLEDeviceScan(timeout)
    }

    override fun stopBLEDeviceScan() {
        Razer_BLE_SDK.StopBLEDeviceScan()
    }

    override fun connectBLEDevice(
        bleConnectInfo: String,
        bleConnectManner: BleConnectManner,
    ) {
        Razer_BLE_SDK.ConnectBLEDevice(
            bleConnectInfo,
            bleConnectManner
        )
    }

    override fun disconnectBLEDevice() {
        Razer_BLE_SDK.DisconnectBLEDevice()
    }

    override fun closeBLEDevice() {
        Razer_BLE_SDK.CloseBLEDevice()
    }

    override fun runCmd(
        funcName: String,
        header: ByteArray,
        payload: ByteArray,
    ): Int {
        return Razer_BLE_SDK.RunCmd(
            funcName,
            header,
            payload
        )
    }

    /**
     * Listeners are kept in a set, so adding the same callback twice keeps one entry and calls it
     * once per event.
     */
    @Synchronized
    override fun addSdkCallBack(callback: IFirmwareSDK.SdkCallback) {
        listeners.add(callback)
    }

    @Synchronized
    override fun removeSdkCallBack(callback: IFirmwareSDK.SdkCallback) {
        listeners.remove(callback)
    }

    override fun runCmd(
        funcName: String,
        payload: ByteArray,
    ): Int {
        return Razer_BLE_SDK.RunCmd(
            funcName,
            payload
        )
    }
}
