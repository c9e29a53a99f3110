package standin.device

import com.zensatec.comm.interfs.ITransfer
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.interfs.IOuter
import com.zensatec.razer_iot_sdk.tools.Convert
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * STAND-IN for the native library the device SDK (com.zensatec) loads, which is not in the tree, and for the USB
 * game controller behind it; a plain stand-in, no vendor code.
 *
 * [StandInCommands] is the library's command layer as `Razer_CMD_SDK` calls it: `make` packs a named command
 * and its parameters into one 90-byte report (status, transaction id, 2 bytes remaining, protocol, data size,
 * command class, command id, 80 parameter bytes, XOR checksum of bytes 2..87, 0) and `parse` turns a reply
 * report into the JSON reply the SDK hands to the app: `{"CommandName", "Status", "CommandData": "<hex>"}`.
 * The class / id numbers are this stand-in's own; a Get is its Set's id with bit 7 set.
 *
 * A Sensa HD controller also has a haptics interface (interrupt endpoints, 64-byte packets): `hapticsFrame` packs
 * a stream frame for it (status, transaction id, 2 bytes data size, command class, command id, the data, of any
 * length), which the SDK sends in as many packets as it takes; the controller answers each whole frame with one
 * packet of the same header, which `parseHaptics` reads. Every other command keeps the protocol path.
 *
 * [StandInController] is the controller: it answers each report from the state its Set commands left (keyed by
 * the command and its leading selector bytes, e.g. controller class + control id), so a Get returns what the
 * matching Set stored, or the fresh controller's plain default. Chroma effects are kept per profile, region and
 * effect id (`ChromaCommandProvider`'s layout: profile, region, effect, flags, rate, colour count, RGB colours);
 * effect id 0 names the effect set last (a fresh controller's is Off). Every Set is kept, a set-only one's too (e.g.
 * the colour picker's live `ChromaFrame`). A button press ([StandInController.press]) gives the reports its notify
 * interface (interrupt IN, 64 bytes) sends up, in the layout `UsbDeviceEvent.NotifyEvent` reads. A Set of a new input mode, or a finished firmware
 * update (erase, program, verify, exit; the new version is the image's last four bytes), makes it enumerate again
 * ([StandInController.onReEnumerate], done by the host: a new input mode comes back under that mode's product id).
 */
object StandInCommands {
    const val REPORT_SIZE = 90
    private const val PARAMS = 80

    /** [keyLen]: leading parameter bytes that select the stored value; [default]: the value after them. */
    class Cmd(val base: String, val cls: Int, val id: Int, val keyLen: Int, val default: ByteArray,
              val getName: String? = "Get$base", val setName: String? = "Set$base")

    private fun b(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    val commands = listOf(
        Cmd("FirmwareVersion", 0x00, 0x01, 0, b(1, 0, 0, 0), setName = null),
        Cmd("SerialNumber", 0x00, 0x02, 0, "STANDIN000000001".toByteArray(), setName = null),
        Cmd("EditionInformation", 0x00, 0x03, 0, b(0, 1, 0), setName = null),
        Cmd("DeviceMode", 0x00, 0x04, 0, b(0, 0)),
        Cmd("DevicePID", 0x00, 0x05, 0, b(), setName = null),
        Cmd("DeviceHWVersionID", 0x00, 0x06, 0, b(1, 0, 0, 0), setName = null),
        Cmd("USBHighSpeedPollingPeriod", 0x00, 0x07, 1, b(0x08)),
        Cmd("DeviceSupportedPollingPeriod", 0x00, 0x08, 1, b(0x78), setName = null),
        Cmd("SingleButtonAssignment", 0x02, 0x0C, 2, b(0, 0, 0)),
        Cmd("LEDEffect", 0x03, 0x01, 2, b(0)),
        Cmd("LEDState", 0x03, 0x02, 2, b(1)),
        Cmd("ActiveProfileID", 0x05, 0x04, 0, b(1)),
        Cmd("ProfileReset", 0x05, 0x0B, 0, b(), getName = null),
        Cmd("HapticIntensity", 0x06, 0x01, 2, b(2)),
        Cmd("HapticStateControl", 0x06, 0x02, 0, b()),
        Cmd("MasterVolume", 0x06, 0x03, 1, b(100)),
        Cmd("MotorVibrationInvert", 0x06, 0x04, 0, b(0)),
        Cmd("AnalogControlSensitivity", 0x0C, 0x02, 2, b(100)),
        Cmd("ControlInputMode", 0x0C, 0x03, 0, b(1)),
        Cmd("SingleJoystickAssignment", 0x0C, 0x09, 2, b(), getName = null),
        Cmd("InvertedVibration", 0x0C, 0x0A, 0, b(0)),
        Cmd("ControllerLockCtrl", 0x0C, 0x0B, 0, b(0)),
        Cmd("VirtualControllerRemappingStatus", 0x0C, 0x0C, 0, b(0)),
        Cmd("AnalogTriggerRangeAdjustment", 0x0C, 0x0D, 2, b(0, 100)),
        Cmd("DigitalTriggerAdjustment", 0x0C, 0x0E, 2, b(10, 0)),
        Cmd("AnalogStickCircularityConfig", 0x0C, 0x0F, 2, b(0)),
        Cmd("TriggerMode", 0x0C, 0x10, 2, b(0)),
        Cmd("AnalogControlZones", 0x0C, 0x11, 2, b(0, 0, 0, 0, 0, 0, 1)),
        Cmd("InterhapticsMode", 0x0D, 0x01, 0, b(0)),
        Cmd("InterhapticsHapticsGain", 0x0D, 0x02, 3, b(0, 100)),
        Cmd("DeviceReport", 0x0D, 0x03, 0, "stand-in".toByteArray(), getName = "IhHE_GetDeviceReport", setName = null),
        Cmd("InterhapticsStreamFrame", 0x0D, 0x04, 0, b(), getName = null),
        Cmd("InterhapticsEqualizationParameter", 0x0D, 0x05, 3, ByteArray(22)),
        Cmd("ChromaEffect", 0x0F, 0x01, 3, b(0, 0, 0)),
        Cmd("ChromaBrightness", 0x0F, 0x02, 0, b(1, 0, 255)),
        Cmd("ChromaFrame", 0x0F, 0x03, 0, b(), getName = null),
        Cmd("ChromaStaticColorList", 0x0F, 0x04, 0, b(0, 0)),
        Cmd("DFUDeviceInformation", 0x10, 0x00, 0, b(), setName = null),
        Cmd("Erase", 0x10, 0x01, 0, b(), getName = null, setName = "DFUErase"),
        Cmd("Program", 0x10, 0x02, 0, b(), getName = null, setName = "DFUProgram"),
        Cmd("Verify", 0x10, 0x03, 0, b(), getName = "DFUVerify", setName = null),
        Cmd("Exit", 0x10, 0x05, 0, b(), getName = null, setName = "DFUExit"),
    )

    fun byId(cls: Int, id: Int) = commands.firstOrNull { it.cls == cls && it.id == (id and 0x7F) }

    fun checksum(report: ByteArray) = (2 until 88).fold(0) { c, i -> c xor report[i].toInt() }.toByte()

    /** A report from its parts; parameters beyond 80 bytes are cut. */
    fun report(status: Int, transactionId: Int, cls: Int, id: Int, params: ByteArray) = ByteArray(REPORT_SIZE).also {
        val n = minOf(params.size, PARAMS)
        it[0] = status.toByte(); it[1] = transactionId.toByte(); it[5] = n.toByte(); it[6] = cls.toByte(); it[7] = id.toByte()
        params.copyInto(it, 8, 0, n)
        it[88] = checksum(it)
    }

    /** The request report for a named command, or null when the layer knows no such name. */
    fun make(funcName: String, params: ByteArray, transactionId: Int): ByteArray? {
        commands.firstOrNull { it.setName == funcName }?.let { return report(0, transactionId, it.cls, it.id, params) }
        return commands.firstOrNull { it.getName == funcName }?.let { report(0, transactionId, it.cls, it.id or 0x80, params) }
    }

    /** The haptics interface's frame for a stream frame's data; null for any other command. */
    fun hapticsFrame(funcName: String, data: ByteArray, transactionId: Int): ByteArray? {
        val cmd = commands.firstOrNull { it.setName == funcName && it.base == "InterhapticsStreamFrame" } ?: return null
        return byteArrayOf(0, transactionId.toByte(), (data.size shr 8).toByte(), data.size.toByte(), cmd.cls.toByte(), cmd.id.toByte()) + data
    }

    /** The JSON reply for the haptics interface's reply packet; null when it names no command. */
    fun parseHaptics(packet: ByteArray): JSONObject? {
        if (packet.size < HAPTICS_HEADER) return null
        val name = byId(packet[4].toInt() and 0xFF, packet[5].toInt() and 0xFF)?.setName ?: return null
        return JSONObject().put("CommandName", name).put("Status", packet[0].toInt()).put("CommandData", "")
    }

    const val HAPTICS_HEADER = 6

    /** The JSON reply for a reply report; null when its checksum (if [check]) or its command is wrong. */
    fun parse(report: ByteArray, check: Boolean): JSONObject? {
        if (report.size < REPORT_SIZE || (check && report[88] != checksum(report))) return null
        val id = report[7].toInt() and 0xFF
        val cmd = byId(report[6].toInt() and 0xFF, id) ?: return null
        val name = (if (id and 0x80 != 0) cmd.getName else cmd.setName) ?: return null
        val data = report.copyOfRange(8, 8 + minOf(report[5].toInt() and 0xFF, PARAMS))
        return JSONObject().put("CommandName", name).put("Status", report[0].toInt())
            .put("CommandData", Convert.HexToString(data))
    }

    /**
     * The library's "DfuFirmwareUpdater": erases, programs [firmware] in 80-byte reports, verifies its CRC-32 and
     * exits, each report written and its reply read over [transfer]; progress and the end go to [outer] as
     * DfuFirmwareUpdater results (state 1 start, 2 erase, 3 program %, 4 verify %, 5 exit; the end has
     * CommandComplete). Runs on its own thread, as the library's update does.
     */
    fun update(transfer: ITransfer, outer: IOuter, firmware: ByteArray) = thread(name = "StandInDfu") {
        fun result(status: Int, data: ByteArray, complete: Boolean = false) = outer.onResult(JSONObject()
            .put("CommandName", "DfuFirmwareUpdater").put("Status", status).put("CommandData", Convert.HexToString(data))
            .put("CommandComplete", complete).toString())
        fun exchange(name: String, params: ByteArray = byteArrayOf()): ByteArray? {
            val reply = ByteArray(REPORT_SIZE)
            if (!transfer.write(make(name, params, 0)!!, REPORT_SIZE, 1000)) return null
            repeat(1000) {
                if (transfer.read(reply, IntArray(1), 1000) && reply[0].toInt() != 0) {
                    return reply.takeIf { it[0].toInt() == CmdStatus.CommandSuccessful.ordinal }?.copyOfRange(8, 8 + reply[5])
                }
                Thread.sleep(2)
            }
            return null
        }
        fun steps(): Boolean {
            val done = CmdStatus.CommandSuccessful.ordinal
            result(done, byteArrayOf(1, 0))
            exchange("DFUErase") ?: return false
            result(done, byteArrayOf(2, 100))
            val chunks = (firmware.size + PARAMS - 1) / PARAMS
            var shown = -1
            for (i in 0 until chunks) {
                exchange("DFUProgram", firmware.copyOfRange(i * PARAMS, minOf(firmware.size, (i + 1) * PARAMS))) ?: return false
                val percent = (i + 1) * 100 / chunks
                if (percent != shown) result(done, byteArrayOf(3, percent.toByte())).also { shown = percent }
            }
            val crc = ByteBuffer.allocate(4).putInt(CRC32().apply { update(firmware) }.value.toInt()).array()
            if (!crc.contentEquals(exchange("DFUVerify"))) return false
            result(done, byteArrayOf(4, 100))
            return exchange("DFUExit") != null
        }
        if (steps()) result(CmdStatus.CommandSuccessful.ordinal, byteArrayOf(5, 100), complete = true)
        else result(CmdStatus.CommandFailure.ordinal, byteArrayOf(), complete = true)
    }
}

class StandInController(@Volatile var pid: Int, inputMode: Byte) {
    /** Called when the controller leaves the bus and comes back (new input mode, new firmware): done by the host. */
    var onReEnumerate: (() -> Unit)? = null
    /** The product id its DFU device information names: a bootloader's is the product whose firmware it takes. */
    @Volatile var firmwarePid: Int = pid
    /** Written under the lock, read by the host at any time. */
    private val state = ConcurrentHashMap<String, ByteArray>().apply { put("ControlInputMode", byteArrayOf(inputMode)) }
    private val image = ByteArrayOutputStream()
    private var reply: ByteArray? = null
    private val hapticsIn = ByteArrayOutputStream()
    private var hapticsReply: ByteArray? = null

    val inputMode: Byte
        @Synchronized get() = state.getValue("ControlInputMode")[0]

    /** The host's SET_REPORT: one request report; the reply waits for [takeReply]. */
    @Synchronized
    fun receive(request: ByteArray) {
        if (request.size < StandInCommands.REPORT_SIZE) return
        val cls = request[6].toInt() and 0xFF
        val id = request[7].toInt() and 0xFF
        val cmd = StandInCommands.byId(cls, id)
        if (request[88] != StandInCommands.checksum(request) || cmd == null) {
            reply = StandInCommands.report(CmdStatus.CommandNotSupport.ordinal, request[1].toInt(), cls, id, byteArrayOf())
            return
        }
        val params = request.copyOfRange(8, 8 + minOf(request[5].toInt() and 0xFF, 80))
        val key = cmd.base + Convert.HexToString(params, minOf(cmd.keyLen, params.size))
        var reEnumerate = false
        val data = if (id and 0x80 == 0) {
            when (cmd.base) {
                "Erase" -> image.reset()
                "Program" -> image.write(params)
                // The new firmware names its version in its last four bytes (major, minor, patch, build).
                "Exit" -> image.toByteArray().takeIf { it.size >= 4 }?.let {
                    state["FirmwareVersion"] = it.copyOfRange(it.size - 4, it.size)
                    reEnumerate = true
                }
                else -> reEnumerate = cmd.base == "ControlInputMode" && params.isNotEmpty() && !params.contentEquals(state[key])
            }
            state[key] = params
            // a Get of chroma effect 0 reads the effect set last
            if (cmd.base == "ChromaEffect" && params.size >= 3) state[cmd.base + Convert.HexToString(params, 2) + "00"] = params
            params
        } else state[key] ?: when (cmd.base) {
            "DevicePID" -> byteArrayOf((pid shr 8).toByte(), pid.toByte())
            "DFUDeviceInformation" -> byteArrayOf(1, 0, 1, 0, 0, 0, 0, (firmwarePid shr 8).toByte(), firmwarePid.toByte(), 1)
            "Verify" -> ByteBuffer.allocate(4).putInt(CRC32().apply { update(image.toByteArray()) }.value.toInt()).array()
            else -> params.copyOf(minOf(cmd.keyLen, params.size)) + cmd.default
        }
        reply = StandInCommands.report(CmdStatus.CommandSuccessful.ordinal, request[1].toInt(), cls, id, data)
        if (reEnumerate) onReEnumerate?.invoke()
    }

    /** The buttons that report on the notify interface: their id, and where the report holds id and action. */
    enum class Button(val id: Int, val index: Int) { NEXUS(50, 1), SHARE(43, 3) }

    /**
     * The notify interface's reports for a press of [button], a long one if [long]: the button event (type 7; Nexus id
     * and action in bytes 1-2, Share id and action in 3-4; action 1 short, 2 long), then the one with no button held.
     */
    fun press(button: Button, long: Boolean = false): List<ByteArray> = listOf(
        ByteArray(NOTIFY_SIZE).also { it[0] = BUTTON_EVENT; it[button.index] = button.id.toByte(); it[button.index + 1] = if (long) 2 else 1 },
        ByteArray(NOTIFY_SIZE).also { it[0] = BUTTON_EVENT },
    )

    /** The host's GET_REPORT: the pending reply, once; null while there is none. */
    @Synchronized
    fun takeReply(): ByteArray? = reply.also { reply = null }

    /**
     * One packet on the haptics interface: packets gather until they hold the frame their first names; the frame's
     * data is kept as the last stream frame and answered. A first packet naming no command is dropped.
     */
    @Synchronized
    fun receiveHaptics(packet: ByteArray) {
        if (hapticsIn.size() == 0 && (packet.size < StandInCommands.HAPTICS_HEADER ||
                StandInCommands.byId(packet[4].toInt() and 0xFF, packet[5].toInt() and 0xFF) == null)) return
        hapticsIn.write(packet)
        val frame = hapticsIn.toByteArray()
        val size = (frame[2].toInt() and 0xFF shl 8) or (frame[3].toInt() and 0xFF)
        if (frame.size < StandInCommands.HAPTICS_HEADER + size) return
        hapticsIn.reset()
        state["InterhapticsStreamFrame"] = frame.copyOfRange(StandInCommands.HAPTICS_HEADER, StandInCommands.HAPTICS_HEADER + size)
        hapticsReply = ByteArray(64).also {
            it[0] = CmdStatus.CommandSuccessful.ordinal.toByte(); it[1] = frame[1]; it[4] = frame[4]; it[5] = frame[5]
        }
    }

    /** A read of the haptics interface: the pending reply packet, once; null while there is none. */
    @Synchronized
    fun takeHapticsReply(): ByteArray? = hapticsReply.also { hapticsReply = null }

    private companion object {
        const val NOTIFY_SIZE = 64
        const val BUTTON_EVENT: Byte = 7
    }
}
