package standin.device

import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject

/**
 * STAND-IN for the device SDK's native library (libRazer_IoT_SDK.so, not in the tree) and for the USB game
 * controller behind it; a plain stand-in, no vendor code.
 *
 * [StandInCommands] is the library's command layer as `Razer_CMD_SDK` calls it: `make` packs a named command
 * and its parameters into one 90-byte report (status, transaction id, 2 bytes remaining, protocol, data size,
 * command class, command id, 80 parameter bytes, XOR checksum of bytes 2..87, 0) and `parse` turns a reply
 * report into the JSON reply the SDK hands to the app: `{"CommandName", "Status", "CommandData": "<hex>"}`.
 * The class / id numbers are this stand-in's own; a Get is its Set's id with bit 7 set.
 *
 * [StandInController] is the controller: it answers each report from the state its Set commands left (keyed by
 * the command and its leading selector bytes, e.g. controller class + control id), so a Get returns what the
 * matching Set stored, or the fresh controller's plain default. A Set of a new input mode makes it enumerate
 * again under the product id of that mode ([onInputModeChanged], done by the host).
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
        Cmd("ChromaEffect", 0x0F, 0x01, 2, b(0, 0, 0, 0)),
        Cmd("ChromaBrightness", 0x0F, 0x02, 0, b(1, 0, 255)),
        Cmd("ChromaFrame", 0x0F, 0x03, 0, b(), getName = null),
        Cmd("ChromaStaticColorList", 0x0F, 0x04, 0, b(0, 0)),
        Cmd("DFUDeviceInformation", 0x10, 0x00, 0, b(), setName = null),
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
}

class StandInController(@Volatile var pid: Int, inputMode: Byte) {
    /** Called (on the reply's thread) when a Set changed the input mode: the host enumerates it again. */
    var onInputModeChanged: ((Byte) -> Unit)? = null
    private val state = HashMap<String, ByteArray>().apply { put("ControlInputMode", byteArrayOf(inputMode)) }
    private var reply: ByteArray? = null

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
        val data = if (id and 0x80 == 0) {
            val changed = cmd.base == "ControlInputMode" && params.isNotEmpty() && !params.contentEquals(state[key])
            state[key] = params
            if (changed) onInputModeChanged?.invoke(params[0])
            params
        } else state[key] ?: when (cmd.base) {
            "DevicePID" -> byteArrayOf((pid shr 8).toByte(), pid.toByte())
            "DFUDeviceInformation" -> byteArrayOf(1, 0, 1, 0, 0, 0, 0, (pid shr 8).toByte(), pid.toByte(), 1)
            else -> params.copyOf(minOf(cmd.keyLen, params.size)) + cmd.default
        }
        reply = StandInCommands.report(CmdStatus.CommandSuccessful.ordinal, request[1].toInt(), cls, id, data)
    }

    /** The host's GET_REPORT: the pending reply, once; null while there is none. */
    @Synchronized
    fun takeReply(): ByteArray? = reply.also { reply = null }
}
