package com.daltanor.bianca.start

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.model.RazerProducts
import com.zensatec.comm.interfs.ITransfer
import com.zensatec.razer_iot_sdk.cpp.Razer_CMD_SDK
import com.zensatec.razer_iot_sdk.cpp.Razer_CallBack_SDK
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.interfs.IOuter
import com.zensatec.razer_iot_sdk.interfs.IPoster
import com.zensatec.razer_iot_sdk.tools.Convert
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbRequest
import org.robolectric.util.ReflectionHelpers
import org.xmlpull.v1.XmlPullParser
import standin.device.StandInCommands
import standin.device.StandInController

/**
 * Host side of the stand-in USB controller (stubs/standin/device): the Robolectric shadows that route the device
 * SDK's native command layer ([ShadowStandInCommandLayer]) and the USB connection's control transfers, the haptics
 * interface's packets and the notify interface's reads ([ShadowStandInUsbConnection], [ShadowStandInUsbRequest]) to
 * it, named in src/test/resources/robolectric.properties together with
 * `instrumentedPackages=com.zensatec` (so the SDK's System.loadLibrary is a no-op), and [attach] / [detach],
 * which plug the controller in and out through Robolectric's UsbManager as Android would: the attach is broadcast,
 * then the activity whose USB device filter (manifest meta-data) names the controller is started, as Android's USB
 * service starts it (Robolectric's UsbManager only lists the device). [press] presses a button of the controller:
 * its reports reach the SDK's read of the notify interface (Robolectric's UsbRequest over the connection).
 */
object StandInDevice {
    internal val transfers = ConcurrentHashMap<Int, ITransfer>()
    internal val outers = ConcurrentHashMap<Int, IOuter>()
    @Volatile private var device: UsbDevice? = null
    /** The Application [device] was plugged into: the one test's phone it belongs to. */
    @Volatile private var host: Context? = null
    @Volatile private var product: RazerProducts? = null
    @Volatile var controller: StandInController? = null
        private set
    /** The connection the SDK opened to the controller (the last one it claimed interfaces on). */
    @Volatile internal var connection: UsbDeviceConnection? = null

    /** What the attached controller holds, keyed as its commands left it (the command and its selector bytes, in hex). */
    val state: MutableMap<String, ByteArray> get() = ReflectionHelpers.getField(controller!!, "state")
    private var plugs = 0
    /** Interface names as the device SDK reads them for a product its table does not list (Razer_USB_SDK.initTransferMap). */
    private val NAMES = arrayOf(null, null, "Razer Notify (*)", "Razer Protocol2.5", "Razer HD Haptics Specifications")
    private const val SERIAL = "STANDIN000000001"

    /**
     * Attaches a fresh controller as [product] (VID 0x1532), its USB permission granted unless [permitted] is false
     * (the user has not yet answered Android's question whether the app may open it).
     */
    fun attach(context: Context, product: RazerProducts = RazerProducts.DENISE_TIER1_HID, permitted: Boolean = true): StandInController {
        detach(context)
        val mode = product.controllerInputMode ?: ControllerInputMode.INPUT_MODE_HID
        return StandInController(product.pid, mode.value).also {
            it.onReEnumerate = { reEnumerate(context) }
            controller = it
            plug(context, product, permitted)
        }
    }

    /**
     * The device SDK as [app] joins it: waits for the app's own start (BiancaApplication ->
     * RazerUsbDeviceManager.onApplicationCreated, on the IO dispatcher) to listen through Razer_USB_SDK, and drops
     * the receivers an earlier test's Application left in the SDK's singletons, which this Application never
     * registered (the SDK would skip listening here, then unregister them from here and throw).
     */
    fun joinApp(app: Application) {
        fun registered(r: BroadcastReceiver?) = r != null && shadowOf(app).registeredReceivers.any { it.broadcastReceiver === r }
        fun await(ms: Long, done: () -> Boolean) {
            val until = System.currentTimeMillis() + ms
            while (!done() && System.currentTimeMillis() < until) Thread.sleep(10)
        }
        await(5000) { Razer_USB_SDK.context.get() === app }
        await(200) { registered(Razer_USB_SDK.mUsbReceiver) }
        if (!registered(Razer_USB_SDK.mUsbReceiver)) Razer_USB_SDK.mUsbReceiver = null
        if (!registered(ReflectionHelpers.getField(Razer_USB_SDK.usb, "mUsbReceiver"))) {
            ReflectionHelpers.setField(Razer_USB_SDK.usb, "mUsbReceiver", null)
        }
        Razer_USB_SDK.StartListenUSBAction(app)
    }

    /**
     * [joinApp] for a test that drives the device SDK alone: the app's device manager hears the SDK under id 0
     * (RazerUsbDeviceManager.onApplicationCreated) and on each attach opens the controller anew (the SDK closes it
     * first), under the test's own commands; its listener is removed once the app has registered it.
     */
    fun joinAppWithoutItsListener(app: Application) {
        joinApp(app)
        val manager = (app as BiancaApplication).usbDeviceManager
        idleUntil("the app's SDK listener") { Razer_CallBack_SDK.GetCallBackMap()[0]?.get() === manager }
        Razer_USB_SDK.RemoveSdkIotCallBack(0)
    }

    /**
     * Presses [button] of the attached controller ([long]: held long): its reports go up the notify interface to the
     * read the device SDK keeps pending there once it has connected.
     */
    fun press(button: StandInController.Button, long: Boolean = false) {
        val c = checkNotNull(connection) { "the SDK has no connection to the controller" }
        controller!!.press(button, long).forEach { shadowOf(c).writeIncomingData(it) }
    }

    /**
     * Pulls the controller out: the SDK's connection to it stops working (its pending read ends) and the detach is
     * broadcast. A controller plugged into an earlier test's Application left with it: this one never saw it come, so
     * it hears no detach.
     */
    fun detach(context: Context) {
        val d = device ?: return
        device = null
        connection?.let { endReads(it) }
        connection = null
        if (host !== context.applicationContext) return
        shadowOf(context.getSystemService(UsbManager::class.java)).removeUsbDevice(d)
        context.applicationContext.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, d))
    }

    /**
     * The pending read on [c] ends, as on a phone when the device goes or the connection closes, and the SDK's notify
     * thread, which waited on it, finishes (so a new connection's read is not one it cleans up).
     */
    internal fun endReads(c: UsbDeviceConnection) {
        val listener = ReflectionHelpers.getField<Any?>(shadowOf(c), "dataListener") ?: return
        ReflectionHelpers.callInstanceMethod<UsbRequest>(listener, "getUsbRequest").close()
        Razer_USB_SDK.mNotifyRawThread?.takeIf { it !== Thread.currentThread() }?.join(1000)
    }

    /** The controller behind [d] while it is plugged in. */
    internal fun plugged(d: UsbDevice?): StandInController? = controller?.takeIf { d != null && d === device }

    private fun plug(context: Context, product: RazerProducts, permitted: Boolean = true) {
        // Interfaces 0..4 of HID class, as the SDK's controller configuration indexes them; 2 has the notify
        // interrupt endpoint (IN 0x82), 4 the haptics ones (IN 0x84, OUT 0x04). The protocol interface (3) uses
        // control transfers only.
        val int = UsbConstants.USB_ENDPOINT_XFER_INT
        val interfaces = Array<Parcelable>(5) { i ->
            UsbInterface(i, 0, NAMES[i], UsbConstants.USB_CLASS_HID, 0, 0).apply {
                setEndpoints(when (i) {
                    2 -> arrayOf(UsbEndpoint(0x82, int, 64, 1))
                    4 -> arrayOf(UsbEndpoint(0x84, int, 64, 1), UsbEndpoint(0x04, int, 64, 1))
                    else -> arrayOf()
                })
            }
        }
        val config = UsbConfiguration(1, null, 0x80, 250).apply { setInterfaces(interfaces) }
        val d = UsbDevice.Builder("/dev/bus/usb/001/%03d".format(++plugs), product.vid, product.pid, 0, 0, 0,
            "Stand-in", product.productName, "1.00", arrayOf(config), SERIAL, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = SERIAL
            })
        this.product = product
        device = d
        host = context.applicationContext
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(d, permitted)
        val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, d)
        context.applicationContext.sendBroadcast(attached)
        if (permitted) startFilteredActivity(context.applicationContext as Application, attached, d)
    }

    /**
     * Android's USB service starts the activity that handles [attached] and whose device filter (the meta-data of the
     * same name, `<usb-device>` entries) names [d] once the user has let the app open it (which grants the
     * permission); until the user answers, it starts nothing.
     */
    private fun startFilteredActivity(app: Application, attached: Intent, d: UsbDevice) {
        val info = app.packageManager.queryIntentActivities(attached, PackageManager.GET_META_DATA).map { it.activityInfo }
            .firstOrNull { a -> a.loadXmlMetaData(app.packageManager, UsbManager.ACTION_USB_DEVICE_ATTACHED)?.use { names(it, d) } == true }
            ?: return
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        Robolectric.buildActivity(cls, Intent(attached).setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
    }

    /** Whether a `<usb-device>` of the filter [xml] matches [d]: each attribute it gives (ids, class) equals the device's. */
    private fun names(xml: XmlResourceParser, d: UsbDevice): Boolean {
        val values = mapOf("vendor-id" to d.vendorId, "product-id" to d.productId, "class" to d.deviceClass,
            "subclass" to d.deviceSubclass, "protocol" to d.deviceProtocol)
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "usb-device" &&
                (0 until xml.attributeCount).all { values[xml.getAttributeName(it)]?.let { v -> xml.getAttributeIntValue(it, -1) == v } ?: true }) return true
        }
        return false
    }

    /** The controller leaves the bus and comes back, under the product id of its (new) input mode. */
    private fun reEnumerate(context: Context) {
        val current = product ?: return
        val mode = controller?.inputMode
        val next = RazerProducts.entries.firstOrNull { it.productName == current.productName && it.controllerInputMode?.value == mode } ?: current
        Handler(Looper.getMainLooper()).postDelayed({
            detach(context)
            controller?.pid = next.pid
            plug(context, next)
        }, 100)
    }
}

/**
 * The device SDK's native command layer (Razer_CMD_SDK), answered by [StandInCommands]: over the SDK's USB transfer,
 * and as the frames a BLE link (BleThread) sends and parses, which the stand-in accessory answers.
 */
@Implements(Razer_CMD_SDK::class)
class ShadowStandInCommandLayer {
    @Implementation
    fun getCppVersion(): String = "stand-in"

    @Implementation
    fun delay(milliseconds: Int) {
        if (milliseconds > 0) Thread.sleep(milliseconds.toLong())
    }

    @Implementation
    fun setSdkTransferInfo(transfer: ITransfer, poster: IPoster, outer: IOuter, produceType: Int, maxPackageSize: Int,
                           isVariableLength: Boolean, uniqueDeviceID: String) {
        StandInDevice.transfers[produceType] = transfer
        StandInDevice.outers[produceType] = outer
    }

    @Implementation
    fun cleanTransferAndVirtualCfg(produceType: Int, uniqueDeviceID: String) {
        StandInDevice.transfers.remove(produceType)
    }

    /** A BLE link's (variable-length) frame, or a stream frame for the USB haptics interface; other USB commands take the protocol path. */
    @Implementation
    fun makePayload(produceType: Int, funcName: String, payload: ByteArray, isVariableLength: Boolean, transactionID: Int,
                    uniqueDeviceID: String): ByteArray = when {
        isVariableLength -> StandInCommands.make(funcName, payload, transactionID)
        produceType == ProtocolType.Haptics.ordinal -> StandInCommands.hapticsFrame(funcName, payload, transactionID)
        else -> null
    } ?: ByteArray(0)

    /** The report's length once written, 0 for an unknown command, -1 when the write fails; 1 (async) for an update. */
    @Implementation
    fun sendCmdPayload(produceType: Int, funcName: String, payload: ByteArray, transactionID: Int, uniqueDeviceID: String,
                       timeout: Int): Int {
        val transfer = StandInDevice.transfers[produceType] ?: return -1
        if (funcName == "DfuFirmwareUpdater") {
            StandInCommands.update(transfer, StandInDevice.outers[produceType] ?: return -1, payload)
            return 1
        }
        val report = StandInCommands.make(funcName, payload, transactionID) ?: return 0
        return if (transfer.write(report, report.size, timeout)) report.size else -1
    }

    @Implementation
    fun sendCmdJson(produceType: Int, funcName: String, arg: String, transactionID: Int, uniqueDeviceID: String, timeout: Int): Int {
        val data = runCatching { JSONObject(arg).optString("CommandData") }.getOrDefault("")
        return sendCmdPayload(produceType, funcName, Convert.StringToHex(data), transactionID, uniqueDeviceID, timeout)
    }

    @Implementation
    fun parse(produceType: Int, cmd: ByteArray, cmdLen: IntArray, argArray: Array<String>, isCheck: Boolean,
              isHasCommandClass: Boolean, commandClass: Int, waitCommandName: String, virtualCommandName: String,
              isVariableLength: Boolean, uniqueDeviceID: String): Boolean {
        if (produceType == ProtocolType.Haptics.ordinal && !isVariableLength) {
            argArray[0] = (StandInCommands.parseHaptics(cmd) ?: return false).toString()
            cmdLen[0] = StandInCommands.HAPTICS_HEADER
            return true
        }
        val reply = StandInCommands.parse(cmd, isCheck) ?: return false
        argArray[0] = reply.toString()
        // A BLE link's variable-length stream consumes the whole frame; a USB report names its data size.
        cmdLen[0] = if (isVariableLength) StandInCommands.REPORT_SIZE else cmd[5].toInt() and 0xFF
        return true
    }
}

/** A USB connection to the stand-in controller: its class requests (SET_REPORT / GET_REPORT) and haptics packets reach the controller. */
@Implements(UsbDeviceConnection::class)
class ShadowStandInUsbConnection : ShadowUsbDeviceConnection() {
    @RealObject
    private lateinit var real: UsbDeviceConnection

    private fun controller() = StandInDevice.plugged(ReflectionHelpers.getField<UsbDevice>(real, "mDevice"))

    /** The SDK claims the interfaces of the connection it opened: the connection [StandInDevice.press] sends over. */
    @Implementation
    override fun claimInterface(intf: UsbInterface, force: Boolean): Boolean {
        if (controller() != null) StandInDevice.connection = real
        return super.claimInterface(intf, force)
    }

    /** The connection closes: its pending read ends. */
    @Implementation
    fun close() = StandInDevice.endReads(real)

    @Implementation
    fun getFileDescriptor(): Int = if (controller() != null) 1 else -1

    @Implementation
    override fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray?, offset: Int,
                                 length: Int, timeout: Int): Int {
        val controller = controller() ?: return -1
        if (buffer == null || requestType and 0x60 != UsbConstants.USB_TYPE_CLASS) return -1
        if (requestType and UsbConstants.USB_DIR_IN == 0) {
            if (request != SET_REPORT) return -1
            controller.receive(buffer.copyOfRange(offset, offset + length))
            return length
        }
        if (request != GET_REPORT) return -1
        val reply = controller.takeReply() ?: return 0
        val n = minOf(length, reply.size)
        reply.copyInto(buffer, offset, 0, n)
        return n
    }

    /** The haptics interface's interrupt endpoints: packets out reach the controller, a read takes its reply. */
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        val controller = controller() ?: return -1
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
            controller.receiveHaptics(buffer.copyOfRange(offset, offset + length))
            return length
        }
        val reply = controller.takeHapticsReply() ?: return 0
        val n = minOf(length, reply.size)
        reply.copyInto(buffer, offset, 0, n)
        return n
    }

    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
        bulkTransfer(endpoint, buffer, 0, length, timeout)

    private companion object {
        const val GET_REPORT = 0x01
        const val SET_REPORT = 0x09
    }
}

/** Robolectric's UsbRequest, which also keeps the endpoint it was set up for, as Android's does (the SDK's notify read sizes its buffer by it). */
@Implements(UsbRequest::class)
class ShadowStandInUsbRequest : ShadowUsbRequest() {
    @RealObject
    private lateinit var real: UsbRequest

    @Implementation
    override fun initialize(connection: UsbDeviceConnection, endpoint: UsbEndpoint): Boolean {
        ReflectionHelpers.setField(real, "mEndpoint", endpoint)
        return super.initialize(connection, endpoint)
    }
}
