/*
 * Bundles a native library and one BLE transfer object into a single facade that reports BLE
 * events to registered listeners as JSON strings. Network, mDNS and some command functions go
 * straight to native code, while BLE work goes through the shared `ble` transfer, which InitBLE
 * creates and which scanning, connecting and sending then use. A typical order is
 * RequestPermission, InitBLE, StartBLEDeviceScan, ConnectBLEDevice, then RunCmdEsp32. Outgoing
 * commands are cut into MTU-sized packets held in mSendArray and sent one at a time from the
 * write-complete callback. Incoming notifications build up in tempData until the native parser
 * consumes whole commands.
 */
package com.zensatec.razer_iot_sdk.cpp

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.zensatec.comm.abstracts.BleConnectCallBack
import com.zensatec.comm.abstracts.BleScanCallBack
import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.constant.BluetoothState
import com.zensatec.comm.infos.BleDevInfo
import com.zensatec.comm.interfs.IBleNotifyCallBack
import com.zensatec.comm.interfs.IBluetoothStateCallBack
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.comm.transfer.BleTransfer
import com.zensatec.permission.PermissionAnywhere
import com.zensatec.razer_iot_sdk.enums.BleCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.BleConnectManner
import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.SDKLogSaveLevel
import com.zensatec.razer_iot_sdk.enums.SDKLogType
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import com.zensatec.razer_iot_sdk.location.ILocationCallback
import com.zensatec.razer_iot_sdk.location.LocationManager
import com.zensatec.razer_iot_sdk.tools.Convert
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Razer_IoT_SDK {
    init {
        try {
            // Loads the native library when the object is first initialized; every external
            // function below calls into it.
            System.loadLibrary("Razer_IoT_SDK")
        }catch(e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A weak reference keeps the SDK from holding the activity alive; callbacks that post to the
     * UI thread drop their event once the activity is collected.
     */
    internal var activityWeak: WeakReference<Activity?>? = null
    /**
     * Null until InitBLE runs, and the ?. calls on it do nothing while it is null.
     */
    internal var ble: BleTransfer? = null
    /**
     * Keyed by a caller-chosen id, so adding again with the same id replaces the earlier listener;
     * weak values stop delivery to listeners no longer referenced elsewhere.
     */
    private var mISdkIotCallBackMap = ConcurrentHashMap<Int, WeakReference<ISdkIotCallBack>>()
    /**
     * Looked for as a substring of each advertised UUID, compared in uppercase.
     */
    private val ScanUuid = "FD65"
    /**
     * Bytes from notifications that the native parser has not yet consumed; ConnectBLEDevice
     * clears it for each new link.
     */
    internal var tempData: MutableList<Byte> = mutableListOf()
    /**
     * Packet size used by splitCmd; starts at 512 and is replaced by the MTU that the stack grants
     * after connecting.
     */
    internal var mtu = 512
    /**
     * Packets of the command being sent, with mSendIndex pointing at the packet in flight;
     * splitCmd resets both and handleWriteComplete advances the index.
     */
    internal val mSendArray = arrayListOf<ByteArray>()
    internal var mSendIndex = AtomicInteger(0)

    @Synchronized private external fun LOGT(tag:String,msg:String)
    @Synchronized private external fun LOGD(tag:String,msg:String)
    @Synchronized internal external fun LOGI(tag:String,msg:String)
    @Synchronized private external fun LOGW(tag:String,msg:String)
    @Synchronized private external fun LOGE(tag:String,msg:String)
    @Synchronized private external fun LOGC(tag:String,msg:String)
    @Synchronized private external fun AddSdkIotCallBackJni(callBackId:Int, c:ISdkIotCallBack)
    @Synchronized private external fun RemoveSdkIotCallBackJni(callBackId:Int)
    @Synchronized private external fun SetSdkLogJni(logDir:String, logType:Int = 0, version:String = "00.00.00.00", logSaveLevel:Int = 0)
    @Synchronized private external fun RunCmdFw25Json(host:String, funcName:String, arg:String, isUdp:Boolean = false):Int
    @Synchronized private external fun RunCmdEsp32Json(host:String, funcName:String, arg:String):Int
    @Synchronized internal external fun RAW_DATA_LOG_ENABLE():Boolean
    /**
     * On true, the caller drops cmdLen[0] bytes from the front of its buffer; on false, it stops
     * parsing.
     */
    @Synchronized internal external fun CmdWledBleCmdParse(cmd:ByteArray, cmdLen:IntArray):Boolean
    @Synchronized private external fun CmdWledBleCmdMake(funcName:String, arg:String):ByteArray
    @Synchronized private external fun CmdWledBleCmdMakePayload(funcName:String, payload:ByteArray):ByteArray

    // Adds "Status" to the argument and forwards it to every registered callback
    @Synchronized internal fun callBack(status:Int, arg:JSONObject) {
        // Changes the caller's object, so it still carries Status after this call; every listener
        // gets the same BLE_CALL_BACK_TYPE and BLE_COMM_TYPE ordinals whatever the event.
        arg.put("Status", status)
        for (callBackId in mISdkIotCallBackMap.keys) {
            LOGI("SdkIotCallBack", "callBackId = $callBackId, callBackType = ${CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal}, cmdType = ${BleCmdTypeCode.BLE_COMM_TYPE.ordinal}, arg = $arg")
            // A listener that has been collected gives null and is skipped, but its map entry
            // stays.
            mISdkIotCallBackMap[callBackId]?.get()?.onSdkIotCallBack(
                callBackId,
                CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal,
                BleCmdTypeCode.BLE_COMM_TYPE.ordinal,
                arg.toString()
            )
        }
    }

    /**
     * The native side is registered under the same id and object as the Kotlin map.
     */
    fun AddSdkIotCallBack(callBackId:Int, callBack:ISdkIotCallBack){
        mISdkIotCallBackMap[callBackId] = WeakReference(callBack)

        AddSdkIotCallBackJni(callBackId,callBack)
    }

    @Synchronized fun RemoveSdkIotCallBack(callBackId:Int){
        mISdkIotCallBackMap.remove(callBackId)

        RemoveSdkIotCallBackJni(callBackId)
    }

    @Synchronized fun SetSdkLog(logDir:String, logType:Int = SDKLogType.SDK_LOG_ALL.ordinal, logSaveLevel:Int = SDKLogSaveLevel.SDK_LEVEL_TRACE.ordinal) {
        // The SDK version string goes to native log setup together with the directory and the type
        // and level ordinals.
        var version = GetSdkVersion()
        SetSdkLogJni(logDir, logType, version,logSaveLevel)
    }

    @Synchronized external fun GetCppVersion(): String

    @Synchronized fun GetSdkVersion(): String = "3.4.5.091200"

    /**
     * Returns true only when the checked permission is already granted; otherwise it starts a
     * request, returns false and reports the outcome later as BleInitPermissionRequestComplete or
     * BleInitPermissionRequestFail.
     */
    @Synchronized fun RequestPermission(activity: Activity): Boolean {
        val permissions = arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        var checkPermission = Manifest.permission.ACCESS_FINE_LOCATION
        // From Android 12 the scan and connect permissions are requested too, and only
        // BLUETOOTH_SCAN decides whether to ask; earlier versions use fine location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.addAll(
                listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )

            checkPermission = Manifest.permission.BLUETOOTH_SCAN
        }

        if(ContextCompat.checkSelfPermission(activity, checkPermission) != PackageManager.PERMISSION_GRANTED) {
            PermissionAnywhere.requestPermission(
                activity,
                permissions.toTypedArray()
            ) { granted, deny, alwaysDeny ->
                val json = JSONObject()
                // The granted list must match the requested list element by element and in order;
                // on Android 12 that means exactly [FINE_LOCATION, BLUETOOTH_SCAN,
                // BLUETOOTH_CONNECT], and anything else goes to the fail branch.
                if(granted != null
                    && permissions.toTypedArray() contentEquals granted.toTypedArray()
                ){
                    callBack(BleState.BleInitPermissionRequestComplete.ordinal, json)
                }else{
                    val denyArray = JSONArray()
                    deny.forEach { denyArray.put(it) }
                    json.put("PermissionRequestDenied", denyArray)

                    val alwaysDenyArray = JSONArray()
                    alwaysDeny.forEach { alwaysDenyArray.put(it) }
                    json.put("PermissionRequestAlwaysDenied", alwaysDenyArray)

                    callBack(BleState.BleInitPermissionRequestFail.ordinal, json)
                }
            }
            return false
        }
        return true
    }

    /**
     * Sets scanning by name and the same characteristic UUID for both notify and write.
     */
    @Synchronized fun InitBLE(activity:Activity) {
        LOGI("BLE", "host = \"BLE\", funcName = \"InitBLE\", activity = $activity")
        activityWeak = WeakReference(activity)
        // `also` stores the new transfer before it is configured, so `ble` is set even if a later
        // call in the chain returns null.
        BleTransfer().also { ble = it }
            .setBleScanManner(BleScanManner.SCAN_BY_NAME)
            ?.setServiceUuid("776DB329-"+"E963-4EE3-BD4D-F3B779E8B0F8")
            ?.setNotifyUuid("776DFD65-"+"E963-4EE3-BD4D-F3B779E8B0F8")
            ?.setWriteUuid("776DFD65-"+"E963-4EE3-BD4D-F3B779E8B0F8")
            ?.init(activityWeak?.get()!!, false)
    }

    @Synchronized fun OpenBluetooth(activity:Activity) {
        // Uses its own BleTransfer rather than `ble`, so it works before InitBLE; adapter states
        // are reported as BlePoweredOff, BlePoweredOn or BleUnknown.
        BleTransfer().setBluetoothStateCallBack(object: IBluetoothStateCallBack {
            override fun onState(state:BluetoothState) {
                when(state) {
                    BluetoothState.STATE_OFF -> callBack(BleState.BlePoweredOff.ordinal, JSONObject())
                    BluetoothState.STATE_ON -> callBack(BleState.BlePoweredOn.ordinal, JSONObject())
                    else -> callBack(BleState.BleUnknown.ordinal, JSONObject())
                }
            }
        })?.OpenBluetooth(activity)
    }

    @Synchronized fun OpenLocation(activity: Activity) {
        // The result arrives as BleInitLocationOpenComplete or BleInitLocationOpenFail, with a
        // payload that holds only Status.
        LocationManager.open(
            activity,
            object : ILocationCallback {
                override fun onLocationComplete() {
                    val arg = JSONObject()
                    Razer_IoT_SDK.callBack(
                        BleState.BleInitLocationOpenComplete.ordinal,
                        arg
                    )
                }

                override fun onLocationFail() {
                    val arg = JSONObject()
                    Razer_IoT_SDK.callBack(
                        BleState.BleInitLocationOpenFail.ordinal,
                        arg
                    )
                }
            })
    }

    /**
     * A negative scanningTime becomes Int.MAX_VALUE, so -1 sets a timeout of 2147483647; zero and
     * positive values pass through unchanged.
     */
    @Synchronized fun StartBLEDeviceScan(scanningTime:Int) {
        LOGI("BLE", "host = \"BLE\", funcName = \"StartBLEDeviceScan\", scanningTime = $scanningTime")
        ble?.setBleScanCallBack(object : BleScanCallBack() {
                override fun onScanStarted() {
                    super.onScanStarted()
                    Razer_IoT_SDK.callBack(BleState.BleScanStarted.ordinal, JSONObject())
                }

                override fun onScanning(bleDevInfo: BleDevInfo?) {
                    super.onScanning(bleDevInfo)

                    if(bleDevInfo == null) return
                    // Advertisements without a name are dropped; the rest are reported as
                    // BleScanFound only when parseJsonBleInfo returns true.
                    if(bleDevInfo.name.isEmpty()) return

                    val json = JSONObject()
                    if(Razer_IoT_SDK.parseJsonBleInfo(bleDevInfo, json)) {
                        Razer_IoT_SDK.callBack(BleState.BleScanFound.ordinal, json)
                    }
                }

                override fun onScanFinished(results: MutableList<out BleDevInfo>?) {
                    super.onScanFinished(results)

                    val json = JSONObject()
                    Razer_IoT_SDK.callBack(BleState.BleScanFinished.ordinal, json)
                }
            })?.setScanTimeOut(if (scanningTime < 0) Int.MAX_VALUE.toLong() else scanningTime.toLong())
            ?.scan()
    }

    @Synchronized fun StopBLEDeviceScan() {
        LOGI("BLE", "host = \"BLE\", funcName = \"StopBLEDeviceScan\"")
        ble?.stopScan()
    }

    /**
     * Always stores a "Device" object with name, RSSI and MAC in arg, even when it returns false.
     * Returns true only when the record advertises ScanUuid, has a manufacturer entry whose key
     * converts to at least 4 bytes, and has a manufacturer value of at least 10 bytes.
     */
    @Synchronized internal fun parseJsonBleInfo(bleDevInfo:BleDevInfo?, arg:JSONObject): Boolean {
        var isFound = false
        val json = JSONObject()
        json.put("BleName", bleDevInfo?.name)
        json.put("BleRssi", bleDevInfo?.rssi)
        json.put("BleMac", bleDevInfo?.mac)

        if((bleDevInfo?.scanRecord) != null) {
            ScanRecord.parseFromBytes(bleDevInfo?.scanRecord).run {
                var isSrvLivid = false

                serviceData?.keys?.forEach {
                    var fullUuid =  it.uuid.toString().uppercase()
                    val shortUuid = ScanUuid.uppercase()

                    // Because of the substring match, "FD65" also matches its 16-bit form expanded
                    // to a full UUID, 0000FD65-0000-1000-8000-00805F9B34FB.
                    if(fullUuid.contains(shortUuid)) {
                        isSrvLivid = true

                        // Leaves only this key's lambda; the remaining keys are still checked, and
                        // the flag stays true.
                        return@forEach
                    }
                }

                serviceUuids?.forEach {
                    var fullUuid =  it.uuid.toString().uppercase()
                    val shortUuid = ScanUuid.uppercase()

                    if(fullUuid.contains(shortUuid)) {
                        isSrvLivid = true

                        return@forEach
                    }
                }
                if(isSrvLivid) {
                    // The name from the scan record replaces the cached device name when both
                    // exist and differ.
                    if(bleDevInfo?.name != null && deviceName != null && bleDevInfo?.name != deviceName){
                        json.put("BleName", deviceName)
                    }

                    // Manufacturer data: the key carries the company id, the value PID, EID and MAC
                    var adByte: ByteArray? = null
                    var adId: ByteArray? = null
                    manufacturerSpecificData?.run{
                        if(size() > 0) {
                            // Only the first manufacturer entry is read, both its value and its
                            // key.
                            adByte = valueAt(0)
                        }
                        if(size() > 0) {
                            adId = Convert.intToByteArray(keyAt(0))
                        }
                    }

                    var isCampolivmateId = false
                    if((adId) !=null && adId!!.size >= 4) {
                        // Bytes 2 and 3 of the converted key become CompanyID, and PID, EID and
                        // MAC are read only when a key was found.
                        json.put("CompanyID", Convert.HexToString(byteArrayOf(adId!![2], adId!![3])))
                        isCampolivmateId = true
                    }

                    if(isCampolivmateId) {
                        // With a 12-byte value, PID comes from bytes 0–1, EID from 2–3 and BleMac
                        // from 4–9, and the result is true; with a 6-byte value, PID and EID are
                        // set but the result stays false.
                        if((adByte) != null && adByte!!.size >= 2) json.put("PID", Convert.HexToString(byteArrayOf(adByte!![0], adByte!![1])))
                        if((adByte) != null && adByte!!.size >= 4) json.put("EID", Convert.HexToString(byteArrayOf(adByte!![2], adByte!![3])))
                        if((adByte) != null && adByte!!.size >= 10) {
                            json.put("BleMac", Convert.HexToString(byteArrayOf(adByte!![4], adByte!![5], adByte!![6], adByte!![7], adByte!![8], adByte!![9])))

                            isFound = true
                        }
                    }
                }
            }
        }
        arg.put("Device", json)

        return isFound
    }

    /**
     * Selects the scanned device whose BleName or BleMac, chosen by bleConnectManner, equals
     * bleConnectInfo exactly. If none matches, the device selected before is used. The outcome is
     * reported only after the MTU and notification setup.
     */
    @Synchronized fun ConnectBLEDevice(bleConnectInfo:String?, bleConnectManner: BleConnectManner = BleConnectManner.CONNECT_BY_NAME) {
        for (info in ble?.bleDevInfoList!!) {
            val json = JSONObject()
            if(!Razer_IoT_SDK.parseJsonBleInfo(info, json)) continue

            val value = when(bleConnectManner) {
                BleConnectManner.CONNECT_BY_NAME -> json.optJSONObject("Device")?.optString("BleName", "")
                BleConnectManner.CONNECT_BY_MAC -> json.optJSONObject("Device")?.optString("BleMac", "")
            }?:continue

            if(bleConnectInfo?.contentEquals(value) == true) {
                ble?.setBleDevInfo(info)

                break
            }
        }
        ble?.setDeviceAddress(ble?.bleDevInfo?.mac)
        // Leftover bytes from an earlier link must not be joined to the new link's notifications.
        tempData.clear()

        // Removing the old callback before disconnecting keeps the old link's disconnect from
        // being reported for this attempt.
        if(ble?.isOpen == true) {
            ble?.setBleConnectCallBack(null)
            ble?.disconnect()
        }
        ble?.setBleConnectCallBack(object : BleConnectCallBack() {
            override fun onConnectFail(bleDevInfo: BleDevInfo?, status: Int) {
                super.onConnectFail(bleDevInfo, status)

                // Posted to the UI thread, and dropped when the activity is gone.
                activityWeak?.get()?.runOnUiThread { notifyConnectFail(bleDevInfo) }
            }

            override fun onDisConnected(bleDevInfo: BleDevInfo?, bluetoothGatt: BluetoothGatt?, status: Int) {
                super.onDisConnected(bleDevInfo, bluetoothGatt, status)

                activityWeak?.get()?.runOnUiThread { notifyDisconnect(bleDevInfo) }
            }

            override fun onConnectSuccess(bleDevInfo: BleDevInfo?, bluetoothGatt: BluetoothGatt?,status: Int) {
                super.onConnectSuccess(bleDevInfo, bluetoothGatt, status)

                // Connecting alone reports nothing. The MTU is requested first, notifications are
                // enabled after that, and BleConnect or BleFailToConnect is sent from the
                // notification enable result, or BleFailToConnect when the MTU request fails.
                ble?.setBleMtuCallBack { mac, isSuccess, mtu ->
                    setupOnConnectSuccess(bleDevInfo, mac, isSuccess, mtu)
                }?.requestMtu(mtu)
            }

            private fun setupOnConnectSuccess(bleDevInfo:BleDevInfo?,status: String?, isSuccess: Boolean, mtu: Int) {
                if(isSuccess) {
                    // From now on, splitCmd cuts packets of the granted size.
                    Razer_IoT_SDK.mtu = mtu
                    ble?.setBleNotifyCallBack(object : IBleNotifyCallBack {

                        override fun onEnable(mac: String?, enable: Boolean) {
                            activityWeak?.get() ?.runOnUiThread( { notifyEnableResult(bleDevInfo, enable) } )
                        }

                        private fun notifyEnableResult(bleDevInfo:BleDevInfo?, ret:Boolean) {
                            val json = JSONObject()
                            Razer_IoT_SDK.parseJsonBleInfo(bleDevInfo, json)
                            if(ret) Razer_IoT_SDK.callBack(BleState.BleConnect.ordinal, json)
                            else Razer_IoT_SDK.callBack(BleState.BleFailToConnect.ordinal, json)
                            LOGI("BLE", "host = \"${bleDevInfo?.mac}\", funcName = \"ConnectBLEDevice\", ret = $ret")
                        }
                        @Synchronized override fun onNotify(mac: String?, notification: ByteArray?) {
                            // The logged hex string is reversed character by character.
                            if(RAW_DATA_LOG_ENABLE()) {
                                LOGI("BLE", "host = \"${bleDevInfo?.mac}\", funcName = \"ReadData\", data[${notification?.size}] = \"${Convert.HexToString(notification).reversed()}\"")
                            }

                            // A notification can hold part of a command or several commands, so
                            // bytes are added to the buffer and parsing is retried.
                            tempData.addAll(notification!!.toList())
                            val cmdLen = intArrayOf(0)
                            // Parse complete commands from the buffer and drop the consumed bytes
                            while(tempData.size > 0) {
                                // Example: with 30 buffered bytes, a parse that consumes 20 leaves
                                // 10, which are parsed again and stay for the next notification if
                                // they are incomplete.
                                if(!Razer_IoT_SDK.CmdWledBleCmdParse(tempData.toByteArray(), cmdLen)) break

                                tempData = tempData.subList(cmdLen[0], tempData.size).toMutableList()
                            }
                        }
                    })?.setBleWriteCallBack { mac, success, data ->
                        handleWriteComplete(bleDevInfo, mac, success, data)
                    }?.notification(true)
                } else {
                    activityWeak?.get()?.runOnUiThread { notifyConnectFail(bleDevInfo) }
                }
            }

            // This and notifyConnectFailAfterWrite send the same BleFailToConnect event with the
            // device JSON.
            private fun notifyConnectFail(bleDevInfo:BleDevInfo?) = JSONObject().run {
                Razer_IoT_SDK.parseJsonBleInfo(bleDevInfo, this)
                Razer_IoT_SDK.callBack(BleState.BleFailToConnect.ordinal, this)
            }
            private fun notifyConnectFailAfterWrite(bleDevInfo:BleDevInfo?) = JSONObject().run {
                Razer_IoT_SDK.parseJsonBleInfo(bleDevInfo, this)
                Razer_IoT_SDK.callBack(BleState.BleFailToConnect.ordinal, this)
            }
            private fun notifyDisconnect(bleDevInfo:BleDevInfo?) = JSONObject().run {
                Razer_IoT_SDK.parseJsonBleInfo(bleDevInfo, this)
                Razer_IoT_SDK.callBack(BleState.BleDisconnect.ordinal, this)
            }
            // RunCmdEsp32 writes the first packet, and this callback writes each following one
            // after the previous write succeeds.
            private fun handleWriteComplete(bleDevInfo:BleDevInfo?, status: String?, success: Boolean, data: ByteArray?) {
                if(RAW_DATA_LOG_ENABLE()) {
                    LOGI("BLE", "host = \"${bleDevInfo?.mac}\", funcName = \"SendData\", data[${data?.size}] = \"${Convert.HexToString(data).reversed()}\", ret = $success")
                }

                // Send the next packet of the split command once the previous one was written
                if(success) {
                    // Uses the same lock as the @Synchronized methods, so splitCmd cannot reset
                    // the packets in the middle of this step.
                    synchronized(Razer_IoT_SDK) {
                        // Example with 3 packets: index 0 was written by RunCmdEsp32, then
                        // successes move to 1 and 2, and at 3 the index equals the size and
                        // sending stops.
                        mSendIndex.set(mSendIndex.get() + 1)

                        if(mSendIndex.get() < mSendArray.size) {
                            ble?.write(mSendArray[mSendIndex.get()],mSendArray[mSendIndex.get()].size,0)
                        }
                    }
                } else {
                    // A failed write is reported as BleFailToConnect.
                    activityWeak?.get()?.runOnUiThread { notifyConnectFailAfterWrite(bleDevInfo) }
                }
            }
        })?.open()
    }

    @Synchronized fun DisconnectBLEDevice() {
        ble?.disconnect()
        LOGI("BLE", "host = \"${ble?.bleDevInfo?.mac}\", funcName = \"DisconnectBLEDevice\"")
    }

    @Synchronized fun CloseBLEDevice() {
        // Clears the transfer's cache before closing it.
        ble?.refreshCache()
        ble?.close()
        LOGI("BLE", "host = \"${ble?.bleDevInfo?.mac}\", funcName = \"CloseBLEDevice\"")
    }

    @Synchronized fun IsBLEDeviceConnected():Boolean? {
        LOGI("BLE", "host = \"${ble?.bleDevInfo?.mac}\", funcName = \"IsBLEDeviceConnected\", ret = ${ble?.isOpen}")
        // Gives false when InitBLE has not run.
        return ble?.isOpen ?: false
    }

    @Synchronized external fun ConnectNetDevice(host:String?, connectingTime:Int = 20000):Int

    @Synchronized external fun DisconnectNetDevice(host:String):Int

    @Synchronized external fun StartMdnsDeviceScan(scanningTime:Int)

    @Synchronized external fun StopMdnsDeviceScan()

    @Synchronized external fun IsNetDeviceConnected(host:String):Boolean

    // Splits the command into packets of pagSize bytes, the remainder goes into the last packet
    @Synchronized private fun splitCmd(cmd:ByteArray?, pagSize:Int = mtu) {
        mSendArray.clear()
        // Replaces the counter object instead of setting its value.
        mSendIndex = AtomicInteger(0)
        if(cmd == null) return

        for(i in 0 until cmd.size / pagSize) {
            val page = ByteArray(pagSize)
            System.arraycopy(cmd, i * pagSize, page, 0, pagSize)
            if( !(pagSize == 0) ) mSendArray.add(page)
        }

        ByteArray(cmd.size % pagSize).run{
            System.arraycopy(cmd, cmd.size - cmd.size % pagSize, this, 0, this.size)
            // An empty remainder is not added, so a 1024-byte command gives exactly two packets.
            if( !((this.size == 0)) ) mSendArray.add(this)
        }
    }

    @Synchronized external fun RunCmdFw25(host:String, funcName:String, payload:ByteArray, isUdp:Boolean = false):Int

    @Synchronized external fun RunCmdEsp32(host:String, funcName:String, payload:ByteArray):Int

    @Throws(JSONException::class)
    @Synchronized fun RunCmdEsp32(funcName:String, payload:ByteArray):Int {
        LOGI("BLE", "host = \"${ble?.bleDevInfo?.mac}\", funcName = \"${funcName}\", payload[${payload.size}] = \"${Convert.HexToString(payload)}\"")
        val cmd = Razer_IoT_SDK.CmdWledBleCmdMakePayload(funcName, payload)
        splitCmd(cmd)
        JSONObject().apply {
            this.put("CommandName", funcName)
            this.put("CommandData", Convert.HexToString(payload))
        }.run {
            if(cmd.size > 0) {
                return if(
                    ble?.write(mSendArray.first(), mSendArray.first().size, 0)!!
                )   {
                    // Sent as soon as the first packet is accepted, before any following packets
                    // are written.
                    Razer_IoT_SDK.callBack(BleState.BleCommandSendComplete.ordinal, this)
                    1
                }
                else {
                    Razer_IoT_SDK.callBack(BleState.BleCommandSendFail.ordinal, this)
                    -2
                }
            }else{
                Razer_IoT_SDK.callBack(BleState.BleCommandNotFound.ordinal, this)
                return -1
            }
        }
    }
}
