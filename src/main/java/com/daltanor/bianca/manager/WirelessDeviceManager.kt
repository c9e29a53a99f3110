/*
 * Tracks wireless devices of one product: a state flow of devices found by scanning, a list of
 * connected devices, and a set of listeners told about connection changes. Scans run through the
 * BLE command manager. Its notify events, wired up in init, add found devices to the flow and
 * complete the deferred that findEstherDevices waits on. connect wraps a successful connection in
 * a device object and records it. Bluetooth turning off, a device disconnecting or a lost
 * connection removes devices by address and informs the listeners.
 */
package com.daltanor.bianca.manager

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.hasPostNotificationPermissions
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.command.NotifyEvents
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceStateCallback
import com.daltanor.bianca.manager.inter.IBluetoothManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.ESTHER_PRODUCT_NAMES
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * The class is itself a connection-state callback, so its callback methods also serve as the
 * points that forward each event to every registered listener.
 */
class WirelessDeviceManager(
    val context: Context,
    @IoDispatcher private val io: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    private val bleCommandManager: IBleDeviceCommandManager,
    private val localBluetoothManager: IBluetoothManager,
    private val interhapticsEncoder: InterhapticsEncoder,
    private val androidDeviceManager: IAndroidDeviceManager,
) : IWirelessDeviceManager,
    IWirelessDeviceManager.ConnectionStateCallback,
    IAndroidDeviceStateCallback {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and uncaught failures go to
     * the injected handler.
     */
    private val scope = CoroutineScope(io + SupervisorJob() + onUnexpectedError)
    /**
     * Added to by connect and shrunk only by removeDeviceByAddress. A device connected twice is
     * listed twice, and one removal drops both entries, firing a disconnect for each.
     */
    override val connectedDevices = mutableListOf<EstherT2Device>()
    /**
     * Duplicates are kept, so a listener added twice is called twice; remove drops only the first
     * match.
     */
    private val connectionStateListeners = mutableListOf<IWirelessDeviceManager.ConnectionStateCallback>()

    /**
     * The value is always replaced with a new list and never mutated in place. MutableStateFlow
     * skips equal values, so setting an empty list while it is already empty emits nothing.
     */
    private val _connectableDevices: MutableStateFlow<MutableList<EstherT2Device>> =
        MutableStateFlow(mutableListOf())
    override val connectableDevices by lazy {
        _connectableDevices.asStateFlow()
    }

    /**
     * Replaced by each findEstherDevices call. ScanFinished completes whichever deferred is
     * current at that moment.
     */
    private var scanCompleted = CompletableDeferred<Unit>()

    /**
     * Both registrations pass this object, so scan and connection events reach
     * onRemoteDeviceEventNotify and the two onBluetooth methods.
     */
    init {
        bleCommandManager.addNotifyEventListener(this)
        androidDeviceManager.registerAndroidDeviceStateCallback(this)
    }

    /**
     * Asks the command manager directly rather than reading connectedDevices, so the two can
     * disagree.
     */
    override fun hasAnyDeviceConnected(): Boolean {
        return bleCommandManager.isConnected()
    }

    override fun hasPostNotificationPermission(): Boolean {
        return hasPostNotificationPermissions()
    }

    /**
     * Checks against the application context, not the injected one.
     */
    override fun hasRecodingAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            BiancaApplication.appContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * On API 31 (S) and later, both scan and connect permissions must be granted. Earlier versions
     * only need fine location.
     */
    override fun hasBluetoothRelatedPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    /**
     * A failed Result yields Unknown. A Connected status records a device and notifies listeners.
     * Any other status is returned unchanged without recording anything.
     */
    override suspend fun connect(address: String): ConnectionStatus {
        bleCommandManager.connect(address).getOrNull()?.let {
            if (it is ConnectionStatus.Connected) {
                val device = with(it.remoteDevice) {
                    // Reusing the scanned object means the connected list and connectableDevices
                    // share one instance for that address.
                    findConnectableDevice(macAddress)
                        ?: EstherT2Device(
                            name,
                            macAddress,
                            rssi,
                            product = RazerProducts.ESTHER,
                            bleCommandManager = bleCommandManager,
                            interhapticsEncoder = interhapticsEncoder
                        )
                }
                // The device is added before listeners are called, so they already find it in
                // connectedDevices.
                connectedDevices.add(device)
                onDeviceConnected(device)
            }
            return it
        } ?: run {
            return ConnectionStatus.Unknown
        }
    }

    /**
     * Leaves connectedDevices untouched; entries are removed only when a disconnect or
     * connection-lost event arrives.
     */
    override suspend fun disconnect(): ConnectionStatus {
        bleCommandManager.disconnect().getOrNull()?.let {
            return it
        } ?: run {
            return ConnectionStatus.Unknown
        }
    }


    override fun scanDevices(timeout: Int) {
        // A new, empty list replaces the old one, so collectors are told and the list an earlier
        // search returned is left as it was.
        _connectableDevices.value = mutableListOf()
        // This clears the old results before the scan starts, so the flow holds only devices
        // reported by this scan.
        bleCommandManager.scan(timeout)
    }

    private fun findConnectableDevice(address: String): EstherT2Device? {
        return _connectableDevices.value.find { it.address == address }
    }

    override fun stopScanDevice() {
        bleCommandManager.stopScan()
    }


    override suspend fun findEstherDevices(): List<EstherT2Device> {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("start scan device")
        // The new deferred must exist before the scan starts, or a quick ScanFinished would
        // complete the old one and this call would wait out its timeout.
        scanCompleted = CompletableDeferred()

        scanDevices(3000)

        // Completed by the ScanFinished event
        return withTimeout(10 * 1000) {
            // If ScanFinished has not arrived within 10000 ms, withTimeout throws
            // TimeoutCancellationException to the caller instead of returning a partial list.
            scanCompleted.await()
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("scan device completed")
            // Returns whatever the flow holds at completion, which may be empty if nothing
            // matched.
            _connectableDevices.value
        }
    }

    /**
     * Each read builds new device objects from the bonded list, matched by exact name. The result
     * is empty without permissions, and no rssi is supplied.
     */
    override val boundEstherDevices: List<EstherT2Device> get() {
        val devices = mutableListOf<EstherT2Device>()
        if (hasBluetoothRelatedPermissions()) {
            localBluetoothManager.getBoundedDevices().forEach {
                if (ESTHER_PRODUCT_NAMES.contains(it.name)) {
                    devices.add(
                        EstherT2Device(
                            name = it.name,
                            address = it.address,
                            product = RazerProducts.ESTHER,
                            bleCommandManager = bleCommandManager,
                            interhapticsEncoder = interhapticsEncoder
                        )
                    )
                }
            }
        }
        return devices
    }

    override fun registerConnectionStateListener(listener: IWirelessDeviceManager.ConnectionStateCallback) {
        connectionStateListeners.add(listener)
    }

    override fun unregisterConnectionStateListener(listener: IWirelessDeviceManager.ConnectionStateCallback) {
        connectionStateListeners.remove(listener)
    }

    override fun onDeviceConnected(device: EstherT2Device) {
        // Listeners run on the caller's thread, in registration order.
        connectionStateListeners.forEach { it.onDeviceConnected(device) }
    }

    override fun onDeviceDisconnected(device: EstherT2Device) {
        connectionStateListeners.forEach { it.onDeviceDisconnected(device) }
    }

    override fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) {
        connectionStateListeners.forEach { it.onDeviceInterhapticsHapticGainChanged(hapticGain) }
    }

    /**
     * Duplicates are matched by address, so the first report's name and rssi are kept, and later
     * ones with new signal strength are ignored.
     */
    override fun onEstherFound(name: String, address: String, rssi: Int) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("Connectable Device Found $name $address")
        // Avoid duplicate devices
        if (_connectableDevices.value.any { it.address == address }) {
            return
        }
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("Add Connectable Device $name $address")
        // Concatenation produces a new list, so the state flow sees a changed value and collectors
        // are notified.
        _connectableDevices.value = (_connectableDevices.value +
            EstherT2Device(
                name,
                address,
                rssi,
                RazerProducts.ESTHER,
                bleCommandManager = bleCommandManager,
                interhapticsEncoder = interhapticsEncoder
            )
        ).toMutableList()
    }

    /**
     * Event types not handled here are ignored.
     */
    override fun onRemoteDeviceEventNotify(event: NotifyEvents) {
        when (event) {
            is NotifyEvents.ScanFound -> {
                // The scan reports its pid as the hex of two bytes, so the Esther pid is formatted
                // as four uppercase hex digits to match it; a pid of 0x2B1 is compared as "02B1".
                if (event.remoteDevice.pid == RazerProducts.ESTHER.pid.toString(16).uppercase().padStart(4, '0'))
                    onEstherFound(
                        event.remoteDevice.name,
                        event.remoteDevice.macAddress,
                        event.remoteDevice.rssi
                    )
            }

            is NotifyEvents.ScanFinished -> {
                scanCompleted.complete(Unit)
            }

            is NotifyEvents.ConnectionLost -> {
                // Matches against connectableDevices, so the device is removed only if it was seen
                // in the current scan results. If it was not, connectedDevices keeps it.
                _connectableDevices.value.firstOrNull { it.address == event.remoteDevice.macAddress }
                    ?.let {
                        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("${it.name} connection lost")
                        removeDeviceByAddress(it.address)
                    }
            }

            is NotifyEvents.HapticsGainChanged -> {
                onDeviceInterhapticsHapticGainChanged(event.gain)
            }

            else -> {}
        }
    }

    /**
     * Emits from the IO scope, so the caller returns before the new value is set.
     */
    private fun <T> emitFromDispatcher(flow: MutableStateFlow<T>, value: T) {
        scope.launch {
            flow.emit(value)
        }
    }

    override fun onBluetoothStateChanged(state: IAndroidDeviceManager.BluetoothState) {
        when (state) {
            IAndroidDeviceManager.BluetoothState.OFF -> {
                // Iterate over a copy since removeDeviceByAddress modifies connectedDevices
                connectedDevices.toList().forEach { removeDeviceByAddress(it.address) }
            }

            else -> {}
        }
    }

    override fun onBluetoothDeviceStateChanged(
        device: BluetoothDevice,
        state: IAndroidDeviceManager.BluetoothDeviceState
    ) {
        when (state) {
            IAndroidDeviceManager.BluetoothDeviceState.DISCONNECTED -> {
                // The system device broadcast removes by address whether or not the device came
                // from a scan.
                removeDeviceByAddress(device.address)
            }

            else -> {}
        }
    }

    /**
     * This method locks on this instance. The explicit iterator allows removal during the walk.
     * Every entry with the address is removed, and listeners are called while the lock is still
     * held.
     */
    @Synchronized
    private fun removeDeviceByAddress(deviceAddress: String) {
        val iterator = connectedDevices.iterator()
        while (iterator.hasNext()) {
            val device = iterator.next()
            if (deviceAddress == device.address) {
                iterator.remove()
                onDeviceDisconnected(device)
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                    .v("Device $device disconnected and removed from connectedDevices")
            }
        }
    }
}
