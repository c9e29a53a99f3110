/*
 * Bridges the app's BLE command interface to a callback-based firmware SDK. Outgoing requests are
 * built by command objects and written to the SDK one at a time under a mutex in send, with a
 * pause after each write. Replies come back through onSdkIotCallBack as a type code and a JSON
 * string; they are parsed into response objects and fanned out on the main dispatcher to
 * notify-event listeners and command-response listeners. sendCommand makes this a suspending call:
 * it registers a one-shot response listener, sends the request, and resumes with the first
 * response of the expected class, or with an error on timeout. onApplicationCreated must run first
 * so the SDK is initialized and has this class as its callback, while stream frames take a
 * separate fire-and-forget path guarded by a blocked flag.
 */
package com.daltanor.bianca.dfu.ble

import android.content.Context

import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.throttle
import com.daltanor.bianca.dfu.ble.command.CommandConnect
import com.daltanor.bianca.dfu.ble.command.CommandDisconnect
import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.command.CommandStateResponses
import com.daltanor.bianca.dfu.ble.command.ConnectionRequest
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.command.NotifyEvents
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceConfigurationList
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceEditionInformation
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceReset
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceSerialNumber
import com.daltanor.bianca.dfu.ble.command.configuration.GetDeviceConfigurationList
import com.daltanor.bianca.dfu.ble.command.configuration.GetDeviceEditionInformation
import com.daltanor.bianca.dfu.ble.command.configuration.GetDeviceSerialNumber
import com.daltanor.bianca.dfu.ble.command.configuration.SetDeviceReset
import com.daltanor.bianca.dfu.ble.command.information.DeviceCapabilityList
import com.daltanor.bianca.dfu.ble.command.information.DeviceFirmwareVersion
import com.daltanor.bianca.dfu.ble.command.information.DevicePayloadSize
import com.daltanor.bianca.dfu.ble.command.information.DeviceTransmissionKey
import com.daltanor.bianca.dfu.ble.command.information.GetDeviceCapabilityList
import com.daltanor.bianca.dfu.ble.command.information.GetDevicePayloadSize
import com.daltanor.bianca.dfu.ble.command.information.GetDeviceTransmissionKey
import com.daltanor.bianca.dfu.ble.command.information.GetExtendedFirmwareVersion
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMetadataContent
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMetadataLength
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsTransientVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.IhHE_GetDeviceReport
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsDeviceReport
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMetadataContent
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMetadataLength
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsStreamFrame
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsTransientVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsStreamFrame
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsTransientVolume
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponseListener
import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK
import com.daltanor.bianca.dfu.ble.interfaces.IStateResponse
import com.daltanor.bianca.dfu.ble.interfaces.RemoteDeviceNotifyEventListener
import com.daltanor.bianca.dfu.error.BleManagerException
import com.daltanor.bianca.dfu.error.ConnectionState
import com.daltanor.bianca.dfu.error.DeviceEventCreationException
import com.daltanor.bianca.dfu.error.RazerFirmwareSdkException
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.util.elapsedRealtime
import com.daltanor.bianca.util.randomInt
import com.daltanor.bianca.util.toJSONObjectOrNull
import com.zensatec.razer_iot_sdk.enums.BleCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.BleConnectManner
import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.enums.ProduceType

import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.json.JSONObject

import timber.log.Timber

class BleDeviceDeviceCommandManager(
    private val context: Context,
    private @IoDispatcher val io: CoroutineDispatcher,
    private @UnexpectedExceptionHandler val onUnexpectedError: CoroutineExceptionHandler,
    private val sdk: IFirmwareSDK,
) : IBleDeviceCommandManager, IFirmwareSDK.SdkCallback {

    /**
     * Read and written only inside synchronized(this) in onApplicationCreated, so SDK
     * initialization and callback registration happen at most once per instance.
     */
    private var wasRazerSDKInitialized = false
    /**
     * SupervisorJob keeps one failing child, such as a throwing callback parse, from cancelling
     * the other launched coroutines; uncaught exceptions go to onUnexpectedError. Children run on
     * IO unless the launch overrides it, as the broadcasts do with Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + onUnexpectedError)
    private var isConnecting = false

    /**
     * Each in-flight sendCommand adds one listener here and removes it from inside its own
     * onResponse; the copy-on-write set lets that removal happen while broadcastCommandResponses
     * is iterating.
     */
    private val commandResponseListeners = CopyOnWriteArraySet<ICommandResponseListener>()
    private fun addResponseListener(listener: ICommandResponseListener) {
        commandResponseListeners.add(listener)
    }

    private fun removeResponseListener(listener: ICommandResponseListener) {
        commandResponseListeners.remove(listener)
    }

    /**
     * With blocking set, the action runs on the calling thread via runBlocking and skips the
     * connection check. Otherwise it is launched on io and silently dropped when the SDK reports
     * no connection; in neither case is the caller told whether the command went out.
     */
    private fun runTask(blocking: Boolean = false, action: suspend () -> Unit) {
        if (blocking) {
            runBlocking {
                action()
            }
        } else {
            scope.launch(io) {
                if (!isConnected()) return@launch
                action()
            }
        }
    }

    /**
     * Keeps the listener in the holder so the callback, timeout and exception paths of sendCommand
     * can all find and remove the same instance later.
     */
    private fun register(
        it: ICommandResponseListener,
        commandResponseListener: Ref.ObjectRef<ICommandResponseListener?>,
    ) {
        commandResponseListener.element = it
        addResponseListener(it)
    }

    /**
     * Clearing the holder to null is what makes a late onResponse return early; a second call
     * finds null and does nothing.
     */
    private fun unregisterCommandResponseListener(commandResponseListener: Ref.ObjectRef<ICommandResponseListener?>) {
        commandResponseListener.element?.let {
            removeResponseListener(it)
            commandResponseListener.element = null
        }
    }

    /**
     * Set to true just before each stream frame is written and cleared when an SDK callback names
     * the stream frame command; it is volatile because the caller's thread writes it and the SDK
     * callback thread clears it.
     */
    @Volatile
    private var _isInterhapticFrameBlocked: Boolean = false
        set(value) {
            field = value
            if (value) {
                // Timestamp taken when the block starts; the false branch uses it to measure how
                // long the frame was outstanding.
                interhapticFrameBlockedAt = elapsedRealtime()
            } else {
                // A false write with no recorded start, such as a second echo, logs nothing.
                // Example: blocked at 1000 ms and cleared at 1035 ms gives blockedMs = 35, logged
                // through throttle under a fixed key with 2000L.
                if (interhapticFrameBlockedAt > 0L) {
                    val blockedMs = elapsedRealtime() - interhapticFrameBlockedAt
                    throttle("isInterhapticFrameBlocked.BLE", 2000L) {
                        Timber.v("isInterhapticFrameBlocked: blocked for ${blockedMs}ms (value=true)")
                    }
                }
                interhapticFrameBlockedAt = 0L
            }
        }
    /**
     * Callers can poll this to skip a new frame while the previous one has not yet been
     * acknowledged by the SDK.
     */
    override fun isInterhapticsStreamFrameBlocked(): Boolean = _isInterhapticFrameBlocked
    /**
     * Zero means no block is being timed.
     */
    private var interhapticFrameBlockedAt: Long = 0L

    /**
     * Serializes every SDK write in send, including its trailing delay, so writes from
     * sendCommand, runTask and stream frames never overlap and each write's pause ends before the
     * next write starts.
     */
    private val runCmdMutex = Mutex()
    /**
     * Synchronized with the initialized flag so repeated calls are harmless. The callback is added
     * before initBLE, so callbacks raised during initialization already reach this class. A
     * version code of 22100 or higher selects the V40 producer; for example 22099 selects V30.
     */
    override fun onApplicationCreated() {
        synchronized(this) {
            if (wasRazerSDKInitialized) return

            sdk.addSdkCallBack(this)
            if (sdk.getSdkVersionCode() >= 22100) {
                Timber.i("BLE SDK PRODUCER: BLE_V40_GENERAL")

                sdk.initBLE(context, ProduceType.BLE_V40_GENERAL)
            } else {
                Timber.i("BLE SDK PRODUCER: BLE_V30_GENERAL")

                sdk.initBLE(context, ProduceType.BLE_V30_GENERAL)
            }
            wasRazerSDKInitialized = true
        }
    }

    /**
     * Asked from the SDK on every call rather than cached, so it reflects the SDK's current view.
     */
    override fun isConnected(): Boolean = sdk.isDeviceConnected()

    override fun scan(timeoutMs: Int) {
        sdk.startBLEDeviceScan(timeoutMs)
    }

    override fun stopScan() {
        sdk.stopBLEDeviceScan()
    }

    /**
     * The address travels as the request payload and send turns those bytes back into a String for
     * a connect by MAC. Success is the first ConnectionStatus broadcast; a failed connect arrives
     * as an error broadcast, which sendCommand passes through only for this command key.
     */
    override suspend fun connect(address: String): Result<ConnectionStatus> {
        val commandRequest = CommandConnect().makeRequest(ConnectionRequest.Connect(address))
        return sendCommand(commandRequest, ConnectionStatus::class.java)
    }

    /**
     * Resumes with the first successful ConnectionStatus broadcast, whichever subclass it is, or
     * with an error on timeout.
     */
    override suspend fun disconnect(): Result<ConnectionStatus> {
        val commandRequest = CommandDisconnect().makeRequest(ConnectionRequest.Disconnect)
        return sendCommand(commandRequest, ConnectionStatus::class.java)
    }

    /**
     * Example: a version code of 2291 returns 20 and 2290 returns 200. This class does not apply
     * the value itself; send waits its own delayMs after each write.
     */
    override fun getCommandMinInterval(): Long {
            // Newer SDK builds accept commands at a shorter interval
            val minInterval = if (sdk.getSdkVersionCode() >= 2291) {
                20L
            } else {
                200L
            }
            return minInterval
        }

    /**
     * Each getter sends an empty model built by create() or a no-argument constructor, and
     * sendCommand resumes with the first response of that same model class, using the interface's
     * default timeout.
     */
    override suspend fun getDeviceCapabilityList(): Result<DeviceCapabilityList> {
        return sendCommand(
            GetDeviceCapabilityList().makeRequest(DeviceCapabilityList.create()),
            DeviceCapabilityList::class.java
        )
    }

    override suspend fun getDeviceConfigurationList(): Result<DeviceConfigurationList> {
        return sendCommand(
            GetDeviceConfigurationList().makeRequest(DeviceConfigurationList.create()),
            DeviceConfigurationList::class.java
        )
    }

    override suspend fun getDeviceEditionInformation(): Result<DeviceEditionInformation> {
        return sendCommand(
            GetDeviceEditionInformation().makeRequest(DeviceEditionInformation.create()),
            DeviceEditionInformation::class.java
        )
    }

    override suspend fun getDeviceFirmwareVersion(): Result<DeviceFirmwareVersion> {
        return sendCommand(
            GetExtendedFirmwareVersion().makeRequest(DeviceFirmwareVersion.create()),
            DeviceFirmwareVersion::class.java
        )
    }

    override suspend fun getDevicePayloadSize(): Result<DevicePayloadSize> {
        return sendCommand(
            GetDevicePayloadSize().makeRequest(DevicePayloadSize.create()),
            DevicePayloadSize::class.java
        )
    }

    override suspend fun getDeviceTransmissionKey(): Result<DeviceTransmissionKey> {
        return sendCommand(
            GetDeviceTransmissionKey().makeRequest(DeviceTransmissionKey.create()),
            DeviceTransmissionKey::class.java
        )
    }

    /**
     * Fire-and-forget through runTask: the method returns before the write happens, no response is
     * awaited, and the reset is dropped when no device is connected.
     */
    override suspend fun setDeviceReset(data: DeviceReset) {
        runTask {
            send(SetDeviceReset().makeRequest(data))
        }
    }

    /**
     * Uses a 10000 ms timeout instead of the default, so a slow reply is still matched.
     */
    override suspend fun getDeviceSerialNumber(): Result<DeviceSerialNumber> {
        return sendCommand(
            GetDeviceSerialNumber().makeRequest(DeviceSerialNumber.create()),
            DeviceSerialNumber::class.java,
            10000L,
        )
    }

    override suspend fun getInterhapticsBandGain(): Result<InterhapticsBandGain> {
        return sendCommand(
            GetInterhapticsBandGain().makeRequest(InterhapticsBandGain()),
            InterhapticsBandGain::class.java
        )
    }

    /**
     * Uses a 20000 ms timeout, the longest in this class.
     */
    override suspend fun getInterhapticsDeviceReport(): Result<InterhapticsDeviceReport> {
        return sendCommand(
            IhHE_GetDeviceReport().makeRequest(InterhapticsDeviceReport()),
            InterhapticsDeviceReport::class.java,
            timeoutMs = 20000L,
        )
    }

    override suspend fun getInterhapticsEqualizationParameter(): Result<InterhapticsEqualizationParameter> {
        return sendCommand(
            GetInterhapticsEqualizationParameter().makeRequest(InterhapticsEqualizationParameter()),
            InterhapticsEqualizationParameter::class.java
        )
    }

    override suspend fun getInterhapticsHapticsGain(): Result<InterhapticsHapticsGain> {
        return sendCommand(
            GetInterhapticsHapticsGain().makeRequest(InterhapticsHapticsGain()),
            InterhapticsHapticsGain::class.java
        )
    }

    override suspend fun getInterhapticsMetadataContent(): Result<InterhapticsMetadataContent> {
        return sendCommand(
            GetInterhapticsMetadataContent().makeRequest(InterhapticsMetadataContent()),
            InterhapticsMetadataContent::class.java
        )
    }

    override suspend fun getInterhapticsMetadataLength(): Result<InterhapticsMetadataLength> {
        return sendCommand(
            GetInterhapticsMetadataLength().makeRequest(InterhapticsMetadataLength()),
            InterhapticsMetadataLength::class.java
        )
    }

    override suspend fun getInterhapticsMotorFeature(): Result<InterhapticsMotorFeature> {
        return sendCommand(
            GetInterhapticsMotorFeature().makeRequest(InterhapticsMotorFeature()),
            InterhapticsMotorFeature::class.java
        )
    }

    override suspend fun getInterhapticsPerceptionVolume(): Result<InterhapticsPerceptionVolume> {
        return sendCommand(
            GetInterhapticsPerceptionVolume().makeRequest(InterhapticsPerceptionVolume()),
            InterhapticsPerceptionVolume::class.java
        )
    }

    override suspend fun getInterhapticsSignalGain(): Result<InterhapticsSignalGain> {
        return sendCommand(
            GetInterhapticsSignalGain().makeRequest(InterhapticsSignalGain()),
            InterhapticsSignalGain::class.java
        )
    }

    override suspend fun getInterhapticsTransientVolume(): Result<InterhapticsTransientVolume> {
        return sendCommand(
            GetInterhapticsTransientVolume().makeRequest(InterhapticsTransientVolume()),
            InterhapticsTransientVolume::class.java
        )
    }

    /**
     * Setters resume with the first response of the model's class. Any broadcast of that class
     * satisfies every waiting call, so a concurrent get and set of the same type can both resume
     * on the same reply.
     */
    override suspend fun setInterhapticsBandGain(data: InterhapticsBandGain): Result<InterhapticsBandGain> {
        return sendCommand(
            SetInterhapticsBandGain().makeRequest(data),
            InterhapticsBandGain::class.java
        )
    }

    override suspend fun setInterhapticsEqualizationParameter(data: InterhapticsEqualizationParameter): Result<InterhapticsEqualizationParameter> {
        return sendCommand(
            SetInterhapticsEqualizationParameter().makeRequest(data),
            InterhapticsEqualizationParameter::class.java
        )
    }

    override suspend fun setInterhapticsHapticsGain(data: InterhapticsHapticsGain): Result<InterhapticsHapticsGain> {
        return sendCommand(
            SetInterhapticsHapticsGain().makeRequest(data),
            InterhapticsHapticsGain::class.java
        )
    }

    override suspend fun setInterhapticsMotorFeature(data: InterhapticsMotorFeature): Result<InterhapticsMotorFeature> {
        return sendCommand(
            SetInterhapticsMotorFeature().makeRequest(data),
            InterhapticsMotorFeature::class.java
        )
    }

    override suspend fun setInterhapticsPerceptionVolume(data: InterhapticsPerceptionVolume): Result<InterhapticsPerceptionVolume> {
        return sendCommand(
            SetInterhapticsPerceptionVolume().makeRequest(data),
            InterhapticsPerceptionVolume::class.java
        )
    }

    override suspend fun setInterhapticsSignalGain(data: InterhapticsSignalGain): Result<InterhapticsSignalGain> {
        return sendCommand(
            SetInterhapticsSignalGain().makeRequest(data),
            InterhapticsSignalGain::class.java
        )
    }

    /**
     * Runs through runBlocking, so the caller's thread waits for the mutex and the write without a
     * connection check. The flag is set before the write so the SDK's echo clears it, and delayMs
     * 0 leaves out the usual post-write pause so frames are not spaced by 50 ms.
     */
    override fun setInterhapticsStreamFrame(data: InterhapticsStreamFrame) {
        runTask(blocking = true) {
            _isInterhapticFrameBlocked = true
            send(SetInterhapticsStreamFrame().makeRequest(data), delayMs = 0L)
        }
    }

    override suspend fun setInterhapticsTransientVolume(data: InterhapticsTransientVolume): Result<InterhapticsTransientVolume> {
        return sendCommand(
            SetInterhapticsTransientVolume().makeRequest(data),
            InterhapticsTransientVolume::class.java
        )
    }

    /**
     * Connect and disconnect keys go to their dedicated SDK calls; any other key goes to runCmd
     * with or without the header. Holding the lock through the delay spaces writes: with the
     * default 50 ms, two concurrent sends leave at least 50 ms between the end of the first write
     * and the start of the second. An exception from the SDK leaves withLock, which releases the
     * mutex.
     */
    suspend fun send(request: CommandRequest, delayMs: Long = 50L) {
        runCmdMutex.withLock {
            when (request.key) {
                "CommandConnect" -> sdk.connectBLEDevice(
                    String(request.payload),
                    BleConnectManner.CONNECT_BY_MAC,
                )

                "CommandDisconnect" -> sdk.disconnectBLEDevice()

                else -> {
                    val header = request.header
                    if (header != null) {
                        sdk.runCmd(request.key, header, request.payload)
                    } else {
                        sdk.runCmd(request.key, request.payload)
                    }
                }
            }
            if (delayMs > 0) {
                delay(delayMs)
            }
        }
    }

    override fun closeBLEDevice() {
        sdk.closeBLEDevice()
    }

    override fun addNotifyEventListener(listener: RemoteDeviceNotifyEventListener) {
        notifyEventListeners.add(listener)
    }

    override fun removeNotifyEventListener(listener: RemoteDeviceNotifyEventListener) {
        notifyEventListeners.remove(listener)
    }

    private val notifyEventListeners = CopyOnWriteArraySet<RemoteDeviceNotifyEventListener>()

    /**
     * Each listener gets its own coroutine on Main, so this returns at once and the order of
     * delivery across listeners is not fixed.
     */
    private fun broadcastNotifyEvents(event: NotifyEvents) {
        notifyEventListeners.forEach {
            scope.launch(Dispatchers.Main) {
                it.onRemoteDeviceEventNotify(event)
            }
        }
    }

    /**
     * Delivery is again one Main coroutine per listener; a sendCommand listener that has already
     * resumed ignores any later value.
     */
    private fun broadcastCommandResponses(response: Result<ICommandResponse>) {
        commandResponseListeners.forEach {
            scope.launch(Dispatchers.Main) {
                it.onResponse(response)
            }
        }
    }

    // Logs with the developer tag; a trailing Throwable argument switches to warning level
    private fun logDev(message: String, vararg args: Any?) {
        val tag = BiancaDebugTree.LogTag.Dev.tag
        if (args.lastOrNull() as? Throwable == null) {
            Timber.tag(tag).v(message, *args)
        } else {
            Timber.tag(tag).w(message, *args)
        }
    }

    /**
     * For BLE_COMM_TYPE the status is looked up as a BleState ordinal, and an unknown ordinal
     * yields null. For BLE_DATA_TYPE, CommandSyncNotify yields a notify-event response; any other
     * status, unknown included, yields a data response. Any exception is logged and rethrown as
     * DeviceEventCreationException with the command name and state. It leaves
     * internalOnSdkIotCallBack and reaches the scope's handler, and no response listener is told.
     */
    private fun getResponse(
        cmdType: BleCmdTypeCode,
        callbackState: Int,
        argJson: JSONObject,
    ): ICommandResponse? {
        return try {
            when (cmdType) {
                BleCmdTypeCode.BLE_COMM_TYPE -> {
                    val state = getBleStateByOrdinal(callbackState)
                    logDev("getResponse: cmdType=${cmdType.name}, state=${state?.name}, argJson=$argJson")
                    state?.let {
                        ICommandHandler.createStateTypeResponse(it, argJson)
                    }
                }

                BleCmdTypeCode.BLE_DATA_TYPE -> {
                    val state = getCmdStatusByOrdinal(callbackState)
                    logDev("getResponse: cmdType=${cmdType.name}, state=${state?.name}, argJson=$argJson")
                    if (state == CmdStatus.CommandSyncNotify) {
                        ICommandHandler.createDataTypeWithNotifyEventResponse(argJson)
                    } else {
                        val response = ICommandHandler.createDataTypeResponse(argJson)
                        Timber.d("return getResponse: $response")
                        response
                    }
                }
            }
        } catch (ex: Throwable) {
            val commandName = argJson.optString("CommandName")
            Timber.e("Unable to create ble object for $commandName at state $callbackState argJson is $argJson")
            Timber.e(ex)
            throw DeviceEventCreationException(
                ConnectionState.Ble(getBleStateByOrdinal(callbackState)),
                commandName,
                argJson,
                "$commandName:$callbackState: ${ex.message}",
                ex,
            )
        }
    }

    /**
     * Linear scan over the enum; a missing Status, read as -1, never matches and gives null.
     */
    private fun getBleStateByOrdinal(ordinal: Int): BleState? {
        return BleState.values().find {
            it.ordinal == ordinal
        }
    }

    private fun getCmdStatusByOrdinal(ordinal: Int): CmdStatus? {
        return CmdStatus.values().find {
            it.ordinal == ordinal
        }
    }

    /**
     * Matches on the raw callback string before any JSON parsing, so every callback whose text
     * contains that command name counts as a frame acknowledgement.
     */
    private fun shouldUnblockInterhapticsFrame(arg: String): Boolean {
        return arg.contains("SetInterhapticsStreamFrame")
    }

    /**
     * Frame acknowledgements are handled on the SDK's thread and return early, so they never reach
     * any listener. Every other callback is parsed in a coroutine, off the SDK thread.
     */
    override fun onSdkIotCallBack(cmdType: Int, arg: String) {
        if (shouldUnblockInterhapticsFrame(arg)) {
            _isInterhapticFrameBlocked = false
            return
        }

        scope.launch {
            internalOnSdkIotCallBack(cmdType, arg)
        }
    }

    /**
     * Synchronized so callbacks launched concurrently on IO threads are processed one at a time;
     * their order is not fixed by the order of launch.
     */
    @Synchronized
    private fun internalOnSdkIotCallBack(cmdType: Int, arg: String) {
        // A negative code or one past the enum's last ordinal gives null; the callback is logged
        // and dropped without notifying any listener, so a waiting sendCommand runs on to its
        // timeout.
        val cmdTypeCode = cmdType.takeIf { it >= 0 }?.let { type ->
            BleCmdTypeCode.values().find { it.ordinal == type }
        }
        if (cmdTypeCode == null) {
            Timber.e("cmdType $cmdType not supported")
            return
        }
        val argJson = arg.toJSONObjectOrNull()
        if (argJson == null) {
            Timber.e("arg $arg is not a valid JSON")
            return
        }
        // A missing Status becomes -1, which no ordinal lookup matches.
        val callbackState = argJson.optInt("Status", -1)
        val response = getResponse(cmdTypeCode, callbackState, argJson)
        // Broadcast as an error; sendCommand ignores errors for every command except connect, so
        // only a waiting connect is woken by it.
        if (response == null) {
            broadcastCommandResponses(
                Result.Error(BleManagerException("Unable to create object for $cmdTypeCode at state $callbackState argJson is $argJson"))
            )
            return
        }
        // Branches are tried in order, so a response that matches more than one type is handled by
        // the first match only.
        when (response) {
            is NotifyEvents -> {
                broadcastNotifyEvents(response)
                // The SDK reports a failed connect as this notify event; a waiting connect()
                // resumes with it as an error.
                if (response is NotifyEvents.FailToConnect) {
                    broadcastCommandResponses(Result.Error(BleManagerException("Failed to connect")))
                }
            }

            is CommandStateResponses -> {
                logDev("CommandStateResponses state response: $response")
                broadcastCommandResponses(Result.Success<ICommandResponse>(response))
            }

            is IStateResponse -> {
                logDev("IStateResponse state response: $response")
                // A failed connect is broadcast as an error, not as a ConnectionStatus; a
                // waiting connect() resumes with that error.
                broadcastCommandResponses(
                    when (response) {
                        is ConnectionStatus.FailToConnect -> Result.Error(BleManagerException("Failed to connect"))

                        is ConnectionStatus.Disconnected,
                        is ConnectionStatus.Connected -> Result.Success<ICommandResponse>(response)

                        else -> Result.Error(BleManagerException("Unknown response"))
                    }
                )
                (response as? ConnectionStatus.Disconnected)?.let {
                    // After the command response, a disconnect is also sent to notify-event
                    // listeners as ConnectionLost carrying the raw JSON.
                    broadcastNotifyEvents(NotifyEvents.ConnectionLost(argJson))
                }
            }

            else -> {
                broadcastCommandResponses(Result.Success<ICommandResponse>(response))
            }
        }
    }

    /**
     * Turns the callback protocol into one suspending request and reply. The listener ignores
     * errors except for connect, and ignores values of other classes, so it waits for the first
     * value assignable to returnClass or for the timeout.
     */
    override suspend fun <T> sendCommand(
        commandRequest: CommandRequest,
        returnClass: Class<T>,
        timeoutMs: Long
    ): Result<T> {
        val startTime = System.currentTimeMillis()
        // The number from randomInt(0, 1000) helps tell concurrent calls apart in the logs.
        val logTag = "sendCommand:(${randomInt(0, 1000)})(${commandRequest.key} -> ${returnClass.simpleName})"
        val commandResponseListener = Ref.ObjectRef<ICommandResponseListener?>()
        Timber.v("$logTag: started")
        return withContext(io) {
            val currentScope = this
            try {
                Timber.v("$logTag: suspendCoroutineWithTimeout")
                // If no matching response arrives in time, withTimeout throws a
                // CancellationException subtype, which the first catch turns into Result.Error.
                withTimeout(timeoutMs) {
                    suspendCancellableCoroutine<Result<T>> { continuation ->
                        var callbackTag = "$logTag:ICommandResponseListener"
                        // Synchronized on the listener, together with the null check on the
                        // holder, so only one response ever resumes the continuation; later ones
                        // log a warning and return.
                        val listener = object : ICommandResponseListener {
                            @Synchronized
                            override fun onResponse(response: Result<ICommandResponse>) {
                                if (commandResponseListener.element == null) {
                                    Timber.w("$callbackTag: Another result came after it has already unregistered")
                                    return
                                }
                                Timber.v("$callbackTag: callback. ${response::class.java.simpleName}")
                                if (response is Result.Error && commandRequest.key == "CommandConnect") {
                                    unregisterCommandResponseListener(commandResponseListener)
                                    @Suppress("UNCHECKED_CAST")
                                    continuation.resume(response as Result<T>)
                                    return
                                }
                                // Other errors and responses of other types are ignored, and the
                                // listener stays registered until a matching value or the timeout
                                // arrives.
                                response.getOrNull()?.let { value ->
                                    if (returnClass.isInstance(value)) {
                                        unregisterCommandResponseListener(commandResponseListener)
                                        @Suppress("UNCHECKED_CAST")
                                        continuation.resume(response as Result<T>)
                                        Timber.d("$callbackTag: success. Took ${System.currentTimeMillis() - startTime}ms $value resumed")
                                    }
                                }
                            }
                        }
                        // callbackTag is a captured var, so this suffix also appears in the logs
                        // the listener writes later.
                        callbackTag += "(${listener.hashCode().absoluteValue})"
                        // Registered before the write is launched, so a reply that comes quickly
                        // still finds its listener.
                        register(listener, commandResponseListener)
                        // The write runs as a child of this withContext scope, so the call is
                        // already suspended and listening while send waits for the mutex.
                        currentScope.launch {
                            send(commandRequest)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Covers the timeout. Removing the listener keeps later broadcasts from reaching a
                // call that has already finished.
                Timber.e("$logTag: CancellationException. ${e.message} timeout")
                unregisterCommandResponseListener(commandResponseListener)
                Result.Error(e)
            } catch (e: RazerFirmwareSdkException) {
                Timber.e("$logTag: RazerFirmwareSdkException. ${e.message}")
                unregisterCommandResponseListener(commandResponseListener)
                Result.Error(e)
            }
        }
    }
}
