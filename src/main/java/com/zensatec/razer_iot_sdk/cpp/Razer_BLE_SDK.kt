/*
 * Manages Bluetooth LE devices for the app from one singleton. A shared BleTransfer scans for
 * devices and watches the Bluetooth state. Each connected device gets its own BleThread, stored in
 * a concurrent map keyed by MAC address. Commands travel to those threads as Messages, and every
 * state change goes out as JSON to the callbacks registered with Razer_CallBack_SDK. InitBLE must
 * run first, because it stores the context and sets up scanning from the per-ProduceType config.
 * The chosen produce type is shared state that later connects and all advertisement parsing read.
 * Calls made without a device ID act on whichever key the map yields first.
 */
package com.zensatec.razer_iot_sdk.cpp

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message

import androidx.core.content.ContextCompat

import com.zensatec.comm.abstracts.BleScanCallBack
import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.constant.BluetoothState
import com.zensatec.comm.infos.BleDevInfo
import com.zensatec.comm.interfs.IBluetoothStateCallBack
import com.zensatec.comm.transfer.BleTransfer
import com.zensatec.permission.PermissionAnywhere
import com.zensatec.razer_iot_sdk.bluetooth.BluetoothStateManager
import com.zensatec.razer_iot_sdk.bluetooth.IBluetoothStateCallback
import com.zensatec.razer_iot_sdk.cfg.ble.audio.audio
import com.zensatec.razer_iot_sdk.cfg.ble.controller.bleControllerRaiju
import com.zensatec.razer_iot_sdk.cfg.ble.iot.getESP32
import com.zensatec.razer_iot_sdk.cfg.ble.v30.getBleV30General
import com.zensatec.razer_iot_sdk.cfg.ble.v40.getBleV40General
import com.zensatec.razer_iot_sdk.enums.BleCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.BleConnectManner
import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.ProduceType
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.enums.SDKLogSaveLevel
import com.zensatec.razer_iot_sdk.enums.SDKLogType
import com.zensatec.razer_iot_sdk.interfs.IParseAdData
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import com.zensatec.razer_iot_sdk.location.ILocationCallback
import com.zensatec.razer_iot_sdk.location.LocationManager
import com.zensatec.razer_iot_sdk.thread.BleThread
import com.zensatec.razer_iot_sdk.tools.Convert

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONObject

object Razer_BLE_SDK {
    /**
     * Set by InitBLE. ConnectBLEDevice and initBleScan dereference it with !!, so they throw a
     * NullPointerException if InitBLE has not run or the reference is empty.
     */
    private var contextWeak: WeakReference<Context>? = null
    private var mProduceType: ProduceType = ProduceType.BLE_ESP32_GENERAL
    /**
     * Maps uniqueDeviceID (a MAC address) to that device's thread. ConnectBLEDevice hands the same
     * map to each thread, so the threads and this object share it.
     */
    private var mBleThreadMap: ConcurrentHashMap<String, BleThread> = ConcurrentHashMap()
    /**
     * Used only for scanning, Bluetooth on/off handling and looking up devices. Each connected
     * device talks through its own thread's ble instance instead.
     */
    private var ble: BleTransfer = BleTransfer()
    /**
     * Config per product type. This file reads the keys BLE_SCAN_TYPE_KEY, BLE_SCAN_UUID_KEY and
     * BLE_PARSE_AD_DATA_KEY. InitBLE and ConnectBLEDevice reject any type missing here. ESP32 and
     * BLE_ESP32_GENERAL each get their own getESP32() result, while both audio entries share one
     * map.
     */
    private val CFG: Map<ProduceType, Map<String, Any?>> = mapOf(
        ProduceType.AUDIO to audio,
        ProduceType.ESP32 to getESP32(),
        ProduceType.BLE_ESP32_GENERAL to getESP32(),
        ProduceType.BLE_AUDIO_GENERAL to audio,
        ProduceType.BLE_V30_GENERAL to getBleV30General(),
        ProduceType.BLE_V30_RAIJU to bleControllerRaiju,
        ProduceType.BLE_V40_GENERAL to getBleV40General()
    )

    /**
     * Tears down every device: it refreshes the cache, closes the connection, stops the thread and
     * then drops the entry. The removal goes through the iterator so the loop keeps walking the
     * map while it shrinks.
     */
    @Synchronized
    fun CloseBLEDevice() {
        val iterator = mBleThreadMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val thread = entry.value
            thread.ble.refreshCache()
            thread.ble.close()
            thread.stop()
            iterator.remove()
            Razer_LOG_SDK.LOGI("BLE", "uniqueDeviceID = \"$key\", funcName = \"CloseBLEDevice\"")
        }
    }


    @Synchronized
    fun ConnectBLEDevice(bleConnectInfo: String?) {
        ConnectBLEDevice(bleConnectInfo, BleConnectManner.CONNECT_BY_MAC, mProduceType)
    }

    /**
     * Only disconnects each device. Unlike CloseBLEDevice, it keeps the threads and map entries,
     * so a later ConnectBLEDevice with the same ID reuses the existing thread.
     */
    @Synchronized
    fun DisconnectBLEDevice() {
        val iterator = mBleThreadMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val thread = entry.value
            thread.ble.disconnect()
            Razer_LOG_SDK.LOGI("BLE", "uniqueDeviceID = \"$key\", funcName = \"DisconnectBLEDevice\"")
        }
    }

    /**
     * Reports true only when every mapped device is open, and stops at the first closed one. An
     * empty map gives false, and the declared nullable result is never null here.
     */
    @Synchronized
    fun IsBLEDeviceConnected(): Boolean? {
        val iterator = mBleThreadMap.iterator()
        var ret = false
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val thread = entry.value
            // setDeviceAddress returns the transfer itself, so isOpen is read for the device this
            // entry is keyed under.
            ret = thread.ble.setDeviceAddress(key).isOpen
            Razer_LOG_SDK.LOGI(
                "BLE",
                "uniqueDeviceID = \"$key\", funcName = \"IsBLEDeviceConnected\", ret = $ret"
            )
            if (!ret) {
                break
            }
        }
        if (mBleThreadMap.isEmpty()) {
            ret = false
        }
        return ret
    }

    /**
     * With no ID it targets the first key. An empty map gives "", which has no thread, so the call
     * ends at -1. With several devices, "first" follows the map's own iteration order, not the
     * order in which devices were connected.
     */
    @JvmOverloads
    fun RunCmd(
        funcName: String, header: ByteArray, payload: ByteArray, transactionID: Int = 0
    ): Int {
        val uniqueDeviceID = if (mBleThreadMap.isEmpty()) "" else mBleThreadMap.keys.first()
        return RunCmd(uniqueDeviceID, funcName, header, payload, transactionID)
    }

    @Synchronized
    fun ConnectBLEDevice(bleConnectInfo: String?, bleConnectManner: BleConnectManner) {
        ConnectBLEDevice(bleConnectInfo, bleConnectManner, mProduceType)
    }

    /**
     * Resolves the target in the scanned list, falls back to a direct lookup, then starts a thread
     * and opens the connection. The result is reported asynchronously through the thread, apart
     * from an early open failure.
     */
    @Synchronized
    fun ConnectBLEDevice(
        bleConnectInfo: String?, bleConnectManner: BleConnectManner, produceType: ProduceType
    ) {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"$bleConnectInfo\", funcName = \"ConnectBLEDevice\", bleConnectManner = $bleConnectManner, produceType = $produceType"
        )
        // The produce type is stored only when it is known. It stays global and is used by later
        // default connects and by every parseJsonBleInfo call.
        if (!CFG.containsKey(produceType)) {
            Razer_LOG_SDK.LOGI(
                "BLE",
                "uniqueDeviceID = \"null\", funcName = \"ConnectBLEDevice\", ProduceType = $produceType NoFind"
            )
            return
        }
        mProduceType = produceType
        var uniqueDeviceID = ""
        // Connecting by MAC makes the given text the provisional ID. It is used when no scanned
        // device matches. When connecting by name the ID stays "" until a match is found.
        if (BleConnectManner.CONNECT_BY_MAC.ordinal == bleConnectManner.ordinal) {
            uniqueDeviceID = "$bleConnectInfo"
        }
        val root = JSONObject()
        var deviceJson = JSONObject()
        // Each scanned device is parsed into the same root object, so "Device" always holds the
        // candidate just examined. Candidates that the product's advertisement parser rejects are
        // skipped. A match needs an exact, non-empty equality on BleMac or BleName. Even when
        // connecting by name, the ID becomes the matched device's MAC.
        var foundBleDevInfo: BleDevInfo? =
            ble.bleDevInfoList?.firstOrNull {
                if (!parseJsonBleInfo(it, root)) {
                    return@firstOrNull false
                }
                if (root.has("Device")) {
                    deviceJson = root.getJSONObject("Device")
                } else {
                    deviceJson = JSONObject()
                }
                var name = ""
                if (BleConnectManner.CONNECT_BY_MAC.ordinal == bleConnectManner.ordinal) {
                    name = deviceJson.optString("BleMac", "")
                }
                if (BleConnectManner.CONNECT_BY_NAME.ordinal == bleConnectManner.ordinal) {
                    name = deviceJson.optString("BleName", "")
                }
                if (name.isNotEmpty() && bleConnectInfo?.contentEquals(name) == true
                ) {
                    uniqueDeviceID = deviceJson.optString("BleMac", "")
                    return@firstOrNull true
                }
                return@firstOrNull false
            }
        // The fallback asks the transfer for the device by ID. parseJsonBleInfo always puts
        // "Device" into root, so getJSONObject here finds it even when the device is null.
        if (foundBleDevInfo == null) {
            foundBleDevInfo = ble.getRemoteDevice(uniqueDeviceID)
            parseJsonBleInfo(foundBleDevInfo, root)
            deviceJson = root.getJSONObject("Device")
        }
        // When connecting by name without a scan match, the ID is still "" at this point, so the
        // call ends here.
        if (uniqueDeviceID.isEmpty() || foundBleDevInfo == null) {
            Razer_LOG_SDK.LOGI(
                "BLE",
                "funcName = \"ConnectBLEDevice\", uniqueDeviceID = $uniqueDeviceID NoFind"
            )
            return
        }
        // Reusing the thread for a known ID refreshes its device info and JSON. If that connection
        // is already open, the call returns without restarting anything.
        val bleThread = mBleThreadMap[uniqueDeviceID] ?: BleThread()
        bleThread.ble.setBleDevInfo(foundBleDevInfo)
        bleThread.bleDevJson = deviceJson
        if (bleThread.ble.isOpen) {
            Razer_LOG_SDK.LOGI(
                "BLE",
                "uniqueDeviceID = \"null\", funcName = \"ConnectBLEDevice\", isOpen"
            )
            return
        }
        // The thread is registered and configured before start. start needs the context saved by
        // InitBLE.
        bleThread.uniqueDeviceID.set(uniqueDeviceID)
        mBleThreadMap[uniqueDeviceID] = bleThread
        bleThread.mProduceType = mProduceType
        bleThread.produceCfg = CFG[mProduceType]
        bleThread.mBleThreadMap = mBleThreadMap
        bleThread.start(contextWeak?.get()!!)
        val ret = bleThread.ble.open()
        // A failed open is reported to the thread as onConnectFail, and the entry is dropped.
        // After that, RunCmd and IsBLEDeviceConnected no longer see the device.
        if (!ret) {
            bleThread.sendMsg(Message().apply {
                obj = "onConnectFail"
            })
            mBleThreadMap.remove(uniqueDeviceID)
            return
        }
    }

    /**
     * Chooses the bytes to send from the device's protocol. V30 devices receive header followed by
     * payload, and all others receive the payload alone. The log shows at most 1024 payload bytes:
     * a 3000-byte payload logs as payload[3000] with only 1024 bytes of hex.
     */
    @JvmOverloads
    fun RunCmd(
        uniqueDeviceID: String,
        funcName: String,
        header: ByteArray,
        payload: ByteArray,
        transactionID: Int = 0
    ): Int {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"$uniqueDeviceID\", funcName = \"$funcName\", header[${header.size}] = \"${
                Convert.HexToString(header)
            }\", payload[${payload.size}] = \"${
                Convert.HexToString(
                    payload,
                    if (payload.size < 1024) payload.size else 1024
                )
            }\""
        )
        // protocolType is compared with an ordinal. An unknown ID yields null, which takes the
        // else branch, and the forwarding call then returns -1.
        return when (mBleThreadMap[uniqueDeviceID]?.protocolType) {
            ProtocolType.V30.ordinal -> {
                RunCmd(uniqueDeviceID, funcName, header + payload, transactionID)
            }

            else -> {
                RunCmd(uniqueDeviceID, funcName, payload, transactionID)
            }
        }
    }

    /**
     * An unknown ID does nothing except log the call.
     */
    @Synchronized
    fun DisconnectBLEDevice(uniqueDeviceID: String) {
        mBleThreadMap[uniqueDeviceID]?.ble?.disconnect()
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"$uniqueDeviceID\", funcName = \"DisconnectBLEDevice\""
        )
    }

    /**
     * A null result for an unknown ID is reported as false.
     */
    @Synchronized
    fun IsBLEDeviceConnected(uniqueDeviceID: String): Boolean? {
        val ret = mBleThreadMap[uniqueDeviceID]?.ble?.setDeviceAddress(uniqueDeviceID)?.isOpen
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"$uniqueDeviceID\", funcName = \"IsBLEDeviceConnected\", ret = $ret"
        )
        return ret == true;
    }

    /**
     * The entry is removed even if no thread existed for the ID, so the call is harmless for
     * unknown IDs.
     */
    @Synchronized
    fun CloseBLEDevice(uniqueDeviceID: String) {
        val bleThread = mBleThreadMap[uniqueDeviceID]
        bleThread?.ble?.refreshCache()
        bleThread?.ble?.close()
        bleThread?.stop()
        mBleThreadMap.remove(uniqueDeviceID)
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"$uniqueDeviceID\", funcName = \"CloseBLEDevice\""
        )
    }

    fun RunCmd(
        funcName: String, payload: ByteArray, transactionID: Int = 0
    ): Int {
        val uniqueDeviceID = if (mBleThreadMap.isEmpty()) "" else mBleThreadMap.keys.first()
        return RunCmd(uniqueDeviceID, funcName, payload, transactionID)
    }

    /**
     * Wraps the command in a Message tagged "runCmd" for the device thread. It returns 1 when
     * sendMsg reports true, and -1 when sendMsg fails or no thread exists for the ID. The command
     * itself runs on the device thread.
     */
    fun RunCmd(
        uniqueDeviceID: String, funcName: String, payload: ByteArray, transactionID: Int = 0
    ): Int {
        val bundle = Bundle()
        bundle.putString("funcName", funcName)
        bundle.putByteArray("payload", payload)
        bundle.putInt("transactionID", transactionID)
        val message = Message()
        message.obj = "runCmd"
        message.data = bundle
        return if (mBleThreadMap[uniqueDeviceID]?.sendMsg(message) == true) {
            1
        } else {
            -1
        }
    }

    /**
     * The SDK version is appended to the log name, so "app" becomes "app_sdk_v" followed by the
     * version string.
     */
    @Synchronized
    fun SetSdkLog(
        logName: String,
        logDir: String,
        logType: Int = SDKLogType.SDK_LOG_ALL.ordinal,
        logSaveLevel: Int = SDKLogSaveLevel.SDK_LEVEL_TRACE.ordinal
    ) {
        Razer_LOG_SDK.SetSdkLog(
            logName + "_sdk_v" + Razer_CMD_SDK.getSdkVersion(),
            logDir,
            logType,
            logSaveLevel
        )
    }

    @Synchronized
    fun StopBLEDeviceScan() {
        Razer_LOG_SDK.LOGI("BLE", "uniqueDeviceID = \"null\", funcName = \"StopBLEDeviceScan\"")
        ble.stopScan()
    }

    @Synchronized
    fun GetSdkVersion(): String {
        return Razer_CMD_SDK.getSdkVersion()
    }

    /**
     * The type and context are stored before the type is checked, so an unknown type stays stored
     * even though scanning is not set up. ConnectBLEDevice, by contrast, checks the type before
     * storing it.
     */
    @Synchronized
    fun InitBLE(context: Context, produceType: ProduceType) {
        mProduceType = produceType
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"null\", funcName = \"InitBLE\", context = $context,ProduceType = $produceType"
        )
        contextWeak = WeakReference(context.applicationContext)
        if (!CFG.containsKey(mProduceType)) {
            Razer_LOG_SDK.LOGI(
                "BLE",
                "uniqueDeviceID = \"null\", funcName = \"InitBLE\", context = $context,ProduceType = $produceType NoFind"
            )
            return
        }
        initBleScan()
    }

    /**
     * The outcome comes back asynchronously as BleInitLocationOpenComplete or
     * BleInitLocationOpenFail, with the literal ID "null".
     */
    @Synchronized
    fun OpenLocation(activity: Activity) {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"null\", funcName = \"OpenLocation\", activity = $activity"
        )
        LocationManager.open(activity, object : ILocationCallback {
            override fun onLocationComplete() {
                val arg = JSONObject()
                callBack(BleState.BleInitLocationOpenComplete.ordinal, arg, "null")
            }

            override fun onLocationFail() {
                val arg = JSONObject()
                callBack(BleState.BleInitLocationOpenFail.ordinal, arg, "null")
            }
        })
    }

    /**
     * Returns true only when all permissions are already granted. Otherwise it starts an
     * asynchronous request and returns false, and the result arrives later through callBack. From
     * Android 12 (API 31) onward, the scan and connect permissions are added to fine location.
     */
    @Synchronized
    fun RequestPermission(activity: Activity): Boolean {
        val permissions = arrayListOf("android.permission.ACCESS_FINE_LOCATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.addAll(
                arrayListOf(
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
                )
            )
        }
        if (!isRequestPermission(activity, permissions)) {
            PermissionAnywhere.requestPermission(
                activity,
                permissions.toTypedArray()
            ) { grantedPermissions, deniedPermissions, alwaysDeniedPermissions ->
                val arg = JSONObject()
                // Success needs the granted list to equal the requested list in the same order.
                // Any other result reports Fail with the denied and always-denied lists attached.
                if (grantedPermissions != null && permissions.toTypedArray()
                        .contentEquals(grantedPermissions.toTypedArray())
                ) {
                    callBack(
                        BleState.BleInitPermissionRequestComplete.ordinal, arg, "null"
                    )
                } else {
                    val deniedArray = JSONArray()
                    for (permission in deniedPermissions) {
                        deniedArray.put(permission)
                    }
                    arg.put("PermissionRequestDenied", deniedArray)
                    val alwaysDeniedArray = JSONArray()
                    for (permission in alwaysDeniedPermissions) {
                        alwaysDeniedArray.put(permission)
                    }
                    arg.put("PermissionRequestAlwaysDenied", alwaysDeniedArray)
                    callBack(
                        BleState.BleInitPermissionRequestFail.ordinal,
                        arg,
                        "null"
                    )
                }
            }
            return false
        }
        return true
    }

    /**
     * Only negative values are widened. Zero and positive values pass through unchanged, and the
     * safe call skips scan() if setScanTimeOut returns null.
     */
    @Synchronized
    fun StartBLEDeviceScan(scanningTime: Int) {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"null\", funcName = \"StartBLEDeviceScan\", scanningTime = $scanningTime"
        )
        // A negative scanning time means scanning without a time limit
        ble.setScanTimeOut(if (scanningTime < 0) Int.MAX_VALUE.toLong() else scanningTime.toLong())?.scan()
    }

    /**
     * Opens Bluetooth through an Activity and maps success to BlePoweredOn and failure to
     * BlePoweredOff. OpenBluetooth does the same with a plain Context through the shared transfer.
     */
    @Synchronized
    fun OpenBluetoothWithActivity(activity: Activity) {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "host = \"BLE\", funcName = \"OpenBluetoothWithActivity\", activity = $activity"
        )
        BluetoothStateManager.open(activity, object : IBluetoothStateCallback {
            override fun onBluetoothStateComplete() {
                val arg = JSONObject()
                callBack(BleState.BlePoweredOn.ordinal, arg, "null")
            }

            override fun onBluetoothStateFail() {
                val arg = JSONObject()
                callBack(BleState.BlePoweredOff.ordinal, arg, "null")
            }
        })
    }


    @Synchronized
    fun AddSdkIotCallBack(callBackId: Int, callBack: ISdkIotCallBack) {
        Razer_CallBack_SDK.AddSdkIotCallBack(callBackId, callBack)
    }

    /**
     * Any removal also unregisters the shared transfer's Bluetooth state listener whenever the
     * context is still reachable, whichever callback ID was removed.
     */
    @Synchronized
    fun RemoveSdkIotCallBack(callBackId: Int) {
        Razer_CallBack_SDK.RemoveSdkIotCallBack(callBackId)
        if (contextWeak != null && contextWeak?.get() != null) {
            ble.unregisterBluetoothStateChanged(contextWeak?.get())
        }
    }

    /**
     * The state callback maps STATE_OFF and STATE_ON to BlePoweredOff and BlePoweredOn, and any
     * other state to BleUnknown. It returns true only when setting the callback returned a
     * transfer and OpenBluetooth returned true.
     */
    @Synchronized
    fun OpenBluetooth(context: Context): Boolean {
        Razer_LOG_SDK.LOGI(
            "BLE",
            "uniqueDeviceID = \"null\", funcName = \"OpenBluetooth\", context = $context"
        )
        return ble.setBluetoothStateCallBack(object : IBluetoothStateCallBack {
            override fun onState(state: BluetoothState) {
                when (state) {
                    BluetoothState.STATE_OFF -> callBack(BleState.BlePoweredOff.ordinal, JSONObject(), "null")
                    BluetoothState.STATE_ON -> callBack(BleState.BlePoweredOn.ordinal, JSONObject(), "null")
                    else -> callBack(BleState.BleUnknown.ordinal, JSONObject(), "null")
                }
            }
        })?.OpenBluetooth(context.applicationContext) == true
    }

    /**
     * Loads the native library once, when the object is first used. A caught exception is only
     * printed, and initialization continues.
     */
    init {
        try {
            System.loadLibrary("Razer_IoT_SDK")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds Status and UniqueDeviceID to arg, then delivers the JSON to every registered callback.
     * Callbacks whose weak reference is empty are skipped by the safe calls.
     */
    internal fun callBack(status: Int, arg: JSONObject, uniqueDeviceID: String) {
        arg.put("Status", status)
        arg.put("UniqueDeviceID", uniqueDeviceID)
        val bleThread = mBleThreadMap[uniqueDeviceID]
        // Command related states also carry the command currently being processed
        if (bleThread != null && bleThread.currentCommandName?.get()?.isNotEmpty() == true
            && status >= BleState.BleCommandSendComplete.ordinal
        ) {
            // CommandData is the whole hex string reversed character by character, so each byte's
            // digits flip as well. For example, a hex string "0A1B" becomes "B1A0".
            arg.put("CommandName", bleThread.currentCommandName.get())
            val tempCommand = bleThread.tempCommand.get()
            arg.put(
                "CommandData",
                if (tempCommand != null && tempCommand.isNotEmpty())
                    StringBuilder(Convert.HexToString(bleThread.tempCommand.get())).reverse()
                else ""
            )
        }
        for (callBackId in Razer_CallBack_SDK.GetCallBackMap().keys) {
            Razer_LOG_SDK.LOGI(
                "BleCallBack",
                "callBackId = $callBackId, callBackType = ${CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal}, cmdType = ${BleCmdTypeCode.BLE_COMM_TYPE.ordinal}, arg = $arg"
            )
            // If arg cannot be turned into a string, callbacks receive "{}" instead.
            var json = JSONObject().toString()
            try {
                json = arg.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Razer_CallBack_SDK.GetCallBackMap()[callBackId]?.get()?.onSdkIotCallBack(
                callBackId,
                CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal,
                BleCmdTypeCode.BLE_COMM_TYPE.ordinal,
                json
            )
        }
    }

    /**
     * Uses the product's scan manner and UUIDs, defaulting to scanning by name and an array
     * holding one empty string. Values of the wrong type are ignored, leaving the transfer's own
     * settings. The transfer is initialised only after the callback is attached.
     */
    private fun initBleScan() {
        val cfg = CFG[mProduceType]!!
        val scanMannerObj: Any? =
            if (cfg.containsKey("BLE_SCAN_TYPE_KEY")) cfg["BLE_SCAN_TYPE_KEY"] else BleScanManner.SCAN_BY_NAME
        if (scanMannerObj is BleScanManner) {
            ble.setBleScanManner(scanMannerObj)
        }
        val scanUuidObj: Any? =
            if (cfg.containsKey("BLE_SCAN_UUID_KEY")) cfg["BLE_SCAN_UUID_KEY"] else arrayOf("")
        if (scanUuidObj is Array<*> && scanUuidObj.isArrayOf<String>()) {
            ble.setScanUuid(scanUuidObj as Array<String>)
        }
        ble.setBleScanCallBack(object : BleScanCallBack() {
            override fun onScanFinished(devices: List<BleDevInfo>) {
                super.onScanFinished(devices)
                callBack(BleState.BleScanFinished.ordinal, JSONObject(), "null")
            }

            override fun onScanStarted() {
                super.onScanStarted()
                callBack(BleState.BleScanStarted.ordinal, JSONObject(), "null")
            }

            override fun onScanning(bleDevInfo: BleDevInfo?) {
                super.onScanning(bleDevInfo)
                // Devices without a name are never reported. Named ones are reported only if the
                // product parser accepts them, with the MAC used as the ID.
                if (bleDevInfo == null || bleDevInfo.name == null || bleDevInfo.name.isEmpty()) {
                    return
                }
                val arg = JSONObject()
                if (parseJsonBleInfo(bleDevInfo, arg)) {
                    callBack(BleState.BleScanFound.ordinal, arg, bleDevInfo.mac)
                }
            }
        })
        ble.init(contextWeak?.get()!!, false)
    }

    /**
     * Stops at the first permission that is not granted.
     */
    private fun isRequestPermission(activity: Context, permissions: List<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    activity, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Builds "Device" from name, RSSI and MAC, then lets the product's IParseAdData parser decide
     * acceptance and add its own fields. A device without a scan record gives false, but "Device"
     * is still put into arg. The config must hold a parser under BLE_PARSE_AD_DATA_KEY, or the
     * cast throws. The lock is reentrant, so ConnectBLEDevice can call this while holding it.
     */
    @Synchronized
    internal fun parseJsonBleInfo(bleDevInfo: BleDevInfo?, arg: JSONObject): Boolean {
        val deviceJson = JSONObject()
        deviceJson.put("BleName", bleDevInfo?.name)
        deviceJson.put("BleRssi", bleDevInfo?.rssi)
        deviceJson.put("BleMac", bleDevInfo?.mac)
        val ret: Boolean = if (bleDevInfo?.scanRecord != null) (CFG[mProduceType]!!["BLE_PARSE_AD_DATA_KEY"]!! as IParseAdData).parse(
            bleDevInfo.scanRecord,
            deviceJson
        ) else false
        arg.put("Device", deviceJson)
        return ret
    }

}
