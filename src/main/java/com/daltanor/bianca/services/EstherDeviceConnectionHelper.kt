/*
 * Runs connection attempts for the wireless controller and turns both their results and the
 * managers' callbacks into ConnectionInformation events for registered listeners. It registers
 * with the wireless and Android device managers at construction, so callbacks can arrive from that
 * point on. startConnect checks permissions and Bluetooth first. It then tries bonded controllers,
 * or scanned ones when none are bonded, in order until one reports Connected, and keeps the
 * connecting flag set meanwhile. When Bluetooth turns off, a connected controller is disconnected
 * on the global scope.
 */
package com.daltanor.bianca.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import com.daltanor.bianca.manager.inter.IBluetoothManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Connects the wireless (BLE) controller: picks a bonded or nearby controller, connects it through
 * [IWirelessDeviceManager] and tells its listeners each change of the connection.
 */
class EstherDeviceConnectionHelper(
    private val context: Context,
    private val globalScope: CoroutineScope,
    private val wirelessDeviceManager: IWirelessDeviceManager,
    private val localBluetoothManager: IBluetoothManager,
    private val androidDeviceManager: IAndroidDeviceManager,
) : IWirelessDeviceManager.ConnectionStateCallback, IAndroidDeviceStateCallback {

    /**
     * The name of each constant goes into the pending intent extra and its ordinal becomes the
     * request code, so reordering the constants changes which pending intents are shared.
     */
    enum class ConnectionInformation(val message: String) {
        DEVICE_CONNECTED("Controller connected"),
        DEVICE_CONNECTING("Connecting controller"),
        DEVICE_DISCONNECTED("Controller disconnected"),
        DEVICE_NOT_FOUND("No controller found"),
        CONNECTION_FAILED("Controller connection failed"),
        BLUETOOTH_DISABLED("Bluetooth is off"),
        MISSING_PERMISSIONS("Bluetooth permissions missing"),
        DEBUG_INIT_INTERHAPTIC_ENCODER_SUCCESS("Haptics encoder ready"),
        DEBUG_UNKNOWN("Controller state unknown"),
    }

    interface ConnectionStatusListener {
        fun onConnectionStatusChanged(status: ConnectionInformation)
    }

    /**
     * Iteration works on a snapshot, so a listener that registers or unregisters during a notify
     * does not disturb the loop. Registering the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<ConnectionStatusListener>()

    /**
     * Volatile so that isConnecting, called from another thread, sees the flag that startConnect
     * sets and clears.
     */
    @Volatile
    private var connecting = false

    /**
     * listeners and connecting are declared above this block, so they already exist when a
     * callback reaches notify.
     */
    init {
        wirelessDeviceManager.registerConnectionStateListener(this)
        androidDeviceManager.registerAndroidDeviceStateCallback(this)
    }

    val connectedDevice: EstherT2Device?
        get() = wirelessDeviceManager.connectedDevices.firstOrNull()

    fun isEstherDeviceConnected(): Boolean = wirelessDeviceManager.hasAnyDeviceConnected()

    fun isConnecting(): Boolean = connecting

    fun hasBluetoothPermissions(): Boolean = wirelessDeviceManager.hasBluetoothRelatedPermissions()

    /** Bluetooth permissions granted and Bluetooth on. */
    fun arePreconditionsMet(): Boolean =
        hasBluetoothPermissions() && localBluetoothManager.bluetoothAdapter?.isEnabled == true

    /**
     * Connects the first bonded controller, else the first one found nearby. Returns the connected
     * controller, or null when none could be connected.
     */
    suspend fun startConnect(): EstherT2Device? {
        // An existing connection is returned at once, without notifying and without checking the
        // preconditions.
        connectedDevice?.let { return it }
        when {
            // Permissions are checked before the Bluetooth state. Each failure notifies and
            // returns null without touching connecting.
            !hasBluetoothPermissions() -> return null.also { notify(ConnectionInformation.MISSING_PERMISSIONS) }
            localBluetoothManager.bluetoothAdapter?.isEnabled != true ->
                return null.also { notify(ConnectionInformation.BLUETOOTH_DISABLED) }
        }
        connecting = true
        notify(ConnectionInformation.DEVICE_CONNECTING)
        try {
            // The scan runs only when nothing is bonded. If bonded controllers exist but all of
            // them fail, no scan follows and CONNECTION_FAILED is reported.
            val candidates = wirelessDeviceManager.boundEstherDevices.ifEmpty { wirelessDeviceManager.findEstherDevices() }
            for (candidate in candidates) {
                // A connect that throws is logged and treated like any status other than
                // Connected, and the loop moves to the next candidate. Cancellation is rethrown so
                // that the loop stops; the finally block still clears connecting.
                val status = runCatching { wirelessDeviceManager.connect(candidate.address) }
                    .onFailure {
                        if (it is CancellationException) throw it
                        Timber.w(it, "startConnect: ${candidate.address}")
                    }
                    .getOrNull()
                if (status is ConnectionStatus.Connected) {
                    notify(ConnectionInformation.DEVICE_CONNECTED)
                    // The manager's own record of the connection is preferred; the candidate is
                    // the fallback if that list is still empty.
                    return connectedDevice ?: candidate
                }
            }
            // Example: no bonded controllers and an empty scan give DEVICE_NOT_FOUND. Two
            // candidates that both fail give CONNECTION_FAILED.
            notify(if (candidates.isEmpty()) ConnectionInformation.DEVICE_NOT_FOUND else ConnectionInformation.CONNECTION_FAILED)
            return null
        } finally {
            connecting = false
        }
    }

    suspend fun disconnect(): ConnectionInformation {
        val status = runCatching { wirelessDeviceManager.disconnect() }
            .onFailure { Timber.w(it, "disconnect") }
            .getOrNull()
        // A Disconnected status maps to DEVICE_DISCONNECTED, and a thrown error maps to
        // DEBUG_UNKNOWN. Any other status is settled by checking whether a controller is still
        // connected.
        val info = when (status) {
            is ConnectionStatus.Disconnected -> ConnectionInformation.DEVICE_DISCONNECTED
            null -> ConnectionInformation.DEBUG_UNKNOWN
            else -> if (isEstherDeviceConnected()) ConnectionInformation.DEBUG_UNKNOWN else ConnectionInformation.DEVICE_DISCONNECTED
        }
        notify(info)
        return info
    }

    fun registerConnectionStatusListener(listener: ConnectionStatusListener) {
        listeners.add(listener)
    }

    fun unregisterConnectionStatusListener(listener: ConnectionStatusListener) {
        listeners.remove(listener)
    }

    private fun notify(status: ConnectionInformation) {
        Timber.d("connection status: $status")
        // Listeners are called synchronously, on whatever thread called notify.
        listeners.forEach { it.onConnectionStatusChanged(status) }
    }

    override fun onDeviceConnected(device: EstherT2Device) = notify(ConnectionInformation.DEVICE_CONNECTED)

    override fun onDeviceDisconnected(device: EstherT2Device) = notify(ConnectionInformation.DEVICE_DISCONNECTED)

    /**
     * Only OFF is handled. The disconnect is launched on the global scope because this callback
     * cannot suspend.
     */
    override fun onBluetoothStateChanged(state: IAndroidDeviceManager.BluetoothState) {
        if (state == IAndroidDeviceManager.BluetoothState.OFF) {
            notify(ConnectionInformation.BLUETOOTH_DISABLED)
            if (isEstherDeviceConnected()) globalScope.launch { disconnect() }
        }
    }

    companion object {
        /** Opens the app (its launcher screen) from a connection notification showing [status]. */
        fun getConnectionPendingIntent(
            status: ConnectionInformation,
            context: Context = BiancaApplication.appContext,
        ): PendingIntent {
            // If there is no launch intent, a bare Intent is used. Because the request code is the
            // status ordinal, each status has its own PendingIntent, and FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing one.
            val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("connection_status", status.name)
            return PendingIntent.getActivity(
                context, status.ordinal, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }
}
