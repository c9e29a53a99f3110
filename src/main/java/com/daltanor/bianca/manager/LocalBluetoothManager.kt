/*
 * Wraps the platform Bluetooth stack for BLE scanning, GATT connect and disconnect, listing bonded
 * devices and checking connection state. scan starts the LE scanner with scanCallback, waits for
 * the timeout, and returns what updateScanResults collected in scanResults. connectGatt opens a
 * client wired to gattCallback, which starts service discovery once the link is up, and records
 * that client in gattClients so disconnect can later remove and close it. Most methods catch
 * SecurityException, log it, and return false, null or an empty list, but scan throws one when
 * BLUETOOTH_SCAN is not granted.
 */
package com.daltanor.bianca.manager

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.inter.IBluetoothManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import timber.log.Timber

class LocalBluetoothManager(
    val context: Context,
    @param:IoDispatcher
    private val io: CoroutineDispatcher,
    @param:UnexpectedExceptionHandler
    private val onUnexpectedError: CoroutineExceptionHandler,
) : IBluetoothManager {

    /**
     * Read once at construction from the package manager; nothing in this class checks it before
     * using the adapter.
     */
    val bluetoothAvailable: Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)

    val bluetoothLEAvailable: Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * Looked up on first access and cached; isDeviceConnected depends on it for GATT connection
     * state.
     */
    override val bluetoothManager: BluetoothManager by lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * Null when the platform reports no adapter, so every use goes through a safe call.
     */
    override val bluetoothAdapter: BluetoothAdapter? by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Each matching device is added here and nothing in this class clears it, so every scan call
     * returns all matches seen since the manager was created.
     */
    private val scanResults = mutableListOf<ScanResult>()

    /**
     * The GATT client connectGatt opened last for each device address, for disconnect to end.
     */
    private val gattClients = ConcurrentHashMap<String, BluetoothGatt>()
    /**
     * Returns only the permissions not yet granted. For example, if BLUETOOTH_SCAN is granted but
     * BLUETOOTH_CONNECT is not, the result is a one-element list holding BLUETOOTH_CONNECT.
     */
    private fun getMissingBluetoothPermissions(context: Context): List<String> =
        buildList {
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

    /**
     * Returns false only when the missing list is non-empty. A SecurityException from the check is
     * logged and then falls through to true.
     */
    private fun hasBluetoothPermissions(context: Context): Boolean {
        try {
            val missingBluetoothPermissions = getMissingBluetoothPermissions(context)
            if (missingBluetoothPermissions.isNotEmpty()) {
                Timber.e("Bluetooth permissions not granted: $missingBluetoothPermissions")
                return false
            }
        } catch (se: SecurityException) {
            Timber.e("Bluetooth permissions not granted: $se")
        }
        return true
    }

    private val scanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)

        }

        // Each single advertisement is routed to updateScanResults; batch results get no handling
        // beyond the superclass call.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            try {
                updateScanResults(result)
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun updateScanResults(result: ScanResult) {
        try {
            if (scanResults.any { it.device.address == result.device.address }) {
                return
            }
            val serviceUuids = result.scanRecord?.serviceUuids ?: return
            for (uuid in serviceUuids) {
                if (uuid.toString().startsWith("00001234")) {
                    val device = result.device
                    val deviceName = device.name ?: "Unknown Device"
                    val deviceAddress = device.address
                    val deviceRssi = result.rssi
                    Timber.i("add device name:$deviceName , $deviceAddress, bound:${device.bondState}")
                    scanResults.add(result)
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {

        // Only logs the discovered service UUIDs. Status codes other than success and failure are
        // ignored.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    val services = gatt.services
                    for (service in services) {
                        Timber.i("onServicesDiscovered, ${service.uuid}")
                    }
                }

                BluetoothGatt.GATT_FAILURE -> {
                    Timber.e("onServicesDiscovered, failed to discover services")
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, value, status)
        }

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {

            Timber.d("onConnectionStateChange, $status to $newState")

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> //参考文档说明 requires Manifest.permission#BLUETOOTH_CONNECT permission
                    if (hasBluetoothPermissions(context)) {
                        try {
                            gatt.discoverServices()
                        } catch (se: SecurityException) {
                            Timber.e("onConnectionStateChange, failed to discover services due to $se")
                        }
                    }

            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun connect(device: BluetoothDevice): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Uses autoConnect false, so the platform makes a direct connection attempt. A returned client
     * replaces any earlier one for the same address in gattClients. On SecurityException this
     * returns null.
     */
    override fun connectGatt(device: BluetoothDevice): BluetoothGatt? {
        try {
            Timber.d("connect: ${device.address}")
            return device.connectGatt(context, false, gattCallback)?.also { gattClients[device.address] = it }
        } catch (se: SecurityException) {
            Timber.e("Failed to connect to device: ${device.address} due to $se")
        }
        return null

    }

    @SuppressLint("MissingPermission")
    override suspend fun disconnect(device: BluetoothDevice): Boolean {
        // If GATT already reports the device as not connected, there is nothing to tear down, so
        // this counts as success.
        if (!isDeviceConnected(device)) {
            return true
        }
        Timber.d("Trying to disconnect ${device.name} device")
        try {
            // Disconnects the client connectGatt opened for the device; without one, opens a
            // separate GATT client with a no-op callback just to call disconnect on it.
            // The device counts as disconnected only if the GATT connection state check afterwards
            // agrees.
            val btGatt = gattClients.remove(device.address)
                ?: device.connectGatt(context, false, object : BluetoothGattCallback() {})
                ?: return false

            try {
                // The one-second pause lets the stack process the disconnect before the state is
                // checked again. The finally block closes the client even when the coroutine is
                // cancelled during the delay.
                btGatt.disconnect()
                delay(1000)
            } finally {
                btGatt.close()
            }
            return !isDeviceConnected(device)
        } catch (se: SecurityException) {
            Timber.e(se, "SecurityException while trying to disconnect ${device.name} device")
            return false
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.e(e, "Exception while trying to disconnect ${device.name} device")
            return false
        }
    }

    /**
     * Returns a new list holding a snapshot of the adapter's bonded devices. A null adapter or a
     * SecurityException yields an empty list.
     */
    override fun getBoundedDevices(): List<BluetoothDevice> {
        val devices = ArrayList<BluetoothDevice>()
        try {
            bluetoothAdapter?.bondedDevices?.forEach { device ->
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("paired device:${device.name},${device.address}")
                devices.add(device)
            }
        } catch (se: SecurityException) {
            Timber.e("SecurityException: ${se.message}")
        }
        return devices
    }

    @SuppressLint("MissingPermission")
    override fun isDeviceConnected(device: BluetoothDevice): Boolean {
        return bluetoothManager.getConnectionState(
            device,
            BluetoothGatt.GATT
        ) == BluetoothProfile.STATE_CONNECTED
    }

    @SuppressLint("MissingPermission")
    override suspend fun scan(timeout: Long): List<ScanResult> {

        bluetoothAdapter?.apply {
            if (isEnabled) {
                if (context.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0x0) {
                    if (!isDiscovering) {
                        bluetoothLeScanner.startScan(scanCallback)
                        try {
                            delay(timeout)
                        } finally {
                            Timber.d("stop scan")
                            bluetoothLeScanner.stopScan(scanCallback)
                        }
                    }
                } else {
                    throw SecurityException("Permission denied")
                }
            }

        }
        return scanResults.toList()
    }

}
