/*
 * Drives one USB device at a time through the shared UsbTransfer: OpenUSBDevice selects and opens
 * it, initInterface turns its interfaces into per-feature transfer maps, and the RunCmd methods
 * send named commands, then poll for, parse and check the replies. Every status, reply, notify
 * report and attach or detach broadcast becomes JSON that goes to all registered ISdkIotCallBack
 * instances. Results that arrive later through IOuter.onResult are matched with a monitor and a
 * flag that is cleared before each send. A single-thread executor parks waiters and runs the
 * bootloader firmware-update sequence. Commands need the protocol map that initInterface sets.
 */
package com.zensatec.razer_iot_sdk.cpp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import com.zensatec.comm.tools.UsbDescriptor
import com.zensatec.comm.tools.libusb.LibUsbRequest
import com.zensatec.comm.transfer.UsbTransfer
import com.zensatec.razer_iot_sdk.cfg.usb.IS_BOOTLOADER
import com.zensatec.razer_iot_sdk.cfg.usb.USB_PID_VID_KEY
import com.zensatec.razer_iot_sdk.cfg.usb.UsbClass
import com.zensatec.razer_iot_sdk.cfg.usb.UsbEndpointType
import com.zensatec.razer_iot_sdk.cfg.usb.UsbFeatureType
import com.zensatec.razer_iot_sdk.cfg.usb.UsbModeType
import com.zensatec.razer_iot_sdk.cfg.usb.controller.controller
import com.zensatec.razer_iot_sdk.enums.BleCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.CallBackTypeCode
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.enums.ProduceType
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.enums.SDKLogSaveLevel
import com.zensatec.razer_iot_sdk.enums.SDKLogType
import com.zensatec.razer_iot_sdk.enums.UsbCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.UsbState
import com.zensatec.razer_iot_sdk.interfs.IOuter
import com.zensatec.razer_iot_sdk.interfs.IPoster
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import com.zensatec.razer_iot_sdk.tools.Convert
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "LocalVariableName", "SpellCheckingInspection",
    "UnusedVariable", "LocalVariableName", "UNUSED_ANONYMOUS_PARAMETER", "NonAsciiCharacters", "RedundantLambdaArrow",
    "LocalVariableName", "ConstantConditionIf", "SameParameterValue", "UNUSED_EXPRESSION",
    "UNUSED_EXPRESSION")
object Razer_USB_SDK {
    /**
     * notifyRawFeature and startNotifyRawThread each start a reader only while this is null.
     */
    var mNotifyRawThread: Thread? = null
    /**
     * Per-interface transfer maps that cfgUsbTransfer sorts by their USB_FEATURE_TYPE_KEY. The
     * protocol map supplies the interface index, mode, control value and packet size for every
     * RunCmd transfer, and a null or empty protocol map makes RunCmd report UsbCommandSendFail.
     */
    var mProtocolFeatureMap: MutableMap<Any?, Any?>? = null
    var mNotifyRawFeatureMap: MutableMap<Any?, Any?>? = null
    var mSendRawFeatureMap: MutableMap<Any?, Any?>? = null
    /**
     * When this map is non-empty, runHapticsCmd tries the haptics bulk endpoints for each binary
     * command before the protocol interface is used.
     */
    var mInterHapticFeatureMap: MutableMap<Any?, Any?>? = null

    /**
     * Configuration per produce type, keyed by device keys from USB_PID_VID_KEY plus fixed keys
     * such as USB_CMD_FIRMWARE_PROTOCOL_KEY. Both entries hold the same controller map instance,
     * so keys that initInterface adds or removes for one produce type also appear under the other.
     */
    private val CFG = mutableMapOf<ProduceType,MutableMap<String, Any?>>().apply {
        this[ProduceType.CONTROLLER] = controller
        this[ProduceType.USB_V25_GENERAL] = controller
    };

    /**
     * These are resolved through JNI against the library that init loads.
     */
    private external fun setNativeUsbInterfaceID(interfaceID: Int)
    private external fun setNativeUsbEndpointType(usbEndpointType: Int)
    private external fun setNativeUsbMode(usbMode: Int)
    private external fun setNativeUsbValue(usbValue: Int)
    /**
     * Receiver registered by StartListenUSBAction. mUsbReceiverContext keeps the application
     * context it was registered on, so StopListenUSBAction can unregister from that same context.
     */
    var mUsbReceiver: UsbReceiver? = null
    private var mUsbReceiverContext: Context? = null
    /**
     * A second receiver, registered and unregistered only around the bootloader switch in the
     * DfuFirmwareUpdater path.
     */
    var mUsbBootloaderReceiver: UsbReceiver? = null
    /**
     * Held weakly, so the singleton does not keep the Context alive. Each public entry that takes
     * a Context refreshes it. The DFU sequence reads it and skips the reopen when it has been
     * cleared.
     */
    var context: WeakReference<Context> = WeakReference(null)
    /**
     * Async read request for the notify interface, set by notifyRawFeature. The reader loop queues
     * this same request again on every pass.
     */
    var usbRequestNotifyRaw: AtomicReference<LibUsbRequest> = AtomicReference(null)

    /**
     * Haptics endpoints found by interHapticFeature. runHapticsCmd returns -1 when the send
     * endpoint is null.
     */
    var usbEndpointInterHapticSend: AtomicReference<UsbEndpoint> = AtomicReference(null)
    var usbEndpointInterHapticRead: AtomicReference<UsbEndpoint> = AtomicReference(null)
    /**
     * Out endpoint for SendAudioHapticData, set by sendRawFeature. While it is null, that method
     * returns -1.
     */
    var usbEndpointSendRaw: AtomicReference<UsbEndpoint> = AtomicReference(null)
    /**
     * UsbReceiver writes isBootloaderAttached under mWaitBootloaderAction, and the DFU sequence
     * reads it after it wakes. isAttached reflects only the latest broadcast or the latest
     * IsUSBDeviceAttached scan.
     */
    var isBootloaderAttached = AtomicBoolean(false)
    var isAttached = AtomicBoolean(false)
    /**
     * Read after mWaitBootloaderConnected wakes, to decide whether the update command is sent at
     * all.
     */
    var isBootloaderConnect = AtomicBoolean(false)
    /**
     * UsbTransferFactory builds this on first access. Every path goes through this one instance,
     * so the pid, vid, interface index, mode and control value set on it are shared state; each
     * transfer sets them again right before use.
     */
    val usb: UsbTransfer by lazy {
        UsbTransferFactory()
    }

    /**
     * OpenUSBDevice chooses this, and it picks the CFG entry for every later lookup.
     * CloseUSBDevice casts USB_CMD_FIRMWARE_PROTOCOL_KEY from that entry without a default.
     */
    var mProduceType = ProduceType.CONTROLLER;
    /**
     * The startNotifyRawThread reader checks this once, when it begins; if it is set, the reader
     * returns before reading.
     */
    var mNotifyRawInterrupted: AtomicBoolean = AtomicBoolean(false)
    /**
     * Monitors for the bootloader handshake. UsbReceiver notifies mWaitBootloaderAction on a
     * bootloader attach or detach. The DFU sequence waits on mWaitBootloaderConnected and
     * mWaitDfuUpdateOver.
     */
    var mWaitBootloaderConnected = Object()
    /**
     * Set by SetDfuNeedBootLeader. While it is false, DfuFirmwareUpdater commands are sent
     * directly, without a mode switch.
     */
    var mIsNeedBootloader=AtomicBoolean(false)
    /**
     * True only while a DFU sequence runs. During that time UsbReceiver routes bootloader attach
     * and detach broadcasts to the waiting sequence instead of reporting them to the callbacks.
     */
    var mIsBootloader=AtomicBoolean(false)
    var mWaitBootloaderAction = Object()
    var mWaitDfuUpdateOver = Object()
    /**
     * Completion flag for results that arrive later. It is cleared under mWaitSdkOuterOnResult
     * before each send and set by onResult when the JSON has CommandComplete true. Waiters check
     * it under the same lock before waiting, so a result that arrives before the wait is not
     * missed.
     */
    private var mIsWaitSdkOuterOnResult: Boolean = false
    var mWaitSdkOuterOnResult = Object()
    /**
     * Handed to the command layer through setSdkTransferInfo. Each onResult call parses the text,
     * records whether CommandComplete is true, and passes the JSON to the callbacks. If the text
     * does not parse, or forwarding throws, all waiters are woken so none stays blocked.
     */
    private val mSdkOuter: IOuter= object :IOuter(){
        override fun onResult(result:String):Int {
            synchronized(mWaitSdkOuterOnResult) {
                try {
                    val msg = JSONObject(result);
                    mIsWaitSdkOuterOnResult = msg.optBoolean("CommandComplete", false);
                    // notify wakes only one waiter. Each send queues at most one waiter task, and
                    // the executor has a single thread.
                    if(mIsWaitSdkOuterOnResult) mWaitSdkOuterOnResult.notify()
                    Razer_USB_SDK.callBack(msg);
                }
                catch (e:Exception){
                    e.printStackTrace()
                    synchronized(mWaitSdkOuterOnResult){
                        mWaitSdkOuterOnResult.notifyAll()
                    }
                }
            }
            return 0;
        }
    }
    /**
     * Because there is only one worker thread, a parked waiter task holds up every later task, a
     * DFU sequence included, until its result arrives or it is woken.
     */
    private val mSingleThreadExecutor = Executors.newSingleThreadExecutor()
    /**
     * The public RunCmd replaces these AtomicInteger objects rather than setting them. mSdkPoster
     * and runHapticsCmd read whichever object is current when they run.
     */
    private var mCommandTransactionID = AtomicInteger(0);
    private var mCommandInterval= AtomicInteger(2);
    /**
     * Read budget in milliseconds. The read loops compare it against the sum of
     * System.currentTimeMillis differences.
     */
    private var mCommandTimeout = AtomicInteger(5000);
    /**
     * The command layer posts follow-up commands through this object. The comparisons mean a
     * posted transactionID, interval or timeout is always replaced by the value stored by the last
     * public RunCmd. For example, a post with transactionID 9 after RunCmd stored 4 runs as 4.
     */
    private val mSdkPoster = object : IPoster() {
        override fun onPost(funcName: String,
                            payload: ByteArray,
                            waitCommandName:String,
                            virtualCommandName: String,
                            interval: Int,
                            timeout: Int,
                            transactionID: Int): Int {
            // Binary posts call runHapticsCmd directly, and a positive return means the haptics
            // endpoints handled the command. Unlike the public path, a return of 0 does not try
            // virtual; it goes straight to the protocol interface.
            val ret=runHapticsCmd(funcName,payload,waitCommandName,virtualCommandName,interval,transactionID)
            if (ret > 0) {
                return ret
            }
            val _transactionID = if (transactionID != mCommandTransactionID.get()) mCommandTransactionID.get() else transactionID
            val _interval = if (interval != mCommandInterval.get()) mCommandInterval.get() else interval
            val _timeout = if (timeout != mCommandTimeout.get()) mCommandTimeout.get() else timeout
            return RunCmd(funcName,payload,waitCommandName,virtualCommandName,_transactionID,_interval,_timeout)
        }
        // Posts of JSON text skip the haptics path and go straight to sendCmdJson through the full
        // string RunCmd.
        override fun onPost(funcName:String,
                            arg: String,
                            waitCommandName:String,
                            virtualCommandName: String,
                            interval: Int,
                            timeout: Int,
                            transactionID: Int): Int {
            val _transactionID=if (transactionID != mCommandTransactionID.get()) mCommandTransactionID.get() else transactionID
            val _interval=if(interval!= mCommandInterval.get()) mCommandInterval.get() else  interval
            val _timeout=if(timeout!= mCommandTimeout.get()) mCommandTimeout.get() else  timeout
            return RunCmd(funcName,arg,waitCommandName,virtualCommandName,_transactionID,_interval,_timeout)
        }
    }

    /**
     * Runs once, when the object is first accessed. An Exception thrown while loading is printed
     * and not rethrown.
     */
    init {
        try {
            System.loadLibrary("Razer_IoT_SDK")
        }
        catch (t:Exception)
        {
            t.printStackTrace()
        }
    }


    /**
     * Forwards a parsed command result to every registered callback and changes the JSON in place:
     * the PID and VID of the current device are added. A Status of -20994 is replaced by the
     * UsbCommandNotFound ordinal and sent with the USB_COMM_TYPE command type; any other status
     * goes out as USB_DATA_TYPE.
     */
    @Throws(JSONException::class)
    internal fun callBack(arg: JSONObject) {
        val msg = arg
        val cmdType=if (msg.optInt("Status",-1) == -20994) {
            msg.put("Status",UsbState.UsbCommandNotFound.ordinal)
            UsbCmdTypeCode.USB_COMM_TYPE
        }else
            UsbCmdTypeCode.USB_DATA_TYPE
        val pid = usb.getPid();
        val vid = usb.getVid();
        msg.put("PID", pid);
        msg.put("VID", vid);
        val parameter = msg.toString();

        // Callbacks run on the caller's thread, which may be the executor, a receiver, the notify
        // reader or a thread holding the object lock. Entries whose reference yields null are
        // skipped.
        Razer_CallBack_SDK.GetCallBackMap().keys.forEach { callBackId: Int? ->
            Razer_LOG_SDK.LOGI("UsbCallBack", "callBackId = $callBackId, callBackType = ${CallBackTypeCode.USB_CALL_BACK_TYPE.ordinal}, " + "cmdType = ${BleCmdTypeCode.BLE_DATA_TYPE.ordinal}, arg = $parameter")
            val reference = Razer_CallBack_SDK.GetCallBackMap()[callBackId]
            reference?.let {
                val sdkIotCallBack = it.get()
                sdkIotCallBack?.onSdkIotCallBack(callBackId!!, CallBackTypeCode.USB_CALL_BACK_TYPE.ordinal, cmdType.ordinal, parameter)
            }
        }
    }

    /**
     * Entry for a JSON-text command. It clears the completion flag under the result monitor, then
     * either queues the bootloader DFU sequence and returns 1 at once, or sends through the full
     * string RunCmd. The DFU branch is taken only when the name contains DfuFirmwareUpdater,
     * IS_BOOTLOADER rejects the current pid/vid, and SetDfuNeedBootLeader(true) was called.
     */
    private fun RunCmd(funcName: String, arg: String): Int {
        synchronized(mWaitSdkOuterOnResult) {
            mIsWaitSdkOuterOnResult=false;
            if(funcName.contains("DfuFirmwareUpdater")&&
                    !(IS_BOOTLOADER(usb.getPid(),usb.getVid()))
                    &&mIsNeedBootloader.get())
            {
                // The sequence runs on the executor so the caller is not blocked through the mode
                // switch, re-enumeration and update. Its steps: send SetDeviceMode with payload 01
                // 00, wait for a bootloader attach broadcast, open the fixed pid/vid pair given
                // below, wait for the connection signal, then run the update and wait for it to
                // end.
                mSingleThreadExecutor.execute {

                    // mIsBootloader is set before the receiver is registered, so an attach that
                    // arrives right after the mode switch is routed to this sequence and is not
                    // reported as UsbAttached.
                    mIsBootloader.set(true)
                    isBootloaderAttached.set(false)

                    val cmdName = "SetDeviceMode"
                    val cmdPayload = byteArrayOf(0x01, 0x00)
                    val cmdData = Convert.HexToString(cmdPayload)
                    // The ids are captured before the switch, so the final UsbDisconnect names the
                    // original device and not the bootloader opened later.
                    val pid = usb.getPid()
                    val vid = usb.getVid()

                    startListenBootloaderAction(context.get())

                    // This call reaches the ByteArray RunCmd with transactionID -1 and the default
                    // interval, so the reply is still read and checked. Only a positive return
                    // continues the sequence.
                    val ret = RunCmd(cmdName, cmdPayload, "", "", -1)
                    if (ret > 0) {
                        synchronized(mWaitBootloaderAction) {
                            // The flag is checked under the same lock that UsbReceiver takes
                            // before it sets the flag, so an attach delivered before this point is
                            // not lost. A bootloader detach also wakes this wait, with the flag
                            // false. The wait has no timeout.
                            if (!isBootloaderAttached.get()) mWaitBootloaderAction.wait()
                        }
                        if (isBootloaderAttached.get()) {
                            val _context = context.get()
                            _context?.let { usb ->
                                OpenUSBDevice(usb, 0x110E, 0x1532, mProduceType)
                            }
                            synchronized(mWaitBootloaderConnected) {
                                // No flag is checked before this wait, so only a notify issued
                                // after it starts will wake it.
                                mWaitBootloaderConnected.wait()
                            }
                            if (isBootloaderConnect.get()) {
                                synchronized(mWaitDfuUpdateOver) {
                                    // The update runs while mWaitDfuUpdateOver is held, and the
                                    // wait then releases that monitor until a notify marks the
                                    // update as over. The four-argument call resolves to the full
                                    // string RunCmd, so it does not pass through the DFU check
                                    // again.
                                    RunCmd(funcName, arg, "", "")
                                    mWaitDfuUpdateOver.wait()
                                }
                                // Whatever the outcome, the sequence ends by reporting
                                // UsbDisconnect for the original pid/vid and clearing
                                // mIsBootloader.
                                callBack(UsbState.UsbDisconnect.ordinal,pid,vid, JSONObject())
                                mIsBootloader.set(false)
                            } else {
                                callBack(UsbState.UsbDisconnect.ordinal,pid,vid, JSONObject())
                                mIsBootloader.set(false)
                            }
                        } else {
                            callBack(UsbState.UsbDisconnect.ordinal, pid, vid,JSONObject())
                            mIsBootloader.set(false)
                        }
                    } else {
                        // The mode switch failed: both flags are reset, and a UsbCommandSendFail
                        // result is reported that carries the SetDeviceMode name and its hex data.
                        mIsBootloader.set(false)
                        isBootloaderAttached.set(false)
                        val dataObj = JSONObject()
                        dataObj.put("CommandName", cmdName)
                        dataObj.put("CommandData", cmdData)
                        dataObj.put("Status", UsbState.UsbCommandSendFail.ordinal)
                        callBack(UsbState.UsbCommandSendFail.ordinal,pid,vid, dataObj)
                    }
                    // This runs on every branch after the waits, so the bootloader receiver exists
                    // only for the length of the sequence.
                    stopListenBootloaderAction(context.get())
                }
                // Here 1 only means that the sequence was queued; its outcome arrives through the
                // callbacks.
                return 1
            }

            // Not a DFU switch: the command is sent through the full string RunCmd with the
            // default interval and timeout.
            val ret = RunCmd(funcName, arg,"","")
            // A return of 1 with no completion result yet queues a task that parks the executor
            // until onResult sets the flag, so the next queued task waits for this result. The
            // task checks the flag again because the result may arrive between queuing and
            // running.
            if (ret == 1&&!mIsWaitSdkOuterOnResult) {
                mSingleThreadExecutor.execute {
                    synchronized(mWaitSdkOuterOnResult) { if (!mIsWaitSdkOuterOnResult) mWaitSdkOuterOnResult.wait() }
                }
            }
            return ret
        }
    }
    /**
     * Main public entry for binary commands. It stores transactionID, interval and timeout for
     * later posts and tries the haptics path through runHaptics; only a result of 0 or less goes
     * on to the DFU check and the protocol interface. RunCmd(name, bytes) uses transactionID 0,
     * interval 2 and a 5000 ms timeout.
     */
    @JvmOverloads
    fun RunCmd( funcName: String,
               payload: ByteArray,
               transactionID:Int=0,
               interval:Int=2,
               timeout:Int=5000):Int
    {
        // Replacing the objects, rather than setting them, leaves any holder of an earlier object
        // with that object's old value.
        mCommandTransactionID = AtomicInteger(transactionID)
        mCommandInterval=  AtomicInteger(interval)
        mCommandTimeout=  AtomicInteger(timeout)
        // runHaptics gets the caller's interval. A return of -1 (no haptics map, or a failed send)
        // or of 0 falls through to the protocol path below.
        val ret_value=runHaptics(funcName,payload,"","",interval,transactionID)
        if(ret_value>0)
        {
            return ret_value;
        }

        synchronized(mWaitSdkOuterOnResult) {
            mIsWaitSdkOuterOnResult=false;
            if(funcName.contains("DfuFirmwareUpdater")&&
                !(IS_BOOTLOADER(usb.getPid(),usb.getVid()))
                &&mIsNeedBootloader.get())
            {
                mSingleThreadExecutor.execute {

                    mIsBootloader.set(true)
                    isBootloaderAttached.set(false)

                    val cmdName = "SetDeviceMode"
                    val cmdPayload = byteArrayOf(0x01, 0x00)
                    val cmdData = Convert.HexToString(cmdPayload)
                    val pid = usb.getPid()
                    val vid = usb.getVid()

                    startListenBootloaderAction(context.get())

                    val ret = RunCmd(cmdName,cmdPayload,"","",-1,0)
                    if (ret > 0) {
                        synchronized(mWaitBootloaderAction) {
                            if (!isBootloaderAttached.get()) mWaitBootloaderAction.wait()
                        }
                        if (isBootloaderAttached.get()) {
                            val _context = context.get()
                            _context?.let { usb ->
                                OpenUSBDevice(usb, 0x110E, 0x1532, mProduceType)
                            }
                            synchronized(mWaitBootloaderConnected) {
                                mWaitBootloaderConnected.wait()
                            }
                            if (isBootloaderConnect.get()) {
                                synchronized(mWaitDfuUpdateOver) {
                                    // The payload goes to the private ByteArray RunCmd with the
                                    // caller's transactionID, interval and timeout, so it does not
                                    // pass through the DFU check again.
                                    RunCmd(funcName, payload,"","",transactionID,interval,timeout)
                                    mWaitDfuUpdateOver.wait()
                                }
                                callBack(UsbState.UsbDisconnect.ordinal,pid,vid, JSONObject())
                                mIsBootloader.set(false)
                            } else {
                                callBack(UsbState.UsbDisconnect.ordinal,pid,vid, JSONObject())
                                mIsBootloader.set(false)
                            }
                        } else {
                            callBack(UsbState.UsbDisconnect.ordinal, pid, vid,JSONObject())
                            mIsBootloader.set(false)
                        }
                    } else {
                        mIsBootloader.set(false)
                        isBootloaderAttached.set(false)
                        val dataObj = JSONObject()
                        dataObj.put("CommandName", cmdName)
                        dataObj.put("CommandData", cmdData)
                        dataObj.put("Status", UsbState.UsbCommandSendFail.ordinal)
                        callBack(UsbState.UsbCommandSendFail.ordinal,pid,vid, dataObj)
                    }
                    stopListenBootloaderAction(context.get())
                }
                return 1
            }

            val ret=RunCmd(funcName,payload,"","",transactionID,interval,timeout)
            if (ret == 1&&!mIsWaitSdkOuterOnResult) {
                mSingleThreadExecutor.execute {
                    synchronized(mWaitSdkOuterOnResult) { if (!mIsWaitSdkOuterOnResult) mWaitSdkOuterOnResult.wait() }
                }
            }
            return ret
        }
    }


    /**
     * Status report for the device currently set on the transfer; PID and VID are read at call
     * time.
     */
    internal fun callBack(ret: Int, arg: JSONObject) {
        callBack(ret,usb.getPid(),usb.getVid(),arg);
    }
    /**
     * Adds Status, PID and VID to arg in place, so the caller's object is changed. It sends the
     * result to every callback as a USB_COMM_TYPE event.
     */
    private fun callBack(ret: Int,pid:Int,vid:Int, arg: JSONObject) {
        arg.put("Status", ret);
        arg.put("PID", pid)
        arg.put("VID", vid)
        Razer_CallBack_SDK.GetCallBackMap().keys.forEach { callBackId: Int? ->
            Razer_LOG_SDK.LOGI("UsbCallBack", "callBackId = $callBackId, callBackType = " + "${CallBackTypeCode.USB_CALL_BACK_TYPE.ordinal}, " +
                    "cmdType = ${UsbCmdTypeCode.USB_COMM_TYPE.ordinal}, arg = $arg")
            val reference = Razer_CallBack_SDK.GetCallBackMap()[callBackId]
            reference?.let {
                val sdkIotCallBack = it.get()
                sdkIotCallBack?.onSdkIotCallBack(
                        callBackId!!,
                        CallBackTypeCode.USB_CALL_BACK_TYPE.ordinal,
                        UsbCmdTypeCode.USB_COMM_TYPE.ordinal,
                        arg.toString()
                    )
            }
        }
    }

    /**
     * Sends a binary command on the protocol interface under the object lock and, unless no read
     * is wanted, polls for the reply and parses it. It returns the send length on success or early
     * exit, 1 as it stands for callers that then wait on onResult, -2 on timeout, -4 when the
     * reply names another command, and -1 for a failed read or parse, an unknown device or no
     * protocol map.
     */
    private fun RunCmd(funcName: String, payload: ByteArray,waitCommandName:String="",virtualCommandName: String="",transactionID:Int=0,interval:Int=2,timeout:Int=5000):Int {
        var timeOut:Long = 0;

        synchronized(this) {
            // At most 256 bytes go to HexToString for the log and for CommandData: a 300-byte
            // payload passes 256 of them, a 40-byte payload passes all 40.
            val arg = Convert.HexToString(payload, if (payload.size < 256) payload.size else 256)
            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"$funcName\", payload[" + payload.size + "] = \"" + arg + "\"")
            val cmdObj = JSONObject()
            cmdObj.put("CommandName",funcName)
            cmdObj.put("CommandData",arg)
            val pid_vid_key = USB_PID_VID_KEY(usb.getPid(), usb.getVid())
            // The current pid/vid must be a key of the produce-type config, either built in or
            // added by initInterface; otherwise UsbNoSupport is reported.
            if (CFG.get(mProduceType)?.containsKey(pid_vid_key) == true) {
                var indexInterface: Int
                var modeType: Int
                var maxPacketSize: Int
                var value: Int
                // Absent keys fall back to interface -1, mode -1, packet size 0 and control value
                // 0x300.
                if (mProtocolFeatureMap != null && mProtocolFeatureMap!!.isNotEmpty()) {
                    val usbFirmwarerProtocolType = CFG.get(mProduceType)!!.get("USB_CMD_FIRMWARE_PROTOCOL_KEY") as Int
                    if (mProtocolFeatureMap!!.containsKey("USB_INTERFACE_INDEX_KEY")) {
                        indexInterface = mProtocolFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int
                    } else {
                        indexInterface = -1
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_MODE_TYPE_KEY")) {
                        modeType = mProtocolFeatureMap!!.get("USB_MODE_TYPE_KEY") as Int
                    } else {
                        modeType = -1
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_MAX_PACKET_SIZE_KEY")) {
                        maxPacketSize = mProtocolFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int
                    } else {
                        maxPacketSize = 0
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_CONTROL_VALUE_KEY")) {
                        value = mProtocolFeatureMap!!.get("USB_CONTROL_VALUE_KEY") as Int
                    } else {
                        value = 0x300
                    }

                    // The transfer holds a single current setting shared by every path, so
                    // interface, mode and value are set right before this send.
                    usb.setInterfaceIndex(indexInterface)
                    usb.setUsbMode(modeType)
                    usb.setUsbValue(value)
                    var len = Razer_CMD_SDK.sendCmdPayload(usbFirmwarerProtocolType, funcName, payload,transactionID)
                    // A negative interval means send only: no status callback is made and nothing
                    // is read.
                    if(interval<=-1){
                        return len;
                    }
                    // 1 is returned before any status callback; the callers pair it with the
                    // onResult wait.
                    if(len==1){
                        return len;
                    }
                    // A positive length reports UsbCommandSendComplete, a negative one
                    // UsbCommandSendFail, and 0 reports UsbCommandNotFound. With a positive packet
                    // size, a 0 or negative length then skips the read loop and is returned as it
                    // is.
                    if (len > 0) {
                        callBack(UsbState.UsbCommandSendComplete.ordinal, cmdObj)
                    } else if (len < 0){
                        callBack(UsbState.UsbCommandSendFail.ordinal, cmdObj)
                    }else
                    {
                        callBack(UsbState.UsbCommandNotFound.ordinal,cmdObj)
                    }
                    // Commands listed under USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY stop after the
                    // send.
                    if(isHasNoNeedResult(funcName))
                        return len
                    // The loop runs only when the sent length is at least one packet. With packet
                    // size 90, a send of 90 reads a reply, while a send of 60 returns 60 without
                    // reading. The outer loop repeats only after a busy status; every other case
                    // breaks or returns.
                    while (len >= maxPacketSize) {
                        val buf_in = ByteArray(maxPacketSize)
                        val offset = IntArray(1)
                        var ret = false
                        // Polls until a non-zero packet arrives, the device closes, or the summed
                        // time exceeds timeout. Each pass adds its delay and read time, so with
                        // timeout 5000 and reads that each take about 100 ms and return zeros,
                        // about fifty passes run before the loop gives up.
                        while (usb.isOpen() && timeOut <= timeout) {
                            // Both buffers are zeroed on each pass, so an all-zero buffer after
                            // the read means nothing arrived.
                            Arrays.fill(buf_in, 0x00.toByte())
                            Arrays.fill(offset, 0x00)
                            usb.setInterfaceIndex(indexInterface)
                            usb.setUsbMode(modeType)
                            usb.setUsbValue(value)
                            var lTicks = System.currentTimeMillis()
                            Razer_CMD_SDK.delay(interval)
                            ret = usb.read(buf_in, offset, timeout)
                            timeOut += (System.currentTimeMillis() - lTicks)
                            if (!(buf_in.contentEquals(ByteArray(maxPacketSize)))) {
                                break
                            }
                        }

                        // timeOut is not reset between busy retries, so busy replies and the first
                        // wait share one budget. Going over it reports UsbCommandTimeout and
                        // returns -2.
                        if (timeOut > timeout) {
                            if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                                Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"$funcName\", \"timeout\"")
                            }
                            callBack(UsbState.UsbCommandTimeout.ordinal, cmdObj)
                            return -2
                        }

                        // A failed read or a closed device returns -1.
                        if (!ret || !usb.isOpen()) {
                            return -1
                        }

                        if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                            // StringBuilder.reverse flips the hex text character by character, so
                            // the log shows buf_in back to front.
                            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"read\", " + "data[" + maxPacketSize + "] = \"" + StringBuilder(Convert.HexToString(buf_in)).reverse() + "\"")
                        }

                        val rsPayloadLen = IntArray(1)
                        val rsPayload = arrayOf("")
                        // These three parse options are cast from the produce-type config without
                        // defaults, so each key must be present.
                        val USB_CMD_IS_CHECK_KEY = CFG.get(mProduceType)!!.get("USB_CMD_IS_CHECK_KEY") as Boolean
                        val USB_CMD_IS_HAS_CLASS_KEY = CFG.get(mProduceType)!!.get("USB_CMD_IS_HAS_CLASS_KEY") as Boolean
                        val USB_CMD_CLASS_KEY = CFG.get(mProduceType)!!.get("USB_CMD_CLASS_KEY") as Int
                        // parse writes the decoded reply as JSON text into rsPayload[0]. A false
                        // return ends the command with -1.
                        if (Razer_CMD_SDK.parse(usbFirmwarerProtocolType, buf_in, rsPayloadLen, rsPayload, USB_CMD_IS_CHECK_KEY, USB_CMD_IS_HAS_CLASS_KEY, USB_CMD_CLASS_KEY,waitCommandName,virtualCommandName,false)) {

                            val retObj = JSONObject(rsPayload[0])
                            val retCmdName = retObj.optString("CommandName", "")
                            // A reply for a different command is reported against the request's
                            // cmdObj as UsbCommandResponseNotExpected, and -4 is returned.
                            if (!retCmdName.contentEquals(funcName)) {
                                callBack(UsbState.UsbCommandResponseNotExpected.ordinal, cmdObj)
                                return -4
                            }
                            // For the V25 and V40 firmware protocols, a CommandBusy status goes
                            // back to polling and is not reported.
                            if ((usbFirmwarerProtocolType == ProtocolType.V25.ordinal || usbFirmwarerProtocolType == ProtocolType.V40.ordinal) && retObj.optInt("Status", -1) == CmdStatus.CommandBusy.ordinal) {
                                continue
                            }

                            // Only a matching reply that is not busy reaches the callbacks.
                            callBack(retObj);
                        } else {
                            return -1
                        }
                        break
                    }
                    // The send length is returned, not the size of the reply.
                    return len
                } else {
                    callBack(UsbState.UsbCommandSendFail.ordinal, cmdObj)
                }
            } else {
                callBack(UsbState.UsbNoSupport.ordinal, cmdObj)
            }
        }
        return -1
    }
    /**
     * JSON-text counterpart of the ByteArray RunCmd: sendCmdJson sends the request, and the status
     * callbacks carry the parsed arg with CommandName added. Reading, busy retry, timeout and
     * return codes work the same way, and a failed read is reported as UsbCommandReadFail before
     * -1 is returned.
     */
    private fun RunCmd(funcName: String, arg:String , waitCommandName:String="", virtualCommandName: String="",transactionID:Int=0,interval:Int=2,timeout:Int=5000):Int {
        synchronized(this) {
            var timeOut: Long = 0
            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," +" funcName = \"$funcName\", arg = \"$arg\"")
            var cmdObj = JSONObject()
            try {
                // If arg is not a JSON object the exception is ignored and cmdObj stays empty, so
                // the callbacks then carry only CommandName.
                cmdObj = JSONObject(arg)
            } catch (e: Exception) {
            }
            cmdObj.put("CommandName", funcName)
            val pid_vid_key = USB_PID_VID_KEY(usb.getPid(), usb.getVid())
            if(CFG.get(mProduceType)?.containsKey(pid_vid_key) == true) {
                var indexInterface: Int
                var modeType: Int
                var maxPacketSize: Int
                var value: Int
                if (mProtocolFeatureMap != null && mProtocolFeatureMap!!.isNotEmpty() ) {
                    val usbFirmwarerProtocolType = CFG.get(mProduceType)!!.get("USB_CMD_FIRMWARE_PROTOCOL_KEY") as Int
                    if (mProtocolFeatureMap!!.containsKey("USB_INTERFACE_INDEX_KEY")) {
                        indexInterface = mProtocolFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int
                    } else {
                        indexInterface = -1
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_MODE_TYPE_KEY")) {
                        modeType = mProtocolFeatureMap!!.get("USB_MODE_TYPE_KEY") as Int
                    } else {
                        modeType = -1
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_MAX_PACKET_SIZE_KEY")) {
                        maxPacketSize = mProtocolFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int
                    } else {
                        maxPacketSize = 0
                    }

                    if (mProtocolFeatureMap!!.containsKey("USB_CONTROL_VALUE_KEY")) {
                        value = mProtocolFeatureMap!!.get("USB_CONTROL_VALUE_KEY") as Int
                    } else {
                        value = 0x300
                    }

                    usb.setInterfaceIndex(indexInterface)
                    usb.setUsbMode(modeType)
                    usb.setUsbValue(value)

                    var len = Razer_CMD_SDK.sendCmdJson(usbFirmwarerProtocolType, funcName, arg,transactionID)
                    if(interval<=-1){
                        return len;
                    }
                    if(len==1){
                        return len
                    }
                    if (len > 0) {
                        callBack(UsbState.UsbCommandSendComplete.ordinal, cmdObj)
                    } else if (len < 0){
                        callBack(UsbState.UsbCommandSendFail.ordinal, cmdObj)
                    }else
                    {
                        callBack(UsbState.UsbCommandNotFound.ordinal,cmdObj)
                    }
                    if(isHasNoNeedResult(funcName))
                        return len
                    while (len >= maxPacketSize) {
                        val buf_in = ByteArray(maxPacketSize)
                        val offset = IntArray(1)
                        var ret = false
                        while (usb.isOpen() && timeOut <= timeout) {
                            Arrays.fill(buf_in, 0x00.toByte())
                            Arrays.fill(offset, 0x00)
                            usb.setInterfaceIndex(indexInterface)
                            usb.setUsbMode(modeType)
                            usb.setUsbValue(value)
                            var lTicks = System.currentTimeMillis()
                            Razer_CMD_SDK.delay(interval)
                            ret = usb.read(buf_in, offset, timeout)
                            timeOut += (System.currentTimeMillis() - lTicks)
                            if (!(buf_in.contentEquals(ByteArray(maxPacketSize)))) {
                                break
                            }
                        }

                        if (timeOut > timeout) {
                            if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                                Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"$funcName\", \"timeout\"")
                            }
                            callBack(UsbState.UsbCommandTimeout.ordinal, cmdObj)
                            return -2
                        }

                        if (ret == false || usb.isOpen() == false){
                            callBack(UsbState.UsbCommandReadFail.ordinal, cmdObj)
                            return -1;
                        }

                        if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"read\", " +"data[" + maxPacketSize + "] = \"" + StringBuilder(Convert.HexToString(buf_in)).reverse() + "\"")
                        }

                        val rsPayloadLen = IntArray(1)
                        val rsPayload = arrayOf("");
                        val USB_CMD_IS_CHECK_KEY = CFG.get(mProduceType)!!.get("USB_CMD_IS_CHECK_KEY") as Boolean
                        val USB_CMD_IS_HAS_CLASS_KEY = CFG.get(mProduceType)!!.get("USB_CMD_IS_HAS_CLASS_KEY") as Boolean
                        val USB_CMD_CLASS_KEY = CFG.get(mProduceType)!!.get("USB_CMD_CLASS_KEY") as Int
                        if (Razer_CMD_SDK.parse(usbFirmwarerProtocolType, buf_in, rsPayloadLen, rsPayload, USB_CMD_IS_CHECK_KEY, USB_CMD_IS_HAS_CLASS_KEY, USB_CMD_CLASS_KEY,waitCommandName,virtualCommandName,false)) {

                            val retObj = JSONObject(rsPayload[0])
                            val retCmdName = retObj.optString("CommandName", "")
                            if (!retCmdName.contentEquals(funcName)) {
                                callBack(UsbState.UsbCommandResponseNotExpected.ordinal, cmdObj)
                                return -4
                            }
                            if ((usbFirmwarerProtocolType == ProtocolType.V25.ordinal || usbFirmwarerProtocolType == ProtocolType.V40.ordinal) && retObj.optInt("Status", -1) == CmdStatus.CommandBusy.ordinal) {
                                continue
                            }

                            callBack(retObj);
                        } else {
                            return -1
                        }
                        break
                    }
                    return len
                } else {
                    callBack(UsbState.UsbCommandSendFail.ordinal, cmdObj)
                }
            } else {
                callBack(UsbState.UsbNoSupport.ordinal, cmdObj)
            }
        }
        return -1
    }
    /**
     * Builds or reuses the transfer config for a device and applies it. Entries carrying the
     * External marker were generated from descriptors on an earlier call; they and their base keys
     * are dropped first, so a generated config is rebuilt from the current device while built-in
     * keys stay. It returns false for a null device or when cfgUsbTransfer rejects the map.
     */
    internal fun initInterface(usbDevice: UsbDevice?, arg: JSONObject, produce_type:ProduceType, devKey:String): Boolean {
            if (usbDevice != null) {
                CFG.get(produce_type)?.keys?.forEach{ key ->
                    if(key.contains(" (@External)"))
                    {
                        CFG.get(produce_type)?.remove(key)
                        CFG.get(produce_type)?.remove(key.replace(" (@External)",""))
                    }
                }

                val cfgMap:MutableMap<Any?, Any?>;
                if(CFG.get(produce_type)?.containsKey(devKey)==true) {
                    cfgMap =CFG.get(produce_type)?.get(devKey) as MutableMap<Any?, Any?>
                }else {
                    cfgMap = cfgInterfaceMutableMap(usbDevice, arg);
                    CFG.get(produce_type)?.put(devKey,cfgMap)
                    // The marker entry records that devKey was generated, which lets the next call
                    // remove both entries.
                    CFG.get(produce_type)?.put("$devKey (@External)","External Cfg(*)")
                }
                return cfgUsbTransfer(cfgMap, arg)
            }
        return false
    }
    /**
     * Builds the interface map, keyed by interface index. It uses the open device's raw
     * descriptors when they are available and otherwise goes through Android's interface list in
     * order.
     */
    private fun cfgInterfaceMutableMap(usbDevice: UsbDevice?, arg: JSONObject): MutableMap<Any?, Any?> {
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"cfgNoSupportMutableMap\", context = $context")

        val transferMutableMap = mutableMapOf<Any?, Any?>()
        if (null == usbDevice) {
            return transferMutableMap
        }

        val rawDescriptors = if (usb.isOpen()) (usb.getRawDescriptors()) else null

        if (rawDescriptors == null) {
            // In this path, position i in getInterface is both the map key and the interface index
            // stored in the map.
            for (usbInterfaceIndex in 0..usbDevice.interfaceCount - 1) {

                val usbInterface = usbDevice.getInterface(usbInterfaceIndex)
                val usbInterfaceName = usbInterface.name
                if (!initTransferMap(usbInterfaceName, usbInterface, usbInterfaceIndex, transferMutableMap)) {
                    transferMutableMap.clear()
                }
            }
        } else {
            // Descriptors are parsed into lists by type, and only the INTERFACE entries are used.
            val rawInterfaceDecriptorList = HashMap<String, ArrayList<Any>>(UsbDescriptor.ParseUsbRawDescriptor(rawDescriptors, rawDescriptors.size)).get("INTERFACE")

            for ((descriptorIndex, descriptor) in rawInterfaceDecriptorList!!.withIndex()) {
                val interfaceDescriptor = descriptor as UsbDescriptor.UsbInterfaceDescriptor
                // bInterfaceNumber is used as the index for getInterface, so descriptors whose
                // number is not below interfaceCount are skipped. The map key is the position in
                // the descriptor list.
                if (usbDevice.interfaceCount > interfaceDescriptor.bInterfaceNumber) {
                    val usbInterface = usbDevice.getInterface(interfaceDescriptor.bInterfaceNumber)
                    val usbInterfaceName = usbInterface.name
                    if (!initTransferMap(usbInterfaceName, usbInterface, descriptorIndex, transferMutableMap)) {
                        transferMutableMap.clear()
                    }
                }
            }
        }
        return transferMutableMap
    }
    /**
     * Applies an interface map to the transfer; each key must be an Int index whose value is a
     * map. Each feature map is stored in its matching field, the index and class lists go to the
     * transfer, and setSdkTransferInfo gets the protocol type and packet size. It returns false
     * for an empty map, no positive packet size, a negative protocol type or no protocol interface
     * index.
     */
    private fun cfgUsbTransfer(transferMutableMap: MutableMap<Any?, Any?>, arg: JSONObject): Boolean {
        if (transferMutableMap.isEmpty()) {
            return false
        }
        var indexInterface: Int
        val interfaceindexArray: MutableList<Int> = ArrayList<Int>()
        val interfaceClassArray: MutableList<Int> = ArrayList<Int>()
        for (key in transferMutableMap.keys) {
            indexInterface = key as Int
            interfaceindexArray.add(indexInterface)
            val map = transferMutableMap[indexInterface] as MutableMap<Any?, Any?>
            var indexClass: Int
            // The class is read from the map only when the map carries a feature type; any other
            // map counts as HID.
            if (map.containsKey("USB_FEATURE_TYPE_KEY")) {
                indexClass = map.get("USB_INTERFACE_CLASS_KEY") as Int
            } else {
                indexClass = UsbClass.USB_CLASS_HID
            }
            interfaceClassArray.add(indexClass)
            if (map.containsKey("USB_FEATURE_TYPE_KEY")) {
                val usbFeature = map.get("USB_FEATURE_TYPE_KEY")
                if (usbFeature == UsbFeatureType.PROTOCOL_FEATURE.ordinal) {
                    mProtocolFeatureMap = map;
                } else if (usbFeature == UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal) {
                    mNotifyRawFeatureMap = map;
                } else if (usbFeature == UsbFeatureType.SEND_RAW_FEATURE.ordinal) {
                    mSendRawFeatureMap = map;
                } else if (usbFeature == UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal) {
                    mInterHapticFeatureMap = map;
                }
            }
        }
        if (interfaceindexArray.isEmpty()) {
            return false;
        }

        if (interfaceClassArray.isEmpty()) {
            return false;
        }

        usb.setInterfaceIndexArray(interfaceindexArray.toIntArray())
        usb.setInterfaceClassArray(interfaceClassArray.toIntArray())

        // The packet size must come from the protocol map; maps built by initTransferMap give 90,
        // and 0 or an absent key rejects the config.
        val maxPacketSize = if (mProtocolFeatureMap?.containsKey("USB_MAX_PACKET_SIZE_KEY") == true) mProtocolFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int else 0
        if (maxPacketSize <= 0) {
            return false;
        }

        val usbFirmwarerProtocolType = if (CFG.get(mProduceType)?.containsKey("USB_CMD_FIRMWARE_PROTOCOL_KEY") == true) CFG.get(mProduceType)!!.get("USB_CMD_FIRMWARE_PROTOCOL_KEY") as Int else -1
        if (usbFirmwarerProtocolType < 0) {
            return false
        }
        // Variable-length framing defaults to false when the config has no such key.
        val USB_CMD_IS_VARIABLE_LENGTH_KEY=if(CFG.get(mProduceType)?.containsKey("USB_CMD_IS_VARIABLE_LENGTH_KEY") == true)CFG.get(mProduceType)!!.get("USB_CMD_IS_VARIABLE_LENGTH_KEY") as Boolean else false
        Razer_CMD_SDK.setSdkTransferInfo(usb,mSdkPoster,mSdkOuter,usbFirmwarerProtocolType, maxPacketSize,USB_CMD_IS_VARIABLE_LENGTH_KEY)
        indexInterface = if (mProtocolFeatureMap?.containsKey("USB_INTERFACE_INDEX_KEY") == true) mProtocolFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int else -1
        if (indexInterface < 0) {
            return false
        }
        // The protocol interface is left as the transfer's current interface.
        usb.setInterfaceIndex(indexInterface)
        return true
    }

    /**
     * True only for a non-empty name that contains both marker strings checked below, ignoring
     * case.
     */
    private fun isProtocol25InterHaptic(usbInterfaceName:String?):Boolean
    {
        return (usbInterfaceName!= null && !usbInterfaceName.isEmpty() &&usbInterfaceName.contains("Interhaptics", ignoreCase = true) && usbInterfaceName.contains("Razer Protocol2.5", ignoreCase = true));
    }

    /**
     * Sets Protocol25Feature to true and Protocol25InterHapticFeature from the protocol
     * interface's name. This happens only when the protocol map is a PROTOCOL_FEATURE map and the
     * device is open; otherwise arg is left unchanged.
     */
    internal fun protocol25Feature(arg: JSONObject) {
        if(mProtocolFeatureMap!=null&&mProtocolFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")){
            if(mProtocolFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.PROTOCOL_FEATURE.ordinal) {
                val modeType=if(mProtocolFeatureMap?.containsKey("USB_MODE_TYPE_KEY")==true)mProtocolFeatureMap!!.get("USB_MODE_TYPE_KEY") as Int else -1
                var interfaceID=if(mProtocolFeatureMap?.containsKey("USB_INTERFACE_INDEX_KEY")==true)mProtocolFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int else -1
                var typeEndpoint=if(mProtocolFeatureMap?.containsKey("USB_ENDPOINT_TYPE_KEY")==true) mProtocolFeatureMap!!.get("USB_ENDPOINT_TYPE_KEY") as Int else -1
                var maxPacketSize=if(mProtocolFeatureMap?.containsKey("USB_MAX_PACKET_SIZE_KEY")==true)mProtocolFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int else 0
                if (usb.isOpen()) {
                    val usbInterface=usb.findUsbInterface(interfaceID)
                    arg.put("Protocol25InterHapticFeature", isProtocol25InterHaptic(usbInterface?.name));
                    arg.put("Protocol25Feature", true);
                }
            }
        }
    }

    /**
     * While the device is open, finds the in and out endpoints of the haptics interface and
     * switches the transfer info to the haptics protocol. SensaHDInterHapticFeature is then true
     * only if both endpoints are set. With the device closed, the endpoints keep their earlier
     * values.
     */
    internal fun interHapticFeature(arg: JSONObject) {
        if(mInterHapticFeatureMap!=null&&mInterHapticFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")){
            if(mInterHapticFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal) {
                var interfaceID=if(mInterHapticFeatureMap?.containsKey("USB_INTERFACE_INDEX_KEY")==true)mInterHapticFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int else -1
                var typeEndpoint=if(mInterHapticFeatureMap?.containsKey("USB_ENDPOINT_TYPE_KEY")==true) mInterHapticFeatureMap!!.get("USB_ENDPOINT_TYPE_KEY") as Int else -1
                var maxPacketSize=if(mNotifyRawFeatureMap?.containsKey("USB_MAX_PACKET_SIZE_KEY")==true)mInterHapticFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int else 0
                if (usb.isOpen()) {
                    usbEndpointInterHapticRead.set(usb.findUsbEndpointIn(interfaceID, typeEndpoint))
                    usbEndpointInterHapticSend.set(usb.findUsbEndpointOut(interfaceID, typeEndpoint))
                    Razer_CMD_SDK.setSdkTransferInfo(usb,mSdkPoster,mSdkOuter,ProtocolType.Haptics.ordinal)
                }
                arg.put("SensaHDInterHapticFeature", (usbEndpointInterHapticRead.get() != null && usbEndpointInterHapticSend.get() != null));
            }
        }
    }
    /**
     * Sets NotifyRawFeature in arg only while the device is open and the notify map is a
     * NOTIFY_RAW_FEATURE map.
     */
    internal fun notifyRawFeature(arg: JSONObject) {
        if(mNotifyRawFeatureMap!=null&&mNotifyRawFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")){
            if(mNotifyRawFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal) {
                val modeType=if(mNotifyRawFeatureMap?.containsKey("USB_MODE_TYPE_KEY")==true)mNotifyRawFeatureMap!!.get("USB_MODE_TYPE_KEY") as Int else -1
                var interfaceID=if(mNotifyRawFeatureMap?.containsKey("USB_INTERFACE_INDEX_KEY")==true)mNotifyRawFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int else -1
                var typeEndpoint=if(mNotifyRawFeatureMap?.containsKey("USB_ENDPOINT_TYPE_KEY")==true) mNotifyRawFeatureMap!!.get("USB_ENDPOINT_TYPE_KEY") as Int else -1
                var maxPacketSize=if(mNotifyRawFeatureMap?.containsKey("USB_MAX_PACKET_SIZE_KEY")==true)mNotifyRawFeatureMap!!.get("USB_MAX_PACKET_SIZE_KEY") as Int else 0
                if (usb.isOpen()) {
                    // The async read request is kept in usbRequestNotifyRaw. The reader thread
                    // starts only if it was created, and only while the device is open: it hands
                    // each report on as the "NotifyButtonID" result the app reads.
                    usbRequestNotifyRaw.set(usb.initBulkReadAsync(interfaceID, typeEndpoint))
                    arg.put("NotifyRawFeature", usbRequestNotifyRaw.get() != null);
                    if(usbRequestNotifyRaw.get()!=null && mNotifyRawThread == null)
                        mNotifyRawThread = NotifyRawThread().apply { start() }
                }
            }
        }
    }
    /**
     * Finds the out endpoint of the raw-send interface for SendAudioHapticData and reports
     * SendRawFeature. With the device closed, neither arg nor the endpoint changes.
     */
    internal fun sendRawFeature(arg: JSONObject) {
        if(mSendRawFeatureMap!=null&&mSendRawFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")){
            if(mSendRawFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.SEND_RAW_FEATURE.ordinal) {
                var interfaceID=if(mSendRawFeatureMap?.containsKey("USB_INTERFACE_INDEX_KEY")==true)mSendRawFeatureMap!!.get("USB_INTERFACE_INDEX_KEY") as Int else -1
                var typeEndpoint=if(mSendRawFeatureMap?.containsKey("USB_ENDPOINT_TYPE_KEY")==true) mSendRawFeatureMap!!.get("USB_ENDPOINT_TYPE_KEY") as Int else -1
                if (usb.isOpen()) {
                    usbEndpointSendRaw.set(usb.findUsbEndpointOut(interfaceID, typeEndpoint))
                    arg.put("SendRawFeature", usbEndpointSendRaw.get()!=null);
                }
            }
        }
    }
    /**
     * Returns the text of string descriptor iInterface in the first language the device lists. It
     * returns an empty string when the device is closed or when the language reply is shorter than
     * 4 bytes.
     */
    private fun controlTransferInterfaceName(iInterface: Int): String {
        if (!usb.isOpen()) {
            return ""
        }

        val buf = ByteArray(511)
        Arrays.fill(buf, 0x00.toByte())
        // Standard GET_DESCRIPTOR for string descriptor 0 (supported language ids)
        val iSerialIndex = usb.controlTransfer(128, 6, 0x300, 0, buf, 255, 0)
        if (iSerialIndex >= 4) {
            // The language id is little-endian in bytes 2 and 3; for example, bytes 0x09 and 0x04
            // give 0x0409.
            val languageid = (buf[3].toInt() shl 8) or buf[2].toInt()
            // The descriptor type 3 goes in the high byte and the index in the low byte, so index
            // 2 gives 0x302.
            val iSerialLength = usb.controlTransfer(128, 6, 0x300 + iInterface, languageid, buf, 255, 0)
            // Only the bytes actually returned are copied and parsed.
            val re = ByteArray(iSerialLength)
            System.arraycopy(buf, 0, re, 0, iSerialLength)
            val rawStringDescriptorMap = HashMap<String, ArrayList<Any>>(UsbDescriptor.ParseUsbRawDescriptor(re, iSerialLength))
            if (rawStringDescriptorMap.containsKey("STRING")) {
                val rawStringDescriptorList = rawStringDescriptorMap.get("STRING")
                return (rawStringDescriptorList?.get(0) as UsbDescriptor.UsbStringDescriptor).bString
            }
        }

        return ""

    }

    /**
     * Classifies one interface by its name and, for a HID interface without a name, by probing its
     * report descriptor, then records a transfer map for it under usbInterfaceIndex. Protocol
     * interfaces get control-transfer mode, packet size 90 and the report id in the control value.
     * Notify, sender and haptics interfaces get interrupt mode, packet size 64 and value 0x300.
     * Interfaces that match none of these are left out.
     */
    private fun initTransferMap(usbInterfaceName: String?, usbInterface: UsbInterface?, usbInterfaceIndex: Int, transferMap: MutableMap<Any?, Any?>): Boolean {
        var razerProtocolReportID = intArrayOf(0)
        // Only a null or empty name leads to a probe here.
        var razerProtocolInterfaces = if (usbInterfaceName.isNullOrEmpty()) findRazerInterface(usbInterface, usbInterfaceIndex, razerProtocolReportID) else false;
        if (razerProtocolInterfaces || (usbInterfaceName != null && usbInterfaceName.contains("Razer Protocol2.5", ignoreCase = true))) {
            // A protocol interface with a name is probed afterwards only to obtain its report id.
            if (!razerProtocolInterfaces) {
                razerProtocolReportID = intArrayOf(0)
                findRazerInterface(usbInterface, usbInterfaceIndex, razerProtocolReportID)
            }
            // The report id goes in the low byte: report id 5 gives 0x305, and 0 leaves 0x300.
            transferMap.put(usbInterfaceIndex, mutableMapOf(("USB_INTERFACE_INDEX_KEY" to usbInterfaceIndex), ("USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID), ("USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal),
                ("USB_CONTROL_VALUE_KEY" to (0x0300 or (razerProtocolReportID[0] and 0xFF))),
                ("USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal),
                ("USB_MAX_PACKET_SIZE_KEY" to 90), ("USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal)))
            return true
        } else if (usbInterfaceName != null && usbInterfaceName.contains("Razer Notify (*)", ignoreCase = true)) {
            transferMap.put(usbInterfaceIndex, mutableMapOf(("USB_INTERFACE_INDEX_KEY" to usbInterfaceIndex), ("USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID), ("USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal),
                ("USB_CONTROL_VALUE_KEY" to 0x300),
                ("USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal),
                ("USB_MAX_PACKET_SIZE_KEY" to 64), ("USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal)))
            return true
        } else if (usbInterfaceName != null && usbInterfaceName.contains("Razer Sender (*)", ignoreCase = true)) {
            transferMap.put(usbInterfaceIndex, mutableMapOf(("USB_INTERFACE_INDEX_KEY" to usbInterfaceIndex), ("USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID), ("USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal),
                ("USB_CONTROL_VALUE_KEY" to 0x300),
                ("USB_FEATURE_TYPE_KEY" to UsbFeatureType.SEND_RAW_FEATURE.ordinal),
                ("USB_MAX_PACKET_SIZE_KEY" to 64), ("USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal)))
            return true
        } else if (usbInterfaceName != null && usbInterfaceName.contains("Razer HD Haptics Specifications", ignoreCase = true)) {
            transferMap.put(usbInterfaceIndex, mutableMapOf(("USB_INTERFACE_INDEX_KEY" to usbInterfaceIndex), ("USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID), ("USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal),
                ("USB_CONTROL_VALUE_KEY" to 0x300),
                ("USB_FEATURE_TYPE_KEY" to UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal),
                ("USB_MAX_PACKET_SIZE_KEY" to 64), ("USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal)))
        }
        return true
    }

    /**
     * Probes a HID interface: it claims the interface, parses the descriptor read below, releases
     * it, and returns true when any report lists 90 under the tag that GlobalTagMap holds for 9.
     * When one does, the entry at the same position under tag 8 goes to razerProtocolReportID[0].
     * A non-HID interface returns false without being claimed.
     */
    private fun findRazerInterface(usbInterface: UsbInterface?, usbInterfaceIndex: Int, razerProtocolReportID: IntArray): Boolean {
        if (usbInterface!!.interfaceClass != UsbClass.USB_CLASS_HID) {
            return false;
        }
        usb.claimInterface(usbInterface, true)
        val buf = ByteArray(0xFF)
        Arrays.fill(buf, 0x00)
        // Read the HID report descriptor of the interface
        val byteCount = usb.controlTransfer(129, 6, 0x2200, usbInterfaceIndex, buf, 255, 0)
        var bFound = false
        if (byteCount > 0) {
            val hidReportList = UsbDescriptor.ParseUsbReportDescriptor(buf, byteCount)
            val usagePageTagArrayList = UsbDescriptor.GlobalTagMap.get(9)
            for (hidReportMap in hidReportList.GlobalTagItemValMapList) {
                val usagePageTagIndexList = hidReportMap.get(usagePageTagArrayList)
                // The report id is taken from the same position as 90; for example, 90 at position
                // 1 takes the second report id.
                val usagePagetagIndex = usagePageTagIndexList?.indexOf(90)
                if (usagePagetagIndex != null && usagePagetagIndex >= 0) {
                    // A report ID is copied only when that tag list is non-empty and has an entry
                    // at usagePagetagIndex. Otherwise slot 0 keeps the caller's value.
                    if (!razerProtocolReportID.isEmpty()) {
                        val reportTagReportIDArray = UsbDescriptor.GlobalTagMap.get(8) as String
                        val reportTagReportIDIndexList = hidReportMap.get(reportTagReportIDArray)
                        if (reportTagReportIDIndexList != null && !reportTagReportIDIndexList.isEmpty() && usagePagetagIndex < reportTagReportIDIndexList.size) {
                            razerProtocolReportID[0] = reportTagReportIDIndexList[usagePagetagIndex]
                        }
                    }

                    bFound = true;
                    break
                }
            }
        }

        usb.releaseInterface(usbInterface)
        return bFound
    }

    /**
     * Starts a reader that, while the device is open, queues usbRequestNotifyRaw, waits for it and
     * reports each report that is not all zero as NotifyRawData hex, with the USB_NOTIFY_RAW_TYPE
     * ordinal as Status. It clears mNotifyRawThread as soon as it runs, so a later call can start
     * another reader while this one is still looping.
     */
    private fun startNotifyRawThread() {
        if (mNotifyRawThread == null) {
            mNotifyRawThread = object : Thread() {
                override fun run() {
                    if (mNotifyRawInterrupted!!.get()) {
                        return;
                    }
                    mNotifyRawThread = null;
                    if(mProtocolFeatureMap!=null&&mProtocolFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")&&mProtocolFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.PROTOCOL_FEATURE.ordinal){
                        Razer_LOG_SDK.LOGT("USB", "START NotifyRawThread PROTOCOL_FEATURE"+" maxPacketSize = 90")
                    }

                    if(mNotifyRawFeatureMap!=null&&mNotifyRawFeatureMap!!.containsKey("USB_FEATURE_TYPE_KEY")&&mNotifyRawFeatureMap!!["USB_FEATURE_TYPE_KEY"] == UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal){
                        Razer_LOG_SDK.LOGT("USB", "START NotifyRawThread NOTIFY_RAW_FEATURE"+" maxPacketSize = 64")
                    }

                    var running = true
                    while (running && usb.isOpen()) {

                        // Here this is the thread object, not the SDK object, so the reader does
                        // not take the lock that the command methods hold.
                        synchronized(this) {
                            val usbRequest = usbRequestNotifyRaw.get()

                            if(usbRequest!=null){
                                // queue the USB request
                                if (usb.requestQueue(usbRequest, null)) {
                                    // The buffer holds 127 bytes and at most 126 are copied in, so
                                    // the last byte always stays 0; a 64-byte request buffer fills
                                    // bytes 0 to 63.
                                    val notifyRawBuffer = ByteArray(127)
                                    Arrays.fill(notifyRawBuffer, 0);
                                    if (usb.isOpen()) {
                                        // wait for new data from the request
                                        val request = usb.requestWait()
                                        if (request != null) {
                                            usbRequest.buffer.copyInto(notifyRawBuffer, 0, 0, minOf(usbRequest.buffer.size, notifyRawBuffer.size - 1))
                                            val notifyRawBytes = Convert.HexToString(notifyRawBuffer);
                                            // all-zero reports carry no data and are skipped
                                            if (!notifyRawBytes.contentEquals("000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000")) {
                                                val callBackJson = JSONObject()
                                                callBackJson.put("CommandName", "")
                                                callBackJson.put("NotifyRawData", notifyRawBytes)
                                                // Through callBack(Int, JSONObject), the event goes
                                                // out as USB_COMM_TYPE with Status set to the
                                                // notify-raw ordinal.
                                                callBack(UsbCmdTypeCode.USB_NOTIFY_RAW_TYPE.ordinal, callBackJson);
                                            }
                                        }
                                    } else {
                                        // A failed queue or a closed device ends the loop.
                                        running = false
                                    }
                                } else {
                                    running = false
                                }
                            }
                        }
                    }
                    Razer_LOG_SDK.LOGI("USB", "END NotifyRawThread")
                }
            }
            mNotifyRawThread!!.start();
        }
    }

    /**
     * Only the flag changes, so it affects DfuFirmwareUpdater commands sent afterwards.
     */
    @JvmOverloads
    fun SetDfuNeedBootLeader(isNeed:Boolean = false){
        mIsNeedBootloader.set(isNeed)
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"SetDfuNeedBootLeader\",isNeed = $isNeed")
    }
    /**
     * Closes the transfer, then calls cleanTransferAndVirtualCfg for the protocol type of the
     * current produce type. The log still shows the pid/vid set on the transfer.
     */
    fun CloseUSBDevice() {
        usb.close()
        val usbFirmwarerProtocolType = CFG.get(mProduceType)!!.get("USB_CMD_FIRMWARE_PROTOCOL_KEY") as Int
        Razer_CMD_SDK.cleanTransferAndVirtualCfg(usbFirmwarerProtocolType);
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"CloseUSBDevice\"")
    }

    fun GetSdkVersion(): String {
        return Razer_CMD_SDK.getSdkVersion()
    }

    /**
     * UsbReceiver closes the transfer on any detach broadcast, which makes this false.
     */
    fun IsUSBDeviceConnected(): Boolean {
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"IsUSBDeviceConnected\", ret = " + usb.isOpen())
        return usb.isOpen()
    }

    /**
     * The old connection and its listener are removed first. The VID must appear in the produce
     * type's USB_CMD_SUPPORT_VID_MAP_KEY map, or UsbNoSupport and -1 follow, and mProduceType, pid
     * and vid are set only after that check. The device is picked from the attached list by
     * pid/vid, with the last match winning, and a new OpenUSBDeviceListener with a fresh arg is
     * set before open.
     */
    @JvmOverloads
    fun OpenUSBDevice(context: Context, pid: Int, vid: Int,produceType: ProduceType=ProduceType.CONTROLLER): Int {
        synchronized(this) {
            Razer_USB_SDK.context = WeakReference(context)
            usb.init(context)
            usb.setUsbConnectListener(null)
            usb.close()
            if(!(CFG.containsKey(produceType)&&CFG.get(produceType)?.containsKey("USB_CMD_SUPPORT_VID_MAP_KEY")==true&&(CFG.get(produceType)!!["USB_CMD_SUPPORT_VID_MAP_KEY"] as MutableMap<*, *>).containsKey(vid))) {
                callBack(UsbState.UsbNoSupport.ordinal, JSONObject())
                return -1
            }

            mProduceType = produceType
            var pid_vid_key = USB_PID_VID_KEY(pid, vid)
            usb.setPid(pid)
            usb.setVid(vid)

            if (!usb.deviceList.isEmpty()) {
                usb.deviceList.values.toList().forEach {
                    if (pid == it.productId && vid == it.vendorId) {
                        usb.setUsbDevice(it)
                    }
                }
            }
            val arg= JSONObject()
            usb.setUsbConnectListener(OpenUSBDeviceListener(arg,produceType,pid_vid_key,context))
            val opened = usb.open()
            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"ConnectUSBDevice\", context = $context,ProduceType = $produceType")
            // 1 when the device is open, 0 while its permission is being asked for or it failed.
            return if (opened) 1 else 0
        }
    }
    /**
     * Scans the current device list for a pid/vid match and stores the answer in isAttached.
     * return@forEach only ends the current lambda call, so the scan goes on, but once the flag is
     * set it stays true.
     */
    fun IsUSBDeviceAttached(context: Context, pid: Int, vid: Int): Boolean {
        Razer_USB_SDK.context = WeakReference(context);
        usb.init(context)
        isAttached.set(false)
        usb.deviceList.values.toList().forEach {
            if (pid == it.productId && vid == it.vendorId) {
                isAttached.set(true)
                return@forEach
            }
        }


        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + pid.toString() + "\",VID:\"" + vid.toString() + "\")," + "funcName = \"IsUSBDeviceAttached\", ret = " + isAttached.get())
        return isAttached.get();
    }

    /**
     * Registers the bootloader receiver for attach and detach on the application context, not
     * exported from API 33 (TIRAMISU) on. A call made while a receiver is set only logs. With a
     * null context, the receiver object is kept but not registered.
     */
    private fun startListenBootloaderAction(context: Context?) {
        if (mUsbBootloaderReceiver == null) {
            mUsbBootloaderReceiver = UsbReceiver();
            val intentFilter = IntentFilter()
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            intentFilter.priority = Int.MAX_VALUE
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context?.applicationContext?.registerReceiver(mUsbBootloaderReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED )
            }
            else context?.applicationContext?.registerReceiver(mUsbBootloaderReceiver, intentFilter)
        }
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"0\",VID:\"0\")," + "funcName = \"startListenBootloaderAction\"")
    }
    /**
     * Unregisters through the given context's application context and drops the receiver, so the
     * next start creates a fresh one.
     */
    private fun stopListenBootloaderAction(context: Context?) {
        if (mUsbBootloaderReceiver != null) {
            context?.applicationContext?.unregisterReceiver(mUsbBootloaderReceiver);
            mUsbBootloaderReceiver = null;
        }
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"0\",VID:\"0\")," + "funcName = \"stopListenBootloaderAction\"");
    }
    /**
     * Registers the general receiver once; later calls only refresh the weak context and reset
     * isAttached.
     */
    fun StartListenUSBAction(context: Context) {
        Razer_USB_SDK.context = WeakReference(context)
        isAttached.set(false)
        if (mUsbReceiver == null) {
            mUsbReceiver = UsbReceiver();
            mUsbReceiverContext = context.applicationContext
            val intentFilter = IntentFilter()
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            intentFilter.priority = Int.MAX_VALUE
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.applicationContext?.registerReceiver(mUsbReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED )
            }
            else context.applicationContext?.registerReceiver(mUsbReceiver, intentFilter)
        }
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"0\",VID:\"0\")," + "funcName = \"StartListenUSBAction\"");
    }
    /**
     * Copies the device list of the freshly initialized transfer into an array, in the map's
     * iteration order.
     */
    fun GetUsbDeviceList(context: Context): Array<UsbDevice> {
        Razer_USB_SDK.context = WeakReference(context)
        val usbDevices = usb.init(context).deviceList.values
        return Array(usbDevices.size,{usbDeve-> usbDevices.toTypedArray()[usbDeve]})

    }
    /**
     * The weak context's application context is used only when no registration context was kept.
     */
    fun StopListenUSBAction() {
        if (mUsbReceiver != null) {
            (mUsbReceiverContext ?: context.get()?.applicationContext)?.unregisterReceiver(mUsbReceiver);
            mUsbReceiverContext = null
            mUsbReceiver = null;
        }
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"0\",VID:\"0\")," + "funcName = \"StopListenUSBAction\"");
    }
    /**
     * The SDK version is appended after _sdk_v, so the name app becomes app_sdk_v followed by the
     * version string.
     */
    @JvmOverloads
    fun SetSdkLog(logName: String, logDir:String, logType: Int=SDKLogType.SDK_LOG_ALL.ordinal, logSaveLevel:Int=SDKLogSaveLevel.SDK_LEVEL_TRACE.ordinal) {
        val log_name = logName+"_sdk_v"+Razer_CMD_SDK.getSdkVersion();
        Razer_LOG_SDK.SetSdkLog(log_name,logDir,logType,logSaveLevel)
    }
    /**
     * Says that the callback added under callBackId is to get the opened device's USB events.
     * Every added callback is called for each event, so this only checks that the id was added.
     */
    fun RegisterISdkUsbCallBack(callBackId: Int): Boolean {
        val registered = Razer_CallBack_SDK.GetCallBackMap()[callBackId]?.get() != null
        Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"RegisterISdkUsbCallBack\", callBackId = $callBackId, ret = $registered")
        return registered
    }
    fun AddSdkIotCallBack(callBackId: Int, callBack: ISdkIotCallBack){
        Razer_CallBack_SDK.AddSdkIotCallBack(callBackId,callBack)
    }
    fun RemoveSdkIotCallBack(callBackId: Int){
        Razer_CallBack_SDK.RemoveSdkIotCallBack(callBackId)
    }

    /**
     * Writes the data to the raw-send endpoint in one bulk transfer. The object lock keeps this
     * write apart from the command methods. It returns the transferred length when that is
     * positive; otherwise it returns -1, which covers empty data, a closed device and no endpoint.
     */
    @Synchronized
    fun SendAudioHapticData(audioHapticData: ByteArray): Int {
        var ret = -1
        if (usb.isOpen() && usbEndpointSendRaw.get() != null && audioHapticData.isNotEmpty()) {
            val len = usb.bulkTransfer(usbEndpointSendRaw.get(), audioHapticData, audioHapticData.size, 0)
            if (len > 0) {
                ret = len
            }
        }
        Razer_LOG_SDK.LOGI("USB", "host = (PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"SendAudioHapticData\", payload[" + audioHapticData.size + "] = \"" + Convert.HexToString(audioHapticData, if (audioHapticData.size < 256) audioHapticData.size else 256) + "\" ret = " + ret)
        return ret
    }

    /**
     * Tries the haptics interface for a binary command, and a positive send result is returned at
     * once. A 0, which runHapticsCmd returns when makePayload produced nothing, retries the
     * command through virtual with the haptics protocol. If that gives 1 before a completion
     * result, a waiter is parked and 1 is returned; any other value is returned for the public
     * RunCmd to handle.
     */
    private fun runHaptics( funcName: String,
                            payload: ByteArray,
                            waitCommandName:String = "",
                            virtualCommandName: String = "",
                            interval:Int = 2,
                            transactionID:Int = 0):Int{
        var ret_value= runHapticsCmd(funcName, payload,"","",interval,transactionID)
        val hapticsRet = ret_value
        if(ret_value>0)
        {
            return ret_value;
        }
        if(ret_value == 0)
        {
            synchronized(mWaitSdkOuterOnResult) {
                mIsWaitSdkOuterOnResult=false;
                ret_value=Razer_CMD_SDK.virtual(ProtocolType.Haptics.ordinal,funcName,payload,transactionID)
                if(ret_value==1&&!mIsWaitSdkOuterOnResult)
                {
                    mSingleThreadExecutor.execute {
                        synchronized(mWaitSdkOuterOnResult) { if (!mIsWaitSdkOuterOnResult) mWaitSdkOuterOnResult.wait() }
                    }
                    return ret_value
                }
            }
        }

        if(interval<=-1){
            return ret_value;
        }
        if (ret_value > 0) {
            return ret_value;
        }
        if(ret_value == 0 && hapticsRet != 0){
            synchronized(mWaitSdkOuterOnResult) {
                mIsWaitSdkOuterOnResult=false;
                ret_value=Razer_CMD_SDK.virtual(ProtocolType.Haptics.ordinal,funcName,payload,transactionID)
                if(ret_value==1&&!mIsWaitSdkOuterOnResult)
                {
                    mSingleThreadExecutor.execute {
                        synchronized(mWaitSdkOuterOnResult) { if (!mIsWaitSdkOuterOnResult) mWaitSdkOuterOnResult.wait() }
                    }
                    return ret_value
                }
            }
        }

        return ret_value

    }

    /**
     * Sends a command over the haptics bulk endpoints under the object lock. It returns -1 for no
     * haptics map, no send endpoint, a failed packet or a failed reply read, and 0 when
     * makePayload gives nothing. Otherwise it returns the byte count of the last send for commands
     * that need no result, or of the reply read.
     */
    private fun runHapticsCmd(funcName: String,
                              payload: ByteArray,
                              waitCommandName:String = "",
                              virtualCommandName: String = "",
                              interval:Int = 2,
                              transactionID:Int = 0):Int {

        synchronized(this) {
            val hexStr = Convert.HexToString(payload, if (payload.size < 256) payload.size else 256)
            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid()
                .toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"" + funcName + "\", payload[" + payload.size + "] = \"" + hexStr + "\"")
            val cmdObj = JSONObject()
            cmdObj.put("CommandName", funcName)
            cmdObj.put("CommandData", hexStr)
            if (mInterHapticFeatureMap != null && mInterHapticFeatureMap!!.isNotEmpty()) {
                if (usbEndpointInterHapticSend.get() == null) {
                    return -1
                }

                val maxPacketSize = usbEndpointInterHapticSend.get()?.maxPacketSize

                maxPacketSize?.let { maxPacketSize ->
                    val packedPayload = Razer_CMD_SDK.makePayload(ProtocolType.Haptics.ordinal, funcName, payload,false,transactionID);
                    if(packedPayload.isEmpty())
                    {
                        return 0;
                    }
                    // Send whole packets first, the remainder is sent after the loop
                    var index = 0
                    // Whole packets are sent first, each exactly maxPacketSize bytes. With 64-byte
                    // packets, a 150-byte payload sends bytes 0 to 63 and 64 to 127 here, and 128
                    // to 149 after the loop. A 128-byte payload sends only 0 to 63 here and leaves
                    // a full last packet.
                    for (end in maxPacketSize until packedPayload.size step maxPacketSize) {
                        val send_packet = packedPayload.copyOfRange(index, end)
                        // ByteBuffer.allocate zero-fills its array, so a short final chunk is
                        // padded with zeros up to maxPacketSize.
                        var byte = ByteBuffer.allocate(maxPacketSize).also { it.put(send_packet) }

                        var len = usb.bulkTransfer(usbEndpointInterHapticSend.get(), byte.array(), maxPacketSize, 0)
                        if (len < 0) {
                            callBack(UsbState.UsbCommandSendFail.ordinal,  cmdObj)
                            return -1
                        }
                        if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"send\", data[${send_packet.size}] = " + "\"" + Convert.HexToString(send_packet).trim() + "\"")
                        }
                        index = end
                    }
                    var send_packet = packedPayload.copyOfRange(index, packedPayload.size)
                    var byte = ByteBuffer.allocate(maxPacketSize).also { it.put(send_packet) }

                    var len = usb.bulkTransfer(usbEndpointInterHapticSend.get(), byte.array(), maxPacketSize, 0)
                    if (len < 0) {
                        callBack(UsbState.UsbCommandSendFail.ordinal,  cmdObj)
                        return -1
                    }
                    if (Razer_LOG_SDK.RAW_DATA_LOG_ENABLE()) {
                        if(isHasNoNeedResult(funcName)){
                            Razer_LOG_SDK.LOGT("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"send\", data[${send_packet.size}] = " + "\"" + Convert.HexToString(send_packet).trim() + "\"")
                        }
                        else {
                            Razer_LOG_SDK.LOGI("USB", "host =(PID:\"" + usb.getPid().toString() + "\",VID:\"" + usb.getVid().toString() + "\")," + "funcName = \"send\", data[${send_packet.size}] = " + "\"" + Convert.HexToString(send_packet).trim() + "\"")
                        }
                    }
                    // Send completion is reported before the reply is read.
                    callBack(UsbState.UsbCommandSendComplete.ordinal,  cmdObj)
                    // A fresh zeroed buffer for the reply.
                    byte = ByteBuffer.allocate(maxPacketSize)
                    if (isHasNoNeedResult(funcName)) {
                        return len
                    }
                    // One packet is read with the command timeout last stored by the public
                    // RunCmd.
                    len = usb.bulkTransfer(usbEndpointInterHapticRead.get(), byte.array(), maxPacketSize, mCommandTimeout.get())

                    if (len >= 0) {
                        // A zero-length read is parsed too; parseInterHapticFeature then reports
                        // the result, a not-expected status, or nothing.
                        parseInterHapticFeature(funcName, cmdObj, byte.array(),maxPacketSize,waitCommandName,virtualCommandName)
                        return len
                    } else {
                        callBack(UsbState.UsbCommandReadFail.ordinal,  cmdObj)
                    }
                }
            }

        }
        return -1
    }
    /**
     * Decodes one haptics packet with checking and class turned off and class value 22, then
     * reports the parsed reply, or UsbCommandResponseNotExpected when it names another command.
     * Nothing is reported when the device is closed or parse returns false.
     */
    private fun parseInterHapticFeature(funcName: String, arg: JSONObject, rawData: ByteArray, maxPacketSize: Int,waitCommandName:String = "",virtualCommandName: String = "") {
        if (usb.isOpen()) {
            val rsPayloadLen = IntArray(1)
            val rsPayload = arrayOf("");

            // copyOf cuts or zero-pads the data to exactly maxPacketSize.
            val buf_in = rawData.copyOf(maxPacketSize)
            if (Razer_CMD_SDK.parse(ProtocolType.Haptics.ordinal, buf_in, rsPayloadLen, rsPayload, false, false, 22,waitCommandName,virtualCommandName)) {
                val retObj = JSONObject(rsPayload[0])
                val retCmdName = retObj.optString("CommandName", "")
                if (!retCmdName.contentEquals(funcName)) {
                    callBack(UsbState.UsbCommandResponseNotExpected.ordinal,  arg);
                    return;
                }
                callBack(retObj);
            }
        }
    }

    /**
     * True when the produce type's config has USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY and that map
     * holds funcName as a key; the name must match exactly.
     */
    private fun isHasNoNeedResult(funcName: String): Boolean {
        CFG.get(mProduceType)?.let {
            if(it.containsKey("USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY")==true){
                val map = it.get("USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY") as MutableMap<Any?, Any?>
                if(map.containsKey(funcName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles attach and detach broadcasts for both registrations. During a DFU sequence, a
     * broadcast for a device that IS_BOOTLOADER accepts sets isBootloaderAttached and wakes the
     * waiting sequence. Every other broadcast is reported as UsbAttached or UsbDetached with the
     * device's pid and vid, or 0 and 0 when the intent carries no device.
     */
    class UsbReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            // isAttached is reset for every non-empty action, so a broadcast that is neither
            // attach nor detach leaves it false.
            isAttached.set(false)
            // "device" is the value of UsbManager.EXTRA_DEVICE.
            val usbDevice = intent.getParcelableExtra<UsbDevice>("device")
            var productId = 0
            var vendorId = 0
            if (usbDevice != null) {
                productId = usbDevice.productId
                vendorId = usbDevice.vendorId
            }
            // Actions are matched by substring with contains, not by equality.
            if (action != null && action.contains(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                isAttached.set(true)
                if (mIsBootloader.get() && IS_BOOTLOADER(productId, vendorId)) {
                    synchronized(mWaitBootloaderAction) {
                        isBootloaderAttached.set(true)
                        mWaitBootloaderAction.notifyAll()
                    }
                } else {
                    callBack(UsbState.UsbAttached.ordinal, productId, vendorId, JSONObject())
                }
            }
            if (action != null && action.contains(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                isAttached.set(false)
                // Any detach closes the open transfer, even when the broadcast is about another
                // device.
                if (usb.isOpen()) {
                    usb.close()
                }
                if (mIsBootloader.get() && IS_BOOTLOADER(productId, vendorId)) {
                    synchronized(mWaitBootloaderAction) {
                        isBootloaderAttached.set(false)
                        mWaitBootloaderAction.notifyAll()
                    }
                } else {
                    callBack(UsbState.UsbDetached.ordinal, productId, vendorId, JSONObject())
                }
            }
        }
    }

}
