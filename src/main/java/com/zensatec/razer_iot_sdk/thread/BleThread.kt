/*
 * Drives one BLE device link from connection to command replies. start registers BleTransfer
 * callbacks, loads UUIDs and protocol settings from produceCfg and creates daemon HandlerThreads.
 * A successful connect leads to requestMtu, onMtu and then the notify or indicate enable chain,
 * which ends with a BleConnect report. Commands queued through mPoster.onPost are built and split
 * by runCmd, which writes the first fragment and waits on cmdLock while onWrite sends the rest and
 * onRead or onData parse the reply into bleCmdState. Commands that yield no firmware bytes run
 * through Razer_CMD_SDK.virtual, and their results come back via mOuter. Every outcome becomes
 * JSON sent through callBack to each registered listener id.
 */
package com.zensatec.razer_iot_sdk.thread

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.zensatec.comm.abstracts.BleConnectCallBack
import com.zensatec.comm.infos.BleDevInfo
import com.zensatec.comm.interfs.IBleIndicateCallBack
import com.zensatec.comm.interfs.IBleNotifyCallBack
import com.zensatec.comm.transfer.BleTransfer
import com.zensatec.razer_iot_sdk.cpp.Razer_CMD_SDK
import com.zensatec.razer_iot_sdk.cpp.Razer_CallBack_SDK
import com.zensatec.razer_iot_sdk.cpp.Razer_LOG_SDK
import com.zensatec.razer_iot_sdk.enums.BleCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.BleMessageType
import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.enums.ProduceType
import com.zensatec.razer_iot_sdk.interfs.IOuter
import com.zensatec.razer_iot_sdk.interfs.IPoster
import com.zensatec.razer_iot_sdk.interfs.ISplitCmdData
import com.zensatec.razer_iot_sdk.interfs.splitPag as defaultSplitPag
import com.zensatec.razer_iot_sdk.tools.Convert
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Owns one BLE link. Each kind of event runs on its own daemon HandlerThread, and sendMsg routes
 * work to it by the string in Message.obj. The cmdLock monitor pairs the command sender (runCmd) with
 * the reply paths (onWrite, onRead, onData), which record the outcome in bleCmdState.
 */
class BleThread {

    /**
     * Only requestMtu reads this: BLE_V30_RAIJU adds a delay(1000) before the MTU request.
     */
    var mProduceType: ProduceType = ProduceType.BLE_ESP32_GENERAL
    /**
     * Device key for this link. It names every HandlerThread, keys mBleThreadMap, appears in every
     * log line and is put into each callback JSON under "UniqueDeviceID".
     */
    var uniqueDeviceID: AtomicReference<String> = AtomicReference("")
    /**
     * The single transport for this device. Before each write or read the code selects the service
     * and characteristic again with setDeviceServiceUuid and the setDevice*Uuid calls, because
     * sUuid, wUuid and rUuid can change from one command to the next.
     */
    var ble: BleTransfer = BleTransfer()
    /**
     * Both JSON callBack overloads attach this as "Device" to everything they pass to listeners.
     */
    var bleDevJson: JSONObject = JSONObject()
    /**
     * Firmware protocol id read from BLE_CMD_FIRMWARE_PROTOCOL_KEY. It is passed to every
     * Razer_CMD_SDK call and copied into mPoster and mOuter in onMtu.
     */
    var protocolType: Int = 0
    /**
     * Ordinal of BleMessageType that decides where replies come from. Read and Both read the reply
     * back after the last write (onWrite, then onRead); Notify and Indicate wait for onData. It
     * also decides which reply threads initHandler creates.
     */
    private var msgType: Int = 0
    /**
     * This value and the two flags below come straight from configuration and are only passed
     * through to Razer_CMD_SDK.parse.
     */
    private var protocolClass: Int = 0
    private var isProtocolCheck: Boolean = true
    private var isProtocolHasClass: Boolean = true

    /**
     * Must be set before start. initCfg reads it with !! and casts its required keys. If that
     * throws, the catch in start skips initHandler, so no thread is created and every sendMsg
     * returns false.
     */
    @get:Synchronized
    @set:Synchronized
    var produceCfg: Map<String, Any?>? = null

    /**
     * Default pause, passed to Razer_CMD_SDK.delay, between the last fragment write and the
     * read-back in Read and Both modes. getMessageDelay replaces it per command from
     * specialMessageDelayMap.
     */
    private var messageDelay: Int = 0
    private var specialMessageDelayMap: MutableMap<*, *>? = null

    /**
     * General fragment splitter from configuration. splitPag writes a command's special splitter
     * into this same field, so that splitter stays selected for later commands as well.
     */
    private var splitCommandPag: ISplitCmdData? = null
    /**
     * Maps a command name to an ISplitCmdData; splitPag consults it before the general splitter.
     */
    private var splitSpecialMap: MutableMap<*, *>? = null

    /**
     * Maps a command name to a Triple of (service index, write index, read index) into
     * senderUuids. cfgCommandUUIDs applies it after generalCfgMannerTriple, so it wins.
     */
    private var specialCfgMannerMap: MutableMap<*, *>? = null
    /**
     * Default (service, write, read) indexes that cfgCommandUUIDs applies to every command; when
     * it is null, index 0 is used for all three.
     */
    private var generalCfgMannerTriple: Triple<Int, Int, Int>? = null
    /**
     * Maps a command name to a Boolean. A listed command is treated as finished once its last
     * fragment is written. A false value also makes onWrite synthesise a reply through
     * onBleNoNeedResults and forces Status to CommandSuccessful in replies that are parsed.
     */
    private var noNeedResultsMap: MutableMap<*, *>? = null
    /**
     * Milliseconds passed to cmdLock.wait for each command exchange. The interrupt waits in stop
     * and runStop use twice this value, which is 10000 ms with the default.
     */
    private var commandTimeout: Int? = 5000

    /**
     * Fragment size handed to the splitters. It starts at 20 and is replaced by the size carried
     * in the "onMtu" message.
     */
    private var mtu: Int = 20
    /**
     * Size requested in requestMtu, and also the buffer size for every ble.read.
     */
    private val mtuMax: Int = 517

    /**
     * One daemon thread per event kind, each named after its role plus the device id; stop quits
     * all of them.
     */
    private var mThread: HandlerThread? = null
    private var cThread: HandlerThread? = null
    private var vThread: HandlerThread? = null
    private var sThread: HandlerThread? = null
    private var wThread: HandlerThread? = null
    private var rThread: HandlerThread? = null
    private var nThread: HandlerThread? = null
    private var iThread: HandlerThread? = null

    /**
     * Null before initHandler and again after stop. sendDataMsg then returns false, so messages
     * for that role are dropped.
     */
    private var mHandler: Handler? = null
    private var cHandler: Handler? = null
    private var vHandler: Handler? = null
    private var sHandler: Handler? = null
    private var wHandler: Handler? = null
    private var rHandler: Handler? = null
    private var nHandler: Handler? = null
    private var iHandler: Handler? = null

    /**
     * Full frame of the command in flight, built by makeCommand. The status callBack renders it as
     * CommandData, and onBleNoNeedResults overwrites its first byte in place.
     */
    var tempCommand: AtomicReference<ByteArray?> = AtomicReference(null)
    /**
     * Service, write and read characteristics for the current command. cfgCommandUUIDs picks them,
     * and onWrite reuses them for the later fragments and for the read-back.
     */
    private var sUuid: String = ""
    private var wUuid: String = ""
    private var rUuid: String = ""
    /**
     * Maps an index to (service uuid, (write index to uuid, read index to uuid)); initUuids fills
     * it. The String configuration form puts everything at index 0.
     */
    private var senderUuids: ConcurrentHashMap<Int, Pair<Any?, Pair<Map<Int, String>, Map<Int, String>>>> =
        ConcurrentHashMap()
    /**
     * (service, characteristic) pairs still to subscribe. enableNotify removes pairs as it tries
     * them, and it takes the next one when the BLE enable callback posts "onNotifyEnable".
     */
    private val notifyEnableQueue: ConcurrentLinkedQueue<Pair<Any?, Any?>> =
        ConcurrentLinkedQueue()
    /**
     * Same role as notifyEnableQueue, but for indications, driven by "onIndicateEnable".
     */
    private val indicateEnableQueue: ConcurrentLinkedQueue<Pair<Any?, Any?>> =
        ConcurrentLinkedQueue()

    /**
     * All fragments of the current command. tempCommandQueue is refilled from it when runCmd
     * resets after a failed attempt.
     */
    private var splitCommandQueue: ConcurrentLinkedQueue<ByteArray> = ConcurrentLinkedQueue()
    /**
     * Fragments not yet written. runCmd takes the first one, and onWrite takes each following one
     * when the previous write completes.
     */
    private var tempCommandQueue: ConcurrentLinkedQueue<ByteArray> = ConcurrentLinkedQueue()

    /**
     * Per-channel reassembly buffers. Bytes stay here across packets until a parse succeeds.
     * onRead replaces tempReadData with a new list, while onData trims the notify and indicate
     * lists in place.
     */
    private var tempReadData: MutableList<Byte> = ArrayList()
    private var tempNotifyData: MutableList<Byte> = ArrayList()
    private var tempIndicateData: MutableList<Byte> = ArrayList()

    /**
     * Firmware command in flight, or empty when idle. Replies whose CommandName differs are marked
     * BleCommandResponseNotExpected, and the status callBack uses this as its default command
     * name.
     */
    val currentCommandName: AtomicReference<String> = AtomicReference("")
    /**
     * Set by mPoster.onPost when a command is queued, and passed to every parse call.
     */
    private val waitCommandName: AtomicReference<String> = AtomicReference("")
    /**
     * Virtual command running on the runVirtual thread, set only for the length of that handler
     * call. runCmd and stop use it to decide whether an interrupt is needed.
     */
    val currentVirtualName: AtomicReference<String> = AtomicReference("")
    /**
     * Set by mPoster.onPost. Parse calls receive it, and the runStop thread only starts an
     * interrupt while it is non-empty.
     */
    private val virtualCommandName: AtomicReference<String> = AtomicReference("")

    /**
     * Monitor shared by runCmd and the reply handlers. Each change of bleCmdState that should end
     * runCmd's wait is followed by notifyAll while this lock is held.
     */
    private val cmdLock = Object()
    /**
     * Outcome of the current exchange. runCmd sets BleUnknown before writing and reads this value
     * after cmdLock.wait returns.
     */
    private var bleCmdState: AtomicReference<BleState> = AtomicReference(BleState.BleUnknown)
    /**
     * Consecutive parse failures in onData. When it reaches bleCmdParseMaxTimes (50), the buffer
     * is dropped and the count starts again.
     */
    private var bleCmdParseTimes: AtomicInteger = AtomicInteger(0)
    private val bleCmdParseMaxTimes = 50

    /**
     * Set after the read-back that follows the last write. While it is set, a read that
     * Convert.JudgeAllZero accepts is read again instead of parsed, up to bleCmdReadTryCountMax
     * (3) times, counted by readTryCount.
     */
    private var firstReadData: AtomicBoolean = AtomicBoolean(false)
    private var readTryCount: AtomicInteger = AtomicInteger(0)
    private val bleCmdReadTryCountMax = 3

    /**
     * runCmd resets this to 0 for each command and increases it when an attempt fails; the write
     * loop stops once it reaches bleCmdTryCountMax (3).
     */
    private var cmdTryCount: AtomicInteger = AtomicInteger(0)
    private val bleCmdTryCountMax = 3

    /**
     * Virtual commands that stop tries in this order while a virtual command runs. It quits at the
     * first one after which currentVirtualName is empty.
     */
    private val interruptList =
        arrayOf(
            "DfuInterruptUpdater",
            "FlashInterruptUpdater",
        )
    /**
     * The runVirtual thread notifies this each time a virtual command ends; stop and the runStop
     * thread wait on it.
     */
    private val interruptWaitLck = Object()

    companion object {
        private const val TAG = "BLE"
    }

    /**
     * Returns false when the handler is null (before initHandler or after stop), or when
     * sendMessage fails or throws. Handler.sendMessage also returns false once the looper is
     * quitting.
     */
    private fun sendDataMsg(handler: Handler?, msg: Message): Boolean {
        var ret = false
        try {
            ret = handler?.sendMessage(msg) == true
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * Synchronized on this BleThread. A "callBack" message is delivered inline, so a listener runs
     * on the caller's thread while this monitor is held, and other sendMsg calls wait until it
     * returns. Known strings go to their own thread. Any other string, such as "onMtu",
     * "onConnectSuccess" or "onConnectFail", goes to the main thread.
     */
    @Synchronized
    fun sendMsg(msg: Message): Boolean {
        var ret = false
        try {
            when (msg.obj) {
                "onRead" -> {
                    ret = sendDataMsg(rHandler, msg)
                }

                "onWrite" -> {
                    ret = sendDataMsg(wHandler, msg)
                }

                "onNotify" -> {
                    ret = sendDataMsg(nHandler, msg)
                }

                "onIndicate" -> {
                    ret = sendDataMsg(iHandler, msg)
                }

                "runCmd" -> {
                    ret = sendDataMsg(cHandler, msg)
                }

                "runVirtual" -> {
                    ret = sendDataMsg(vHandler, msg)
                }

                "callBack" -> {
                    // Delivered right here rather than through a handler, so listeners still
                    // receive reports after stop has quit the threads.
                    val bundle = msg.data
                    ret = callBack(bundle)
                }

                "runStop" -> {
                    ret = sendDataMsg(sHandler, msg)
                }

                else -> {
                    ret = sendDataMsg(mHandler, msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Runs on the main thread. stop comes first so that a waiting runCmd is released and the
     * threads are quit. The BleFailToConnect report still arrives because "callBack" messages
     * bypass the handlers.
     */
    private fun onConnectFail() {
        val arg = JSONObject()

        Razer_LOG_SDK.LOGI(
            TAG,
            "uniqueDeviceID = \"${uniqueDeviceID.get()}\", funcName = \"ConnectBLEDevice\", " +
                "ret = BleFailToConnect"
        )

        stop()
        mBleThreadMap.remove(uniqueDeviceID.get())
        callBack(BleState.BleFailToConnect.ordinal, arg)
    }

    /**
     * Same order as onConnectFail, but it reports BleDisconnect.
     */
    private fun onDisConnected() {
        val arg = JSONObject()

        Razer_LOG_SDK.LOGI(
            TAG,
            "uniqueDeviceID = \"${uniqueDeviceID.get()}\", funcName = \"onDisConnected\", " +
                "ret = onDisConnected"
        )

        stop()
        mBleThreadMap.remove(uniqueDeviceID.get())
        callBack(BleState.BleDisconnect.ordinal, arg)
    }

    /**
     * Builds the reply for a command that gets none. The frame in tempCommand gets
     * CommandSuccessful as its first byte and is parsed as if the device had sent it. The
     * resulting JSON goes to listeners with Status forced to CommandSuccessful. The parse result
     * is returned so that onWrite can mark BleCommandResponseNotExpected.
     */
    private fun onBleNoNeedResults(deviceAddress: String): Boolean {
        val rl: IntArray = intArrayOf(0)
        val msgE: Array<String> = arrayOf("")
        var ret = true

        if (tempCommand.get() != null) {
            val command = tempCommand.get()!!
            // This changes the stored frame itself, so any later CommandData hex in status
            // callbacks shows the altered first byte.
            command[0] = CmdStatus.CommandSuccessful.ordinal.toByte()
            ret = Razer_CMD_SDK.parse(
                protocolType,
                command,
                rl,
                msgE,
                isProtocolCheck,
                isProtocolHasClass,
                protocolClass,
                waitCommandName.get(),
                virtualCommandName.get(),
                true,
                deviceAddress
            )
        }

        if (ret) {
            val arg = JSONObject(msgE[0])
            // Status is set again in case parse put a different value into the JSON.
            arg.put("Status", CmdStatus.CommandSuccessful.ordinal)
            callBack(arg)
        }

        return ret
    }

    /**
     * Runs on the notify or indicate thread. tempData[0] is that channel's own buffer, so
     * leftovers carry over to the next packet. Each loop turn parses from the start of the buffer;
     * parse reports the consumed length in rl[0], those bytes are removed, and any rest is parsed
     * again. Example: a 14-byte frame arriving as 10 then 4 bytes fails the first parse and
     * succeeds on the second with rl[0] = 14, which empties the buffer.
     */
    private fun onData(msg: Message, tempData: Array<MutableList<Byte>>) {
        synchronized(cmdLock) {
            val deviceAddress = uniqueDeviceID.get()
            val bundle = msg.data
            // getByteArray may return null. Both null and an empty array end the call at the check
            // below, before the buffer is touched.
            val data: ByteArray? = if (bundle.containsKey("data")) {
                bundle.getByteArray("data")
            } else {
                byteArrayOf()
            }

            if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"onData\", " +
                        "data[${data?.size}] = \"${
                            StringBuilder(Convert.HexToString(data)).reverse()
                        }\""
                )
            }

            if (data == null || data.isEmpty()) return
            tempData[0].addAll(data.toList())
            val rl: IntArray = intArrayOf(0)
            val msgE: Array<String> = arrayOf("")

            while (tempData[0].isNotEmpty()) {
                val ret = Razer_CMD_SDK.parse(
                    protocolType,
                    tempData[0].toByteArray(),
                    rl,
                    msgE,
                    isProtocolCheck,
                    isProtocolHasClass,
                    protocolClass,
                    waitCommandName.get(),
                    virtualCommandName.get(),
                    true,
                    deviceAddress
                )

                // A failed parse keeps the bytes for the next packet and does not notify. runCmd
                // therefore keeps waiting and, on timeout, sees BleCommandParseFail. After 50
                // failures in a row the buffer is cleared.
                if (!ret) {
                    bleCmdState.set(BleState.BleCommandParseFail)
                    bleCmdParseTimes.set(bleCmdParseTimes.get() + 1)

                    if (bleCmdParseTimes.get() >= bleCmdParseMaxTimes) {
                        tempData[0].clear()
                        bleCmdParseTimes.set(0)
                    }
                    return
                } else {
                    bleCmdParseTimes.set(0)
                }

                try {
                    // When rl[0] equals the buffer size, the buffer is emptied. A negative or
                    // larger value throws, and the catch drops everything. Example: with a 20-byte
                    // buffer, rl[0] = 8 removes 8 bytes and leaves 12 for the next loop turn.
                    if (rl[0] >= tempData[0].size || rl[0] < 0) {
                        if (rl[0] == tempData[0].size) {
                            tempData[0].clear()
                        } else {
                            throw IllegalArgumentException("parse rl < 0 or rl ${rl[0]} > data ${tempData[0].size}")
                        }
                    } else {
                        // Drop the parsed bytes in place so the caller's buffer keeps only the rest
                        tempData[0].subList(0, rl[0]).clear()
                    }
                } catch (e: Exception) {
                    tempData[0].clear()
                    e.printStackTrace()
                    Razer_LOG_SDK.LOGE(
                        TAG,
                        "uniqueDeviceID = \"$deviceAddress\", funcName = \"catch\", Exception = $e"
                    )
                }

                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"Parse\", JSON = ${msgE[0]}"
                )

                // Any parsed frame marks the exchange complete here, including CommandSyncNotify
                // ones. The name check below may replace this with BleCommandResponseNotExpected.
                bleCmdState.set(BleState.BleCommandSendComplete)

                val arg = JSONObject(msgE[0])
                arg.put("UniqueDeviceID", deviceAddress)
                val status = arg.optInt("Status", -1)
                val fwCommand = currentCommandName.get()

                // Only replies other than grab-control, not-supported-mode and sync-notify are
                // matched against the command in flight.
                if (status != CmdStatus.CommandGrabControl.ordinal &&
                    status != CmdStatus.CommandNotSupportCurrentDeviceMode.ordinal &&
                    status != CmdStatus.CommandSyncNotify.ordinal
                ) {
                    if (fwCommand.isNotEmpty()) {
                        val parseCommand = arg.optString("CommandName", "")

                        if (!parseCommand.contentEquals(fwCommand)) {
                            // The throw only serves to log through the catch; the real effect is
                            // the state change to BleCommandResponseNotExpected.
                            try {
                                throw IllegalArgumentException(
                                    "Not CommandSyncNotify FW Data Is Error" +
                                        "ParseCommandName(${parseCommand}) != " +
                                        "CurrentCommandName(${fwCommand})"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Razer_LOG_SDK.LOGE(
                                    TAG,
                                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"catch\", Exception = $e"
                                )
                                bleCmdState.set(BleState.BleCommandResponseNotExpected)
                            }
                        }

                        // For commands listed with false, a parsed reply is still reported as
                        // CommandSuccessful.
                        if (noNeedResultsMap?.containsKey(currentCommandName.get()) == true) {
                            if (!(noNeedResultsMap?.get(currentCommandName.get()) as Boolean)) {
                                arg.put("Status", CmdStatus.CommandSuccessful.ordinal)
                            }
                        }
                    }
                }

                // Wakes runCmd before listeners are told, while cmdLock is still held.
                cmdLock.notifyAll()
                // runCmd can only resume after this loop ends and this thread leaves cmdLock, so
                // every listener call finishes first.
                callBack(arg)
            }
        }
    }

    /**
     * Delivers one queued report by looking up the listener by callBackId and calling it. A
     * missing id or a cleared reference means nothing is called; the method returns true in every
     * case.
     */
    private fun callBack(bundle: Bundle): Boolean {
        val callBackId =
            bundle.getInt("callBackId", -1)
        val callBackType =
            bundle.getInt("callBackType", -1)
        val cmdType =
            bundle.getInt("cmdType", -1)
        val arg =
            bundle.getString("arg", "{}")

        val callBackMap = Razer_CallBack_SDK.GetCallBackMap()
        val callBack = callBackMap[callBackId]?.get()
        callBack?.onSdkIotCallBack(callBackId, callBackType, cmdType, arg!!)

        return true
    }

    /**
     * Sends a parsed reply to every registered listener id, each as its own "callBack" message, so
     * each listener receives its copy synchronously through sendMsg. Each JSON string is taken
     * before runCmdExitPairingMode edits arg.
     */
    private fun callBack(arg: JSONObject) {
        arg.put("UniqueDeviceID", uniqueDeviceID)
        arg.put("Device", bleDevJson)

        for (callBackId in Razer_CallBack_SDK.GetCallBackMap().keys) {
            val callBackType = CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal
            val cmdType = BleCmdTypeCode.BLE_DATA_TYPE.ordinal
            Razer_LOG_SDK.LOGI(
                "BleCallBack",
                "callBackId = $callBackId, callBackType = $callBackType, " +
                    "cmdType = $cmdType, arg = $arg"
            )
            val msg = Message()
            msg.obj = "callBack"

            val bundle = Bundle()
            bundle.putInt("callBackId", callBackId)
            bundle.putInt(
                "callBackType",
                CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal
            )
            // Only a Status of -20994 is tagged BLE_COMM_TYPE; every other parsed reply is tagged
            // BLE_DATA_TYPE.
            bundle.putInt(
                "cmdType",
                if (arg.optInt("Status", -1) == -20994) {
                    BleCmdTypeCode.BLE_COMM_TYPE.ordinal
                } else {
                    BleCmdTypeCode.BLE_DATA_TYPE.ordinal
                }
            )
            bundle.putString("arg", arg.toString())
            msg.data = bundle
            sendMsg(msg)
        }

        // Runs after the listeners have their strings, on the same thread. When called from onData
        // or onRead, this is still inside cmdLock.
        runCmdExitPairingMode(arg)
    }

    /**
     * Sends a state report to every listener, with state as Status. CommandName and CommandData
     * are added, unless already present, only when a command name exists and state's ordinal is at
     * least BleCommandSendComplete's, so the result depends on BleState order. funcName defaults
     * to currentCommandName; virtual passes its own name because that field is empty at that
     * point.
     */
    private fun callBack(state: Int, arg: JSONObject, funcName: String = currentCommandName.get()) {
        arg.put("Status", state)
        arg.put("UniqueDeviceID", uniqueDeviceID)
        arg.put("Device", bleDevJson)

        if (funcName.isNotEmpty() && state >= BleState.BleCommandSendComplete.ordinal) {
            if (!arg.has("CommandName")) {
                arg.put("CommandName", funcName)
            }

            if (!arg.has("CommandData")) {
                var commandData = ""

                // CommandData is the hex of tempCommand with its characters reversed, or empty
                // when no frame is stored.
                if (tempCommand.get()?.isNotEmpty() == true) {
                    commandData =
                        StringBuilder(Convert.HexToString(tempCommand.get())).reverse().toString()
                }

                arg.put("CommandData", commandData)
            }
        }

        for (callBackId in Razer_CallBack_SDK.GetCallBackMap().keys) {
            val callBackType = CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal
            val cmdType = BleCmdTypeCode.BLE_COMM_TYPE.ordinal
            Razer_LOG_SDK.LOGI(
                "BleCallBack",
                "callBackId = $callBackId, callBackType = $callBackType, " +
                    "cmdType = $cmdType, arg = $arg"
            )
            // If serialising arg throws, listeners get "{}".
            var argS = JSONObject().toString()

            try {
                argS = arg.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val msg = Message()
            msg.obj = "callBack"

            val bundle = Bundle()
            bundle.putInt("callBackId", callBackId)
            bundle.putInt(
                "callBackType",
                CallBackTypeCode.BLE_CALL_BACK_TYPE.ordinal
            )
            bundle.putInt("cmdType", BleCmdTypeCode.BLE_COMM_TYPE.ordinal)
            bundle.putString("arg", argS)
            msg.data = bundle
            sendMsg(msg)
        }
    }

    /**
     * Runs after onMtu and again on each "onNotifyEnable". It polls pairs until one enable call
     * returns true, then stops and waits for the enable callback to trigger the next call; pairs
     * that fail or throw are skipped. When a call finds no pair left to enable, BleConnect is
     * reported. Example: with pairs A and B, the first call enables A, the next enables B, and the
     * third reports BleConnect.
     */
    private fun enableNotify() {
        val arg = JSONObject()
        val deviceAddress = uniqueDeviceID.get()

        if (msgType == BleMessageType.Notify.ordinal ||
            msgType == BleMessageType.Both.ordinal
        ) {
            var retSome = false
            var item = notifyEnableQueue.poll()

            while (item != null) {
                try {
                    val ret = ble.setDeviceServiceUuid(item.first as String)?.setDeviceNotifyUuid(
                        item.second as String
                    )?.notification(true) == true

                    if (ret) {
                        retSome = true
                        break
                    }
                } catch (e: Exception) {
                }
                item = notifyEnableQueue.poll()
            }

            if (!retSome) {
                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"ConnectBLEDevice\", " +
                        "ret = BleConnect"
                )
                callBack(BleState.BleConnect.ordinal, arg)
            }
        }
    }

    /**
     * Same chain as enableNotify, but for indications. It is used only in Indicate mode and is
     * driven by "onIndicateEnable".
     */
    private fun enableIndicate() {
        val arg = JSONObject()
        val deviceAddress = uniqueDeviceID.get()

        if (msgType == BleMessageType.Indicate.ordinal) {
            var retSome = false
            var item = indicateEnableQueue.poll()

            while (item != null) {
                try {
                    val ret = ble.setDeviceServiceUuid(item.first as String)?.setDeviceIndicateUuid(
                        item.second as String
                    )?.indicate(true) == true

                    if (ret) {
                        retSome = true
                        break
                    }
                } catch (e: Exception) {
                }
                item = indicateEnableQueue.poll()
            }

            if (!retSome) {
                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"ConnectBLEDevice\", " +
                        "ret = BleConnect"
                )
                callBack(BleState.BleConnect.ordinal, arg)
            }
        }
    }

    /**
     * Runs on the main thread once the MTU is known, whether from the MTU callback or posted
     * directly by requestMtu. It binds mPoster and mOuter to this device and registers the
     * transport with Razer_CMD_SDK, so commands then arrive through mPoster.onPost. It stores the
     * MTU and starts the subscription chain; Read mode has nothing to subscribe and reports
     * BleConnect at once.
     */
    private fun onMtu(msg: Message) {
        val deviceAddress = uniqueDeviceID.get()
        mPoster.let {
            it.mProduceType = protocolType
            it.mUniqueDeviceID = deviceAddress
        }
        mOuter.let {
            it.mProduceType = protocolType
            it.mUniqueDeviceID = deviceAddress
        }

        // Clears names left from an earlier session before new commands arrive.
        waitCommandName.set("")
        virtualCommandName.set("")

        Razer_CMD_SDK.setSdkTransferInfo(
            ble,
            mPoster,
            mOuter,
            protocolType,
            2025,
            true,
            deviceAddress
        )

        val arg = JSONObject()

        // arg1 carries the negotiated size; every later splitPag call passes it to the splitter.
        mtu = msg.arg1

        if (msgType == BleMessageType.Notify.ordinal ||
            msgType == BleMessageType.Both.ordinal
        ) {
            enableNotify()
        }

        if (msgType == BleMessageType.Indicate.ordinal) {
            enableIndicate()
        }

        if (msgType == BleMessageType.Read.ordinal) {
            Razer_LOG_SDK.LOGI(
                TAG,
                "uniqueDeviceID = \"$deviceAddress\", funcName = \"ConnectBLEDevice\", " +
                    "ret = BleConnect"
            )
            callBack(BleState.BleConnect.ordinal, arg)
        }
    }

    /**
     * Runs on the read thread for each completed ble.read. A failed read clears the buffer and
     * wakes runCmd with BleCommandReadFail. An empty read, or one that JudgeAllZero accepts while
     * firstReadData is set, is read again after delay(50) up to three times; the fourth such
     * result wakes runCmd with BleCommandResponseNotExpected. Otherwise the bytes are appended and
     * parsed as in onData, except that a failed parse starts one more ble.read.
     */
    private fun onRead(msg: Message) {
        synchronized(cmdLock) {
            val deviceAddress = uniqueDeviceID.get()
            val arg = JSONObject()
            val bundle = msg.data
            val data: ByteArray? = if (bundle.containsKey("data")) {
                bundle.getByteArray("data")
            } else {
                byteArrayOf()
            }

            var ret = if (bundle.containsKey("isOk")) {
                bundle.getBoolean("isOk")
            } else {
                false
            }

            if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"onRead\", " +
                        "data[${data?.size}] = \"${
                            StringBuilder(
                                Convert.HexToString(data)
                            ).reverse()
                        }\", ret = $ret"
                )
            }

            if (!ret) {
                tempReadData.clear()
                bleCmdState.set(BleState.BleCommandReadFail)
                cmdLock.notifyAll()
                callBack(BleState.BleCommandReadFail.ordinal, arg)
                return@synchronized
            }

            val firstOne = firstReadData.get() && Convert.JudgeAllZero(data)

            if (!firstOne && data != null && data.isNotEmpty()) {
                tempReadData.addAll(data.toList())
            } else {
                // readTryCount counts these re-reads; onWrite resets it before each read-back.
                if (readTryCount.get() < bleCmdReadTryCountMax) {
                    Razer_CMD_SDK.delay(50)
                    val rData = ByteArray(mtuMax)
                    val rl: IntArray = intArrayOf(0)
                    ret = ble.read(rData, rl, 0)

                    if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                        Razer_LOG_SDK.LOGI(
                            TAG,
                            "uniqueDeviceID = \"$deviceAddress\", funcName = \"read\", " +
                                "Data[${rl[0]}] = \"${
                                    StringBuilder(
                                        Convert.HexToString(
                                            rData, rl[0]
                                        )
                                    ).reverse()
                                }\", ret = $ret"
                        )
                    }

                    if (!ret) {
                        tempReadData.clear()
                        bleCmdState.set(BleState.BleCommandReadFail)
                        cmdLock.notifyAll()
                        callBack(BleState.BleCommandReadFail.ordinal, arg)
                    } else {
                        // The count rises only when the new read starts; its data returns as
                        // another onRead message.
                        readTryCount.set(readTryCount.get() + 1)
                    }
                } else {
                    // All three re-reads are used up, so the exchange ends without a parsed reply.
                    tempReadData.clear()
                    bleCmdState.set(BleState.BleCommandResponseNotExpected)
                    cmdLock.notifyAll()
                }
                return@synchronized
            }

            while (tempReadData.isNotEmpty()) {
                val rl: IntArray = intArrayOf(0)
                val msgE: Array<String> = arrayOf("")
                ret = Razer_CMD_SDK.parse(
                    protocolType,
                    tempReadData.toByteArray(),
                    rl,
                    msgE,
                    isProtocolCheck,
                    isProtocolHasClass,
                    protocolClass,
                    waitCommandName.get(),
                    virtualCommandName.get(),
                    true,
                    deviceAddress
                )

                if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                    Razer_LOG_SDK.LOGI(
                        TAG,
                        "uniqueDeviceID = \"$deviceAddress\", funcName = \"Parse\", " +
                            "Data[${tempReadData.size}] = \"${
                                StringBuilder(
                                    Convert.HexToString(
                                        tempReadData.toByteArray()
                                    )
                                ).reverse()
                            }\", ret = $ret"
                    )
                }

                // Parse failed, so the bytes stay and another read is started; the rest of the
                // frame is appended when it arrives. firstReadData is cleared so that data is not
                // tested for zeros. runCmd is not woken here.
                if (!ret) {
                    firstReadData.set(false)
                    val rData = ByteArray(mtuMax)
                    val readLength: IntArray = intArrayOf(0)
                    ret = ble.read(rData, readLength, 0)

                    if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                        Razer_LOG_SDK.LOGI(
                            TAG,
                            "uniqueDeviceID = \"$deviceAddress\", funcName = \"read\", " +
                                "Data[${readLength[0]}] = \"${
                                    StringBuilder(
                                        Convert.HexToString(
                                            rData, readLength[0]
                                        )
                                    ).reverse()
                                }\", ret = $ret"
                        )
                    }

                    if (!ret) {
                        tempReadData.clear()
                        bleCmdState.set(BleState.BleCommandReadFail)
                        cmdLock.notifyAll()
                        callBack(BleState.BleCommandReadFail.ordinal, arg)
                        return@synchronized
                    }

                    bleCmdState.set(BleState.BleCommandParseFail)
                    return@synchronized
                }

                try {
                    if (rl[0] >= tempReadData.size || rl[0] < 0) {
                        if (rl[0] == tempReadData.size) {
                            tempReadData.clear()
                        } else {
                            throw IllegalArgumentException("parse rl < 0 or rl ${rl[0]} > data ${tempReadData.size}")
                        }
                    } else {
                        // Keeps the bytes after the first rl[0] in a new list. Example: 30 bytes
                        // with rl[0] = 12 leave 18, which are parsed on the next turn.
                        tempReadData = tempReadData.subList(rl[0], tempReadData.size).toMutableList()
                    }
                } catch (e: Exception) {
                    tempReadData.clear()
                    e.printStackTrace()
                    Razer_LOG_SDK.LOGE(
                        TAG,
                        "uniqueDeviceID = \"$deviceAddress\", funcName = \"catch\", Exception = $e"
                    )
                }

                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"Parse\", JSON = ${msgE[0]}"
                )

                bleCmdState.set(BleState.BleCommandSendComplete)

                // This shadows the outer arg, which is only used for failure reports.
                val arg = JSONObject(msgE[0])
                arg.put("UniqueDeviceID", deviceAddress)
                val status = arg.optInt("Status", -1)
                val fwCommand: String = currentCommandName.get()

                if (status != CmdStatus.CommandGrabControl.ordinal &&
                    status != CmdStatus.CommandNotSupportCurrentDeviceMode.ordinal &&
                    status != CmdStatus.CommandSyncNotify.ordinal
                ) {
                    if (fwCommand.isNotEmpty()) {
                        val parseCommand = arg.optString("CommandName", "")

                        if (!parseCommand.contentEquals(fwCommand)) {
                            try {
                                throw IllegalArgumentException(
                                    "Not CommandSyncNotify FW Data Is Error" +
                                        "ParseCommandName(${parseCommand}) != " +
                                        "CurrentCommandName(${fwCommand})"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Razer_LOG_SDK.LOGE(
                                    TAG,
                                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"catch\", Exception = $e"
                                )
                                bleCmdState.set(BleState.BleCommandResponseNotExpected)
                            }
                        }

                        if (noNeedResultsMap?.containsKey(currentCommandName.get()) == true) {
                            if (!(noNeedResultsMap?.get(currentCommandName.get()) as Boolean)) {
                                arg.put("Status", CmdStatus.CommandSuccessful.ordinal)
                            }
                        }
                    }
                }

                // As in onData, runCmd resumes only after this loop ends and cmdLock is released.
                cmdLock.notifyAll()
                callBack(arg)
            }
        }
    }

    /**
     * Runs on the write thread after each completed write. While fragments remain, it writes the
     * next one and returns, so fragments go out one at a time, each after the previous write's
     * callback. After the last fragment, listed no-need-results commands finish here. Read and
     * Both modes pause for getMessageDelay and start the read-back that onRead handles. Notify and
     * Indicate only record completion and leave waking runCmd to onData.
     */
    private fun onWrite(msg: Message) {
        synchronized(cmdLock) {
            val deviceAddress = uniqueDeviceID.get()
            val arg = JSONObject()
            val bundle = msg.data
            val data: ByteArray? = if (bundle.containsKey("data")) {
                bundle.getByteArray("data")
            } else {
                byteArrayOf()
            }

            var ret = if (bundle.containsKey("isOk")) {
                bundle.getBoolean("isOk")
            } else {
                false
            }

            if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                Razer_LOG_SDK.LOGI(
                    TAG,
                    "uniqueDeviceID = \"$deviceAddress\", funcName = \"onWrite\", " +
                        "data[${data?.size}] = \"${
                            StringBuilder(
                                Convert.HexToString(data)
                            ).reverse()
                        }\", ret = $ret"
                )
            }

            if (!ret) {
                bleCmdState.set(BleState.BleCommandSendFail)
                cmdLock.notifyAll()
                callBack(BleState.BleCommandSendFail.ordinal, arg)
                return@synchronized
            }

            // Read and Both modes pause 20 before the next write or the read-back; Notify and
            // Indicate move on at once.
            if (msgType != BleMessageType.Notify.ordinal &&
                msgType != BleMessageType.Indicate.ordinal
            ) {
                Razer_CMD_SDK.delay(20)
            }

            val wData = tempCommandQueue.poll()

            if (wData != null) {
                val sTemp = ble.setDeviceServiceUuid(sUuid)
                sTemp?.setDeviceWriteUuid(wUuid)

                if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                    Razer_LOG_SDK.LOGI(
                        TAG,
                        "uniqueDeviceID = \"$deviceAddress\", funcName = \"write\", " +
                            "data[${wData.size}] = \"${
                                StringBuilder(
                                    Convert.HexToString(wData)
                                ).reverse()
                            }\""
                    )
                }

                // A write that fails to start ends the command. A successful one returns, and its
                // completion arrives as the next onWrite.
                ret = ble.write(wData, wData.size, 0)

                if (!ret) {
                    bleCmdState.set(BleState.BleCommandSendFail)
                    cmdLock.notifyAll()
                    callBack(BleState.BleCommandSendFail.ordinal, arg)
                }
                return@synchronized
            } else {
                // No reply is awaited for listed commands. runCmd is woken at once with
                // BleCommandSendComplete, or with BleCommandResponseNotExpected when the
                // synthesised reply fails to parse.
                if (noNeedResultsMap?.containsKey(currentCommandName.get()) == true) {
                    bleCmdState.set(BleState.BleCommandSendComplete)

                    if (!(noNeedResultsMap?.get(currentCommandName.get()) as Boolean)) {
                        ret = onBleNoNeedResults(deviceAddress)

                        if (!ret) {
                            bleCmdState.set(BleState.BleCommandResponseNotExpected)
                        }
                    }

                    cmdLock.notifyAll()
                    callBack(BleState.BleCommandSendComplete.ordinal, arg)
                    return@synchronized
                }

                if (msgType != BleMessageType.Notify.ordinal &&
                    msgType != BleMessageType.Indicate.ordinal
                ) {
                    val fwCommand: String = currentCommandName.get()
                    val delay = getMessageDelay(fwCommand)
                    Razer_CMD_SDK.delay(delay)
                    // Switches the transport to the read characteristic chosen for this command.
                    val sTemp = ble.setDeviceServiceUuid(sUuid)
                    sTemp?.setDeviceReadUuid(rUuid)
                    val rData = ByteArray(mtuMax)
                    val rl: IntArray = intArrayOf(0)
                    ret = ble.read(rData, rl, 0)

                    if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                        Razer_LOG_SDK.LOGI(
                            TAG,
                            "uniqueDeviceID = \"$deviceAddress\", funcName = \"read\", " +
                                "Data[${rl[0]}] = \"${
                                    StringBuilder(
                                        Convert.HexToString(rData, rl[0])
                                    ).reverse()
                                }\", ret = $ret"
                        )
                    }

                    if (!ret) {
                        bleCmdState.set(BleState.BleCommandReadFail)
                        cmdLock.notifyAll()
                        callBack(BleState.BleCommandReadFail.ordinal, arg)
                        return@synchronized
                    }

                    // Arms the zero check and resets the retry count for the onRead that follows.
                    firstReadData.set(true)
                    readTryCount.set(0)
                } else {
                    // No notifyAll follows here, so runCmd stays in its wait until onData notifies
                    // or commandTimeout passes.
                    bleCmdState.set(BleState.BleCommandSendComplete)
                }

                // Reports that sending finished; the reply is reported separately.
                callBack(BleState.BleCommandSendComplete.ordinal, arg)
            }
        }
    }

    /**
     * Example: messageDelay 30 with specialMessageDelayMap {"A": 100} gives 100 for "A" and 30 for
     * any other name.
     */
    private fun getMessageDelay(commandName: String): Int {
        var delay = messageDelay

        if (specialMessageDelayMap?.containsKey(commandName) == true) {
            delay = specialMessageDelayMap?.get(commandName) as Int
        }

        return delay
    }

    /**
     * Copies produceCfg into fields. Optional keys fall back: msgType to Notify, messageDelay to
     * 0, the others to null. The protocol, check, has-class, class and no-need-results keys are
     * cast without defaults, so a missing one throws and aborts start before initHandler.
     */
    private fun initCfg() {
        val cfg = produceCfg!!

        splitCommandPag = if (cfg.containsKey("BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC_KEY")) {
            cfg["BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC_KEY"]!! as ISplitCmdData
        } else {
            null
        }

        splitSpecialMap =
            if (cfg.containsKey("BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY")) {
                cfg["BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY"]!! as MutableMap<*, *>
            } else {
                null
            }

        // Notify is the default, which also means initHandler creates the notify thread when the
        // key is absent.
        msgType = if (cfg.containsKey("BLE_CMD_MESSAGE_TYPE_KEY")) {
            cfg["BLE_CMD_MESSAGE_TYPE_KEY"] as Int
        } else {
            BleMessageType.Notify.ordinal
        }

        protocolType = cfg["BLE_CMD_FIRMWARE_PROTOCOL_KEY"]!! as Int
        isProtocolCheck = cfg["BLE_CMD_IS_CHECK_KEY"] as Boolean
        isProtocolHasClass = cfg["BLE_CMD_IS_HAS_CLASS_KEY"] as Boolean
        protocolClass = cfg["BLE_CMD_CLASS_KEY"] as Int
        noNeedResultsMap = cfg["BLE_CMD_NO_NEED_RESULTS_MAP_KEY"] as MutableMap<*, *>

        messageDelay = if (cfg.containsKey("BLE_CMD_MESSAGE_DELAY_KEY")) {
            cfg["BLE_CMD_MESSAGE_DELAY_KEY"] as Int
        } else {
            0
        }

        specialMessageDelayMap = if (cfg.containsKey("BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY")) {
            cfg["BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY"] as? MutableMap<*, *>
        } else {
            null
        }

        specialCfgMannerMap = if (cfg.containsKey("BLE_CMD_SPECIAL_CFG_MANNER_MAP_KEY")) {
            cfg["BLE_CMD_SPECIAL_CFG_MANNER_MAP_KEY"]!! as MutableMap<*, *>
        } else {
            null
        }

        generalCfgMannerTriple = if (cfg.containsKey("BLE_CMD_GENERAL_CFG_MANNER_TRIPLE_KEY")) {
            cfg["BLE_CMD_GENERAL_CFG_MANNER_TRIPLE_KEY"]!! as Triple<Int, Int, Int>
        } else {
            null
        }
    }

    /**
     * Fills the transport's characteristic lists, senderUuids and both enable queues from
     * produceCfg. Two shapes are accepted. One is a String service with String characteristics,
     * stored at index 0. The other is an Array<String> of services with maps from service index to
     * an Array of characteristic uuids. The queues and the map are cleared first, so calling this
     * again replaces entries rather than appending them.
     */
    private fun initUuids() {
        notifyEnableQueue.clear()
        indicateEnableQueue.clear()
        senderUuids.clear()
        val cfg = produceCfg
        val hasServiceUuid = (cfg != null && cfg.containsKey("BLE_SERVICE_UUID_KEY"))
        val hasNotifyUuid = (cfg != null && cfg.containsKey("BLE_NOTIFY_UUID_KEY"))
        val hasWriteUuid = (cfg != null && cfg.containsKey("BLE_SEND_UUID_KEY"))
        val hasReadUuid = (cfg != null && cfg.containsKey("BLE_READ_UUID_KEY"))
        val hasIndicateUuid = (cfg != null && cfg.containsKey("BLE_INDICATE_UUID_KEY"))
        // A missing key yields an empty string, and the String form then skips that
        // characteristic.
        val serviceUuid = if (hasServiceUuid) cfg!!["BLE_SERVICE_UUID_KEY"] else ""
        val notifyUuid = if (hasNotifyUuid) cfg!!["BLE_NOTIFY_UUID_KEY"] else ""
        val writeUuid = if (hasWriteUuid) cfg!!["BLE_SEND_UUID_KEY"] else ""
        val readUuid = if (hasReadUuid) cfg!!["BLE_READ_UUID_KEY"] else ""
        val indicateUuid = if (hasIndicateUuid) cfg!!["BLE_INDICATE_UUID_KEY"] else ""

        if (serviceUuid is String) {
            try {
                if (serviceUuid.isNotEmpty()) {
                    ble.setServiceUuid(serviceUuid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (serviceUuid.isNotEmpty() && notifyUuid.toString().isNotEmpty()) {
                    ble.setNotifyUuid(notifyUuid.toString())
                    notifyEnableQueue.add(Pair(serviceUuid, notifyUuid.toString()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (serviceUuid.isNotEmpty() && writeUuid.toString().isNotEmpty()) {
                    ble.setWriteUuid(writeUuid.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (serviceUuid.isNotEmpty() && readUuid.toString().isNotEmpty()) {
                    ble.setReadUuid(readUuid.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Index 0 is written even when the uuids are empty, so cfgCommandUUIDs always finds an
            // entry in the String form.
            senderUuids[0] = Pair(
                serviceUuid,
                Pair(
                    mutableMapOf(0 to writeUuid.toString()),
                    mutableMapOf(0 to readUuid.toString()),
                )
            )

            try {
                if (serviceUuid.isNotEmpty() && indicateUuid.toString().isNotEmpty()) {
                    ble.setIndicateUuid(indicateUuid.toString())
                    indicateEnableQueue.add(Pair(serviceUuid, indicateUuid.toString()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Example: services ["S0","S1"] with write map {1: ["W0","W1"]} give senderUuids[0] =
        // ("S0", ({}, {})) and senderUuids[1] = ("S1", ({0:"W0", 1:"W1"}, {})). Notify and
        // indicate pairs are queued in service order.
        if (serviceUuid is Array<*>) {
            if (serviceUuid.isArrayOf<String>()) {
                @Suppress("UNCHECKED_CAST")
                serviceUuid as Array<String>
                // A String value in the array form means that kind of characteristic is not
                // configured, so an empty map is used.
                val notifyUuids: MutableMap<*, *> = if (notifyUuid is String) {
                    mutableMapOf<Int, Array<String>>()
                } else {
                    notifyUuid as MutableMap<*, *>
                }
                val writeUuids: MutableMap<*, *> = if (writeUuid is String) {
                    mutableMapOf<Int, Array<String>>()
                } else {
                    writeUuid as MutableMap<*, *>
                }
                val readUuids: MutableMap<*, *> = if (readUuid is String) {
                    mutableMapOf<Int, Array<String>>()
                } else {
                    readUuid as MutableMap<*, *>
                }
                val indicateUuids: MutableMap<*, *> = if (indicateUuid is String) {
                    mutableMapOf<Int, Array<String>>()
                } else {
                    indicateUuid as MutableMap<*, *>
                }

                for ((index, serviceUuids) in serviceUuid.withIndex()) {
                    try {
                        if (serviceUuids.isNotEmpty()) {
                            ble.setServiceUuid(serviceUuids)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val mapNotifyUuids: Array<*> = if (notifyUuids.containsKey(index)) {
                        notifyUuids[index] as Array<*>
                    } else {
                        arrayOf<String>()
                    }
                    val mapWriteUuids: Array<*> = if (writeUuids.containsKey(index)) {
                        writeUuids[index] as Array<*>
                    } else {
                        arrayOf<String>()
                    }
                    val mapReadUuids: Array<*> = if (readUuids.containsKey(index)) {
                        readUuids[index] as Array<*>
                    } else {
                        arrayOf<String>()
                    }
                    val mapIndicateUuids: Array<*> = if (indicateUuids.containsKey(index)) {
                        indicateUuids[index] as Array<*>
                    } else {
                        arrayOf<String>()
                    }

                    for (notifyUuid in mapNotifyUuids) {
                        try {
                            if (serviceUuids.isNotEmpty() && notifyUuid.toString().isNotEmpty()) {
                                ble.setNotifyUuid(notifyUuid.toString())
                                notifyEnableQueue.add(Pair(serviceUuids, notifyUuid.toString()))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Positions within the service's array become the write indexes that the cfg
                    // manner triples refer to.
                    val writeTempMap: ConcurrentHashMap<Int, String> = ConcurrentHashMap()

                    for (i in mapWriteUuids.indices) {
                        try {
                            if (serviceUuids.isNotEmpty() && i.toString().isNotEmpty()) {
                                ble.setWriteUuid(mapWriteUuids[i].toString())
                                writeTempMap[i] = mapWriteUuids[i].toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    val readTempMap: ConcurrentHashMap<Int, String> = ConcurrentHashMap()

                    for (i in mapReadUuids.indices) {
                        try {
                            if (serviceUuids.isNotEmpty() && i.toString().isNotEmpty()) {
                                ble.setReadUuid(mapReadUuids[i].toString())
                                readTempMap[i] = mapReadUuids[i].toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    senderUuids[index] = Pair(
                        serviceUuids,
                        Pair(
                            writeTempMap.toMutableMap(),
                            readTempMap.toMutableMap()
                        )
                    )

                    for (indicateUuid in mapIndicateUuids) {
                        try {
                            if (serviceUuids.isNotEmpty() && indicateUuid.toString().isNotEmpty()) {
                                ble.setIndicateUuid(indicateUuid.toString())
                                indicateEnableQueue.add(Pair(serviceUuids, indicateUuid.toString()))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks sUuid, wUuid and rUuid for a command in rising priority: index 0 for all three, then
     * generalCfgMannerTriple, then the command's entry in specialCfgMannerMap. An index with no
     * entry becomes the text "null" through toString. Example: general (0,1,0) with special
     * {"Foo": (1,0,0)} sends "Foo" through service 1, write 0, read 0, and every other command
     * through service 0, write 1, read 0.
     */
    private fun cfgCommandUUIDs(fimwareCommand: String) {
        sUuid = senderUuids[0]?.first.toString()
        wUuid = senderUuids[0]?.second?.first?.get(0).toString()
        rUuid = senderUuids[0]?.second?.second?.get(0).toString()

        if (generalCfgMannerTriple != null) {
            val tempConfigManner = generalCfgMannerTriple as Triple<Int, Int, Int>
            val sIndex = tempConfigManner.first
            val wIndex = tempConfigManner.second
            val rIndex = tempConfigManner.third
            sUuid = senderUuids[sIndex]?.first.toString()
            wUuid = senderUuids[sIndex]?.second?.first?.get(wIndex).toString()
            rUuid = senderUuids[sIndex]?.second?.second?.get(rIndex).toString()
        }

        if (specialCfgMannerMap != null) {
            val command = specialCfgMannerMap?.containsKey(fimwareCommand)
            if (command == true) {
                val specialConfigManner =
                    specialCfgMannerMap!![fimwareCommand] as Triple<*, *, *>
                val sIndex = specialConfigManner.first
                val wIndex = specialConfigManner.second
                val rIndex = specialConfigManner.third
                sUuid = senderUuids[sIndex]?.first.toString()
                wUuid = senderUuids[sIndex]?.second?.first?.get(wIndex).toString()
                rUuid = senderUuids[sIndex]?.second?.second?.get(rIndex).toString()
            }
        }
    }

    /**
     * Chooses the splitter: the command's special splitter if one is configured, else
     * splitCommandPag. defaultSplitPag is used when there is none or when it returns null. The
     * current mtu is the size given to each.
     */
    private fun splitPag(fimwareCommand: String, command: ByteArray): Queue<ByteArray> {
        if (splitSpecialMap?.containsKey(fimwareCommand) == true) {
            splitCommandPag =
                (splitSpecialMap as MutableMap<*, *>)[fimwareCommand]!! as ISplitCmdData
        }

        var retQueue: Queue<ByteArray>?

        if (splitCommandPag != null) {
            retQueue = splitCommandPag?.split(command, mtu)

            if (retQueue != null) {
                return retQueue
            }
        }

        retQueue = defaultSplitPag(command, mtu)
        return retQueue
    }

    /**
     * Turns the payload into a frame. If its bytes decode to JSON object text, that normalised
     * text goes to Razer_CMD_SDK.make; otherwise the raw bytes go to makePayload. argJson gets
     * CommandData either way; for binary payloads it is the hex of at most the first 1024 bytes.
     * Example: a 3000-byte binary payload is sent whole but is logged and reported as 1024 bytes
     * of hex.
     */
    private fun makeCommand(
        deviceAddress: String,
        fimwareCommand: String,
        payload: ByteArray,
        transactionID: Int,
        argJson: JSONObject
    ): ByteArray {
        var ret: ByteArray? = null
        var payloadStr: String = ""
        var getJSON = false

        try {
            // String(payload) decodes as UTF-8, the same charset the String overload of
            // mPoster.onPost uses to encode its text.
            payloadStr = JSONObject(String(payload)).toString()
            getJSON = true
        } catch (e: Exception) {
            payloadStr =
                Convert.HexToString(
                    payload,
                    if (payload.size < 1024) payload.size else 1024
                )
        }

        argJson.put("CommandData", payloadStr)

        Razer_LOG_SDK.LOGI(
            TAG,
            "uniqueDeviceID = \"$deviceAddress\", funcName = \"$fimwareCommand\", " +
                "payload[${payload.size}] = \"${payloadStr}\""
        )

        if (getJSON) {
            ret = Razer_CMD_SDK.make(
                protocolType,
                fimwareCommand,
                payloadStr,
                true,
                transactionID,
                deviceAddress
            )
        } else {
            ret = Razer_CMD_SDK.makePayload(
                protocolType,
                fimwareCommand,
                payload,
                true,
                transactionID,
                deviceAddress
            )
        }

        return ret
    }

    /**
     * Runs on the runCmd thread and holds cmdLock for the whole exchange. cmdLock.wait releases the lock
     * so that onWrite, onRead and onData can take it, record the outcome and notify. Only the
     * first fragment is written here; onWrite writes each following fragment when the previous
     * write completes.
     */
    private fun runCmd(bundle: Bundle) {
        // Read before cmdLock is taken, so it is still available for the virtual routing after the
        // lock is released.
        val fimwareCommand = bundle.getString("funcName", "")
        var isSend = true

        synchronized(cmdLock) {
            val deviceAddress = bundle.getString("uniqueDeviceID", uniqueDeviceID.get())
            val payload = bundle.getByteArray("payload")
            val transactionID = bundle.getInt("transactionID", 0)
            // Set before the frame is built so that the reply handlers compare against this name;
            // the byte-producing path clears it at the end.
            currentCommandName.set(fimwareCommand)

            val arg = JSONObject()
            arg.put("CommandName", fimwareCommand)
            arg.put("TransactionID", transactionID)
            val command = makeCommand(
                deviceAddress,
                fimwareCommand,
                payload as ByteArray,
                transactionID,
                arg
            )
            tempCommand.set(command)

            // An empty frame skips this block, so the lock is released with currentCommandName
            // still holding this name.
            if (command.isNotEmpty()) {
                splitCommandQueue = ConcurrentLinkedQueue(
                    splitPag(fimwareCommand, command)
                )
                // A copy, so that a reset after failure can refill it from splitCommandQueue.
                tempCommandQueue = ConcurrentLinkedQueue(splitCommandQueue)

                if (splitCommandQueue.isNotEmpty() && tempCommandQueue.isNotEmpty()) {
                    cfgCommandUUIDs(fimwareCommand)
                    cmdTryCount.set(0)
                    var item = tempCommandQueue.poll()

                    while (item != null) {
                        if (cmdTryCount.get() >= bleCmdTryCountMax) {
                            break
                        }

                        if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                            Razer_LOG_SDK.LOGI(
                                TAG,
                                "uniqueDeviceID = \"$deviceAddress\", funcName = \"write\", " +
                                    "data[${item.size}] = \"${
                                        StringBuilder(
                                            Convert.HexToString(item)
                                        ).reverse()
                                    }\""
                            )
                        }

                        // Cleared so that an outcome left over from the previous command cannot be
                        // read as this one's.
                        bleCmdState.set(BleState.BleUnknown)
                        val sTemp = ble.setDeviceServiceUuid(sUuid)
                        // A null from the UUID selection counts the same as a failed write.
                        val ret = sTemp?.setDeviceWriteUuid(wUuid)?.write(item, item.size, 0)

                        if (ret == true) {
                            val start = System.currentTimeMillis()
                            // wait releases cmdLock so the reply threads can run. It returns on
                            // notifyAll or after commandTimeout ms, and diff tells the two apart.
                            // Example: a notify after 1200 ms with BleCommandSendComplete ends the
                            // loop as a success; no notify gives a diff of about 5000 and a
                            // BleCommandTimeout report.
                            cmdLock.wait(commandTimeout?.toLong()!!)
                            val diff = System.currentTimeMillis() - start

                            if (diff < commandTimeout!!) {
                                if (bleCmdState.get() == BleState.BleCommandSendComplete) {
                                    if (bleCmdState.get() == BleState.BleCommandSendComplete) {
                                        break
                                    }
                                    continue
                                }
                            }

                            // Any other outcome resets the fragments, counts the attempt, reports,
                            // clears the buffers and leaves the loop at the break below.
                            tempCommandQueue = ConcurrentLinkedQueue(splitCommandQueue)
                            cmdTryCount.set(cmdTryCount.get() + 1)

                            // The unparsed bytes are reported as CommandData, taken from the read
                            // buffer first, then notify, then indicate.
                            if (bleCmdState.get() == BleState.BleCommandParseFail) {
                                arg.put(
                                    "CommandData",
                                    if (tempReadData.isNotEmpty()) {
                                        Convert.HexToString(
                                            tempReadData.toByteArray()
                                        )
                                    } else if (tempNotifyData.isNotEmpty()) {
                                        Convert.HexToString(
                                            tempNotifyData.toByteArray()
                                        )
                                    } else if (tempIndicateData.isNotEmpty()) {
                                        Convert.HexToString(
                                            tempIndicateData.toByteArray()
                                        )
                                    } else {
                                        ""
                                    }
                                )
                                callBack(BleState.BleCommandParseFail.ordinal, arg)
                            } else {
                                // BleCommandSendFail and BleCommandReadFail get no report here
                                // because onWrite and onRead sent their own. A SendFail set by
                                // stop or runStop ends the command without any report.
                                if (diff >= commandTimeout!!) {
                                    callBack(BleState.BleCommandTimeout.ordinal, arg)
                                } else {
                                    if (bleCmdState.get() == BleState.BleCommandResponseNotExpected) {
                                        callBack(
                                            BleState.BleCommandResponseNotExpected.ordinal,
                                            arg
                                        )
                                    }
                                }
                            }

                            // Emptied so the next command does not parse leftovers from this one.
                            tempReadData.clear()
                            tempNotifyData.clear()
                            tempIndicateData.clear()
                            break
                        } else {
                            // The first write could not start, so no write callback will follow
                            // for this command.
                            callBack(BleState.BleCommandSendFail.ordinal, arg)
                            break
                        }
                    }
                } else {
                    callBack(BleState.BleCommandNotFound.ordinal, arg)
                }

                // Cleared so later replies are not matched against this command.
                currentCommandName.set("")
                return
            }
        }

        // A virtual command that is already running is not started again.
        if (currentVirtualName.get().contentEquals(fimwareCommand)) {
            return
        }

        // Commands that produce no firmware bytes are handled as virtual commands
        val msg = Message()
        msg.obj = if (currentVirtualName.get().isEmpty()) {
            "runVirtual"
        } else {
            // While another virtual command runs, only names containing "Interrupt" are forwarded,
            // to the runStop thread; all others are dropped.
            isSend = fimwareCommand.contains("Interrupt")
            "runStop"
        }
        msg.data = bundle
        if (isSend) {
            sendMsg(msg)
        }
    }

    /**
     * Called after every parsed reply. A name containing BleGetWifiConfiguration is renamed to
     * BleSetWifiConfiguration in arg, after listeners already hold their copies. For those
     * replies, BleExitPairingMode is queued with a fixed two-byte payload when CommandData
     * contains "01", or, if there is no CommandData, when WIFIConnectionState is true.
     */
    private fun runCmdExitPairingMode(arg: JSONObject) {
        if (arg.has("CommandName")) {
            var tempCommandName = arg.optString("CommandName", "")
            val pattern = "BleGetWifiConfiguration"

            if (tempCommandName.contains(pattern)) {
                arg.put("CommandName", "BleSetWifiConfiguration")
                tempCommandName = "BleSetWifiConfiguration"
            }

            if (tempCommandName.contains("BleSetWifiConfiguration")) {
                val msg = Message()
                msg.obj = "runCmd"
                val bundle = Bundle()
                bundle.putString("uniqueDeviceID", uniqueDeviceID.get())
                bundle.putString("funcName", "BleExitPairingMode")
                bundle.putByteArray("payload", byteArrayOf(1, 44))
                bundle.putInt("transactionID", 0)
                msg.data = bundle

                if (arg.has("CommandData")) {
                    val commandData = arg.optString("CommandData")

                    // This is a substring test, so any CommandData containing the characters 01
                    // anywhere qualifies; "1012" does, for example.
                    if (commandData.contains("01")) {
                        sendMsg(msg)
                        // The pause runs on the reply thread, which is inside cmdLock when the
                        // call came from onData or onRead.
                        Razer_CMD_SDK.delay(300)
                    }
                } else {
                    val state = arg.optBoolean("WIFIConnectionState", false)

                    if (state) {
                        sendMsg(msg)
                        Razer_CMD_SDK.delay(300)
                    }
                }
            }
        }
    }

    /**
     * Runs a virtual command on the current thread through Razer_CMD_SDK.virtual and returns its
     * code. 0 reports BleCommandNotFound and -1 reports BleCommandSendFail, both under the
     * command's own name. 1 makes runVirtual, runStop and stop wait for the command to end; any
     * other value reports nothing.
     */
    private fun virtual(msg: Message): Int {
        val arg = JSONObject()
        val bundle = msg.data
        val fimwareCommand = bundle.getString("funcName", "")
        val deviceAddress = bundle.getString("uniqueDeviceID", uniqueDeviceID.get())
        val payload =
            if (
                bundle.containsKey("payload")
            ) {
                bundle.getByteArray("payload") as ByteArray
            } else {
                byteArrayOf()
            }
        val transactionID = bundle.getInt("transactionID", 0)

        val ret = Razer_CMD_SDK.virtual(
            protocolType,
            fimwareCommand,
            payload,
            transactionID,
            deviceAddress
        )

        if (ret == 0) {
            callBack(BleState.BleCommandNotFound.ordinal, arg, fimwareCommand)
        }

        if (ret == -1) {
            callBack(BleState.BleCommandSendFail.ordinal, arg, fimwareCommand)
        }

        return ret
    }

    /**
     * Receives results of virtual commands. The first result whose CommandName equals
     * currentVirtualName and has CommandComplete true is stored and wakes runVirtual, which
     * reports it. Every other result, including progress for the same command, goes straight to
     * listeners. A result that is not valid JSON wakes any waiter without a report.
     */
    private val mOuter = object : IOuter() {
        // Monitor shared with runVirtual for handing over the final result.
        var mWaitSdkOuterOnResult = java.lang.Object()
        // True once the final result of the running virtual command has been captured; runVirtual
        // clears it after starting each command.
        var mIsWaitSdkOuterOnResult = AtomicBoolean(false)
        var mWaitSdkOuterOnResultData = AtomicReference(JSONObject())
        override fun onResult(arg: String): Int {
            super.onResult(arg)
            synchronized(mWaitSdkOuterOnResult) {
                try {
                    val json = JSONObject(arg)
                    val cmdS: String = currentVirtualName.get()
                    val cmdE: String = json.optString("CommandName", "")
                    val isEqual = cmdS.contentEquals(cmdE)

                    if (!mIsWaitSdkOuterOnResult.get() && isEqual) {
                        mIsWaitSdkOuterOnResult.set(json.optBoolean("CommandComplete", false))
                        if (mIsWaitSdkOuterOnResult.get()) {
                            mWaitSdkOuterOnResultData.set(json)
                            mWaitSdkOuterOnResult.notify()
                            return 0
                        }
                    }
                    callBack(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mWaitSdkOuterOnResult.notifyAll()
                }
            }

            return 0
        }
    }

    /**
     * Holds the monitor across virtual() and wait(). A result sent from another thread therefore
     * blocks until wait() releases the monitor, and is handled only once runVirtual is waiting.
     * wait() has no timeout and returns only on a notify from onResult.
     */
    private fun runVirtual(msg: Message) {
        synchronized(mOuter.mWaitSdkOuterOnResult) {
            val ret = virtual(msg)
            mOuter.mIsWaitSdkOuterOnResult.set(false)

            if (ret == 1) {
                if (!mOuter.mIsWaitSdkOuterOnResult.get()) {
                    mOuter.mWaitSdkOuterOnResult.wait()
                    callBack(mOuter.mWaitSdkOuterOnResultData.get())
                }
            }
        }
    }

    /**
     * Creates each handler thread once; a role that already has a handler is skipped. The read,
     * notify and indicate threads and their transport callbacks exist only for the matching
     * msgType, which is why start runs initCfg first. Each callback catches its own exceptions and
     * returns true, so one failing message does not stop its thread.
     */
    private fun initHandler() {
        try {
            if (mHandler == null) {
                mThread = HandlerThread(
                    "main" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                val mCallback = Handler.Callback { msg ->
                    try {
                        // Connection lifecycle events are handled on this one thread, in the order
                        // they arrive.
                        when (msg.obj) {
                            "onConnectFail" -> onConnectFail()
                            "onConnectSuccess" -> requestMtu()
                            "onDisConnected" -> onDisConnected()
                            "onMtu" -> onMtu(msg)
                            "onNotifyEnable" -> enableNotify()
                            "onIndicateEnable" -> enableIndicate()
                            "runCmd" -> runCmd(msg.data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                mHandler = Handler(mThread!!.looper, mCallback)
            }

            if (cHandler == null) {
                cThread = HandlerThread(
                    "runCmd" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                // "runCmd" messages run here one at a time, so a queued command starts only after
                // the previous exchange has returned.
                val cCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "runCmd") {
                            runCmd(msg.data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                cHandler = Handler(cThread!!.looper, cCallback)
            }

            if (vHandler == null) {
                vThread = HandlerThread(
                    "runVirtual" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                // currentVirtualName holds the name only while runVirtual runs; the finally clears
                // it even when the command throws.
                val vCallback = Handler.Callback { msg ->
                    currentVirtualName.set(msg.data.getString("funcName", ""))
                    try {
                        if (msg.obj == "runVirtual") {
                            runVirtual(msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        currentVirtualName.set("")
                    }
                    // This runs after every message on this thread, not only "runVirtual" ones.
                    synchronized(interruptWaitLck) {
                        // Wake up a pending interrupt waiting for this virtual command to end
                        interruptWaitLck.notifyAll()
                    }
                    true
                }
                vHandler = Handler(vThread!!.looper, vCallback)
            }

            if (sHandler == null) {
                sThread = HandlerThread(
                    "runStop" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                // Interrupts run on their own thread so that they can proceed while the runVirtual
                // thread is blocked in wait().
                val sCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "runStop") {
                            synchronized(interruptWaitLck) {
                                // Starts the interrupt only while a virtual command is registered,
                                // then waits up to 2 × commandTimeout for the runVirtual thread to
                                // finish.
                                if (virtualCommandName.get().isNotEmpty() && virtual(msg) == 1) {
                                    interruptWaitLck.wait(commandTimeout?.toLong()!! * 2)
                                }
                            }

                            synchronized(cmdLock) {
                                // A closed link fails the command that runCmd may be waiting on,
                                // so runCmd does not sit out its full timeout.
                                if (!ble.isOpen()) {
                                    bleCmdState.set(BleState.BleCommandSendFail)
                                    cmdLock.notifyAll()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                sHandler = Handler(sThread!!.looper, sCallback)
            }

            if (wHandler == null) {
                wThread = HandlerThread(
                    "onWrite" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                val wCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "onWrite") {
                            onWrite(msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                wHandler = Handler(wThread!!.looper, wCallback)
            }

            if (rHandler == null && (
                    msgType == BleMessageType.Read.ordinal ||
                        msgType == BleMessageType.Both.ordinal
                    )
            ) {
                // Read completions are forwarded as "onRead" messages, so onRead runs on its own
                // thread in completion order.
                ble.setBleReadCallBack { _, isOk, data ->
                    val msg = Message()
                    msg.obj = "onRead"
                    val bundle = Bundle()
                    bundle.putBoolean("isOk", isOk)
                    bundle.putByteArray("data", data)
                    msg.data = bundle
                    sendMsg(msg)
                }
                rThread = HandlerThread(
                    "onRead" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                val rCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "onRead") {
                            onRead(msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                rHandler = Handler(rThread!!.looper, rCallback)
            }

            if (nHandler == null && (
                    msgType == BleMessageType.Notify.ordinal ||
                        msgType == BleMessageType.Both.ordinal
                    )
            ) {
                // A refused enable is handled as a connection failure; a granted one continues the
                // enableNotify chain.
                ble.setBleNotifyCallBack(object : IBleNotifyCallBack {
                    override fun onEnable(deviceAddress: String, isEnable: Boolean) {
                        val msg = Message()
                        msg.obj = if (isEnable) "onNotifyEnable" else "onConnectFail"
                        sendMsg(msg)
                    }

                    override fun onNotify(deviceAddress: String, data: ByteArray?) {
                        val msg = Message()
                        msg.obj = "onNotify"
                        val bundle = Bundle()
                        bundle.putByteArray("data", data)
                        msg.data = bundle
                        sendMsg(msg)
                    }
                })
                nThread = HandlerThread(
                    "onNotify" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                val nCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "onNotify") {
                            // The same list is passed every time, so notify bytes persist between
                            // messages until they are parsed.
                            onData(msg, arrayOf(tempNotifyData))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                nHandler = Handler(nThread!!.looper, nCallback)
            }

            if (iHandler == null && msgType == BleMessageType.Indicate.ordinal) {
                // Mirrors the notify callbacks, continuing the enableIndicate chain or reporting a
                // connection failure.
                ble.setBleIndicateCallBack(object : IBleIndicateCallBack {
                    override fun onEnable(deviceAddress: String, isEnable: Boolean) {
                        val msg = Message()
                        msg.obj = if (isEnable) "onIndicateEnable" else "onConnectFail"
                        sendMsg(msg)
                    }

                    override fun onIndicate(deviceAddress: String, data: ByteArray?) {
                        val msg = Message()
                        msg.obj = "onIndicate"
                        val bundle = Bundle()
                        bundle.putByteArray("data", data)
                        msg.data = bundle
                        sendMsg(msg)
                    }
                })
                iThread = HandlerThread(
                    "onIndicate" + "(${uniqueDeviceID.get()})"
                ).apply {
                    isDaemon = true
                    start()
                }

                val iCallback = Handler.Callback { msg ->
                    try {
                        if (msg.obj == "onIndicate") {
                            onData(msg, arrayOf(tempIndicateData))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                iHandler = Handler(iThread!!.looper, iCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point that Razer_CMD_SDK uses, once onMtu has registered it, to queue a firmware
     * command. Both overloads record waitCommandName and virtualCommandName at posting time and
     * queue a "runCmd" message for the command thread. They return 1 if the message was queued and
     * -1 otherwise, for example after stop.
     */
    private val mPoster =
        object : IPoster() {
            override fun onPost(
                funcName: String,
                arg: String,
                waitCommandName: String,
                virtualCommandName: String,
                commandInterval: Int,
                commandTimeout: Int,
                transactionID: Int
            ): Int {
                super.onPost(
                    funcName,
                    arg,
                    waitCommandName,
                    virtualCommandName,
                    commandInterval,
                    commandTimeout,
                    transactionID
                )
                this@BleThread.waitCommandName.set(waitCommandName)
                this@BleThread.virtualCommandName.set(virtualCommandName)
                val bundle = Bundle()
                bundle.putString("funcName", funcName)
                // The text is encoded as UTF-8, so makeCommand decodes it back and, for JSON
                // object text, takes the make path.
                bundle.putByteArray("payload", arg.toByteArray())
                bundle.putInt("transactionID", transactionID)
                val msg = Message()
                msg.obj = "runCmd"
                msg.data = bundle
                val isAdd = sendMsg(msg)

                return if (isAdd) 1 else -1
            }

            override fun onPost(
                funcName: String,
                payload: ByteArray,
                waitCommandName: String,
                virtualCommandName: String,
                commandInterval: Int,
                commandTimeout: Int, transactionID: Int
            ): Int {
                super.onPost(
                    funcName,
                    payload,
                    waitCommandName,
                    virtualCommandName,
                    commandInterval,
                    commandTimeout,
                    transactionID
                )
                this@BleThread.waitCommandName.set(waitCommandName)
                this@BleThread.virtualCommandName.set(virtualCommandName)
                val bundle = Bundle()
                bundle.putString("funcName", funcName)
                // Binary payloads are passed unchanged; makeCommand still sends them through make
                // if they happen to decode to JSON object text.
                bundle.putByteArray("payload", payload)
                bundle.putInt("transactionID", transactionID)
                val msg = Message()
                msg.obj = "runCmd"
                msg.data = bundle
                val isAdd = sendMsg(msg)

                return if (isAdd) 1 else -1
            }
        }

    /**
     * Order matters. Transport callbacks and ble.init come first, then UUIDs, then configuration,
     * because initHandler needs msgType from initCfg. An exception in any step skips the rest and
     * is only printed. Transport events posted before initHandler are dropped, since sendMsg finds
     * no handler.
     */
    fun start(context: Context) {
        try {
            initBleComm(context)
            initUuids()
            initCfg()
            initHandler()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the session and may be called from any thread. It first fails and wakes a waiting
     * runCmd, which then ends without a report of its own. If a virtual command runs, the
     * interrupts are issued directly on this thread, each waited on for up to 2 × commandTimeout.
     * Then the SDK configuration is cleaned and all threads quit; Looper.quit drops their pending
     * messages, and the null handlers make later sendMsg calls return false.
     */
    fun stop() {
        synchronized(cmdLock) {
            bleCmdState.set(BleState.BleCommandSendFail)
            cmdLock.notifyAll()
        }

        synchronized(interruptWaitLck) {
            val currentCommandName = this@BleThread.currentVirtualName.get()

            if (currentCommandName.isNotEmpty()) {
                for (interrupt in interruptList) {
                    val msg = Message()
                    msg.obj = "runStop"
                    val bundle = Bundle()
                    bundle.putString("funcName", interrupt)
                    bundle.putString("uniqueDeviceID", uniqueDeviceID.get())
                    bundle.putByteArray(
                        "payload",
                        this@BleThread.currentVirtualName.get().toByteArray()
                    )
                    bundle.putInt("transactionID", 0)
                    msg.data = bundle
                    val timeout = 2 * commandTimeout!!
                    val ret = virtual(msg)

                    if (ret == 1) {
                        // wait releases interruptWaitLck so the runVirtual thread can notify when
                        // its command ends.
                        interruptWaitLck.wait(timeout.toLong())
                    }

                    if (this@BleThread.currentVirtualName.get().isEmpty()) {
                        break
                    }
                }
            }
        }

        Razer_CMD_SDK.cleanTransferAndVirtualCfg(
            protocolType,
            uniqueDeviceID.get()
        )

        mThread?.quit()
        cThread?.quit()
        vThread?.quit()
        sThread?.quit()
        wThread?.quit()
        rThread?.quit()
        nThread?.quit()
        iThread?.quit()

        mHandler = null
        cHandler = null
        vHandler = null
        sHandler = null
        wHandler = null
        rHandler = null
        nHandler = null
        iHandler = null
    }

    /**
     * Sets the transport's connect and write callbacks. Each callback only turns the event into a
     * message, so the work runs on this class's threads: connection events on the main thread and
     * write completions on the write thread.
     */
    private fun initBleComm(context: Context) {
        ble.setBleConnectCallBack(object : BleConnectCallBack() {
            override fun onConnectFail(
                bleInfo: BleDevInfo?,
                connectErr: Int
            ) {
                super.onConnectFail(bleInfo, connectErr)
                val msg = Message()
                msg.obj = "onConnectFail"
                sendMsg(msg)
            }

            override fun onConnectSuccess(
                bleInfo: BleDevInfo?,
                mBluetoothGatt: BluetoothGatt?, status: Int
            ) {
                super.onConnectSuccess(bleInfo, mBluetoothGatt, status)
                val msg = Message()
                msg.obj = "onConnectSuccess"
                sendMsg(msg)
            }

            override fun onDisConnected(
                bleInfo: BleDevInfo?,
                mBluetoothGatt: BluetoothGatt?, status: Int
            ) {
                super.onDisConnected(bleInfo, mBluetoothGatt, status)
                val msg = Message()
                msg.obj = "onDisConnected"
                sendMsg(msg)
            }
        })
        ble.setBleWriteCallBack { _, isOk, data ->
            val msg = Message()
            msg.obj = "onWrite"
            val bundle = Bundle()
            bundle.putBoolean("isOk", isOk)
            bundle.putByteArray("data", data)
            msg.data = bundle
            sendMsg(msg)
        }
        ble.init(context, false)
    }

    /**
     * Runs on the main thread after a connection. The MTU callback posts "onMtu" with the size, or
     * "onConnectFail". If the request cannot start, BleFailToConnect is reported without calling
     * stop.
     */
    private fun requestMtu() {
        ble.setBleMtuCallBack { _, isOk, mtuSize ->
            val msg = Message()
            msg.obj = if (isOk) "onMtu" else "onConnectFail"
            msg.arg1 = mtuSize
            sendMsg(msg)
        }
        val deviceAddress = uniqueDeviceID.get()
        val arg = JSONObject()

        if (mProduceType == ProduceType.BLE_V30_RAIJU) {
            Razer_CMD_SDK.delay(1000)
        }

        val ret = ble.requestMtu(mtuMax)

        if (!ret) {
            callBack(BleState.BleFailToConnect.ordinal, arg)
            Razer_LOG_SDK.LOGI(
                TAG,
                "uniqueDeviceID = \"$deviceAddress\", funcName = \"ConnectBLEDevice\", " +
                    "ret = BleFailToConnect"
            )
            return
        }

        // mtu equals mtuMax only when an earlier onMtu stored that value on this object; in that
        // case onMtu is also posted here with mtuMax.
        if (mtu == mtuMax) {
            val msg = Message()
            msg.obj = "onMtu"
            msg.arg1 = mtuMax
            sendMsg(msg)
            return
        }
    }

    /**
     * Map from device id to BleThread. Being an instance property, each BleThread has its own map;
     * onConnectFail and onDisConnected remove this device's entry.
     */
    var mBleThreadMap: ConcurrentHashMap<String, BleThread> = ConcurrentHashMap()
}
