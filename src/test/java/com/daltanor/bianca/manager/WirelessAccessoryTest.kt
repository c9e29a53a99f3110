/*
 * Drives the app's wireless manager against a StandInAccessory inside Robolectric, with no radio
 * involved. advertise turns the accessory's advertisement bytes into a scan result. inReach names
 * the remote device and hooks its GATT connection, so a connect reaches plugIn. plugIn routes the
 * link's callback through the accessory, exposes its services and marks the device connected.
 * whileAppRuns runs the manager's suspend calls on IO while it steps the main looper, so work the
 * app posts there still runs. Each test starts from bluetoothOn (permissions granted, adapter on)
 * and ends with closeLink.
 */
package com.daltanor.bianca.manager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.command.interhaptics.BodyPartID
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsSignalGain
import com.daltanor.bianca.manager.inter.IBluetoothManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.ESTHER_PRODUCT_NAME
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.repository.appSingleton
import com.zensatec.razer_iot_sdk.cpp.Razer_BLE_SDK
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.device.StandInAccessory

/** The BLE accessory scanned, bound, connected, and its haptics gain and EQ set and read back (WirelessDeviceManager, BleDeviceDeviceCommandManager); its GATT link ended (LocalBluetoothManager). */
@RunWith(RobolectricTestRunner::class)
class WirelessAccessoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bluetooth = app.getSystemService(BluetoothManager::class.java)
    /**
     * The accessory carries the Esther product name and PID, which are the two things
     * scanSkipsOtherDevicesAndBondedOnesOfOtherNames changes to get a device skipped.
     */
    private val accessory = StandInAccessory(ESTHER_PRODUCT_NAME, "C0:FF:EE:00:00:01", RazerProducts.ESTHER.pid)
    private val wireless: IWirelessDeviceManager = appSingleton("provideEstherManagerProvider")

    @Before
    fun bluetoothOn() {
        // Both runtime permissions are granted, since scanning and connecting on newer Android
        // need them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The state and the enabled flag are set separately, because the shadow answers getState
        // and isEnabled from different fields.
        shadowOf(bluetooth.adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(bluetooth.adapter).setEnabled(true)
    }

    /**
     * Runs after every test, failed ones included, so the SDK's BLE device is closed before the
     * next test.
     */
    @After
    fun closeLink() = Razer_BLE_SDK.CloseBLEDevice()

    /** The accessory within reach: a GATT connection to it reaches [StandInAccessory]. */
    private fun inReach(accessory: StandInAccessory): BluetoothDevice = bluetooth.adapter.getRemoteDevice(accessory.address).also { device ->
        shadowOf(device).setName(accessory.name)
        // The interceptor runs when anything opens a GATT connection to this device and hands
        // plugIn the BluetoothGatt that was created.
        shadowOf(device).setGattConnectionInterceptor { gatt -> plugIn(accessory, device, gatt) }
    }

    private fun advertise(accessory: StandInAccessory) {
        // parseFromBytes is hidden API, so it is reached by reflection and fed the accessory's raw
        // advertisement bytes.
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes",
            ReflectionHelpers.ClassParameter.from(ByteArray::class.java, accessory.advertisement))
        // Going through inReach also arms the connection interceptor, so a device found by the
        // scan can later be connected. -50 is the RSSI and 0 the timestamp.
        shadowOf(bluetooth.adapter.bluetoothLeScanner).addScanResult(ScanResult(inReach(accessory), record, -50, 0))
    }

    private fun plugIn(accessory: StandInAccessory, device: BluetoothDevice, gatt: BluetoothGatt) {
        val link = shadowOf(gatt)
        // The app's callback is replaced before connect, so every event from the connection onward
        // passes through the accessory.
        link.setGattCallback(accessory.serve(link.gattCallback))
        accessory.services.forEach { service ->
            link.addDiscoverableService(service)
            // Each characteristic allows notifications; changeGain reaches the app only through
            // one of them.
            service.characteristics.forEach(link::allowCharacteristicNotification)
        }
        // Listing the device as connected in the GATT profile makes the BluetoothManager's
        // connection queries report it.
        shadowOf(bluetooth).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device)
        // Connecting on another thread lets plugIn return to the connectGatt caller first.
        thread { gatt.connect() }
    }

    /** Runs [block] off the main thread as the app's callers do, letting the main looper (and its clock) run meanwhile. */
    private fun <T> whileAppRuns(block: suspend () -> T): T {
        // The block runs on IO, not on this test thread, which owns the main looper and must stay
        // free to pump it.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            // Each pass advances the Robolectric clock by 100 ms and runs the main-looper tasks
            // due by then. A 1 s delay posted to main therefore runs after 10 passes, about 50 ms
            // of real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // By now the job is complete, so await returns at once, either with the value or by
        // rethrowing the block's exception.
        return runBlocking { result.await() }
    }

    private fun scanAndConnect() {
        advertise(accessory)
        whileAppRuns { wireless.findEstherDevices() }
        assertTrue(whileAppRuns { wireless.connect(accessory.address) } is ConnectionStatus.Connected)
    }

    @Test
    fun scannedAccessoryConnectsAndKeepsTheGainSet() {
        advertise(accessory)

        val found = whileAppRuns { wireless.findEstherDevices() }
        // Exactly the one advertised address is found, and no bonded or earlier device.
        assertEquals(listOf(accessory.address), found.map { it.address })
        assertTrue(whileAppRuns { wireless.connect(accessory.address) } is ConnectionStatus.Connected)
        // single fails unless exactly one device is connected.
        val device = wireless.connectedDevices.single()
        assertEquals(ESTHER_PRODUCT_NAME, device.name)
        assertTrue(wireless.hasAnyDeviceConnected())

        whileAppRuns { device.setInterhapticsHapticsGain(InterhapticsHapticsGain(gain = 33)) }
        // The gain is read back from the accessory through the connected device and compared as a
        // byte.
        assertEquals(33.toByte(), whileAppRuns { device.getInterhapticsHapticsGain() }.getOrNull()!!.gain)
    }

    @Test
    fun scanTellsCollectorsOfTheFoundAccessory() {
        advertise(accessory)
        val seen = CopyOnWriteArrayList<List<String>>()
        // With Unconfined, launch runs the collector straight away until it first suspends, so it
        // is already subscribed when the scan starts.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { wireless.connectableDevices.collect { list -> seen += list.map { it.address } } }

        whileAppRuns { wireless.findEstherDevices() }
        // Cancelling before the assertion stops further emissions from changing seen.
        collector.cancel()
        // Only the last emission is checked; earlier ones, such as an empty list, may come first.
        assertEquals(listOf(accessory.address), seen.last())
    }

    @Test
    fun signalGainSetIsTheGainSent() {
        val gain = InterhapticsSignalGain.create(bodyPartID = BodyPartID.BP_RIGHT_PALM, gain = 300)
        // usage, body part, gain as two big-endian bytes
        assertArrayEquals(byteArrayOf(0, 0, 0x74, 0x01, 0x2C), SetInterhapticsSignalGain().makeRequest(gain).payload)
    }

    @Test
    fun disconnectEndsTheGattConnectionTheAppOpened() {
        val bluetoothManager: IBluetoothManager = appSingleton("provideLocalBluetoothManagerProvider")
        // The connection is opened through the app's LocalBluetoothManager. The !! fails the test
        // if connectGatt returns null.
        val gatt = bluetoothManager.connectGatt(inReach(accessory))!!
        // The link comes up on plugIn's thread, so the test polls every 20 ms and gives up after 5
        // s.
        whileAppRuns { withTimeout(5000) { while (!shadowOf(gatt).isConnected) delay(20) } }

        whileAppRuns { bluetoothManager.disconnect(gatt.device) }
        assertFalse(shadowOf(gatt).isConnected)
    }

    @Test
    fun boundAccessoryIsOfferedWithoutScanAndItsEqualizerIsKept() {
        // The accessory is only bonded and never advertised, so boundEstherDevices must find it
        // without any scan.
        shadowOf(bluetooth.adapter).setBondedDevices(setOf(inReach(accessory)))

        val bound = wireless.boundEstherDevices.single()
        assertEquals(accessory.address, bound.address)
        assertTrue(whileAppRuns { wireless.connect(bound.address) } is ConnectionStatus.Connected)

        val eq = InterhapticsEqualizationParameter.create(pa20 = 300, pa500 = 1200)
        whileAppRuns { wireless.connectedDevices.single().setInterhapticsEqualizationParameter(eq) }
        // The whole parameter object is compared, so every band must come back, not just pa20 and
        // pa500.
        assertEquals(eq, whileAppRuns { wireless.connectedDevices.single().getInterhapticsEqualizationParameter() }.getOrNull())
    }

    @Test
    fun everyBoundAccessoryIsOffered() {
        val second = StandInAccessory(ESTHER_PRODUCT_NAME, "C0:FF:EE:00:00:03", RazerProducts.ESTHER.pid)
        shadowOf(bluetooth.adapter).setBondedDevices(setOf(inReach(accessory), inReach(second)))

        // Compared as sets, because the order of bonded devices is not part of the rule.
        assertEquals(setOf(accessory.address, second.address), wireless.boundEstherDevices.map { it.address }.toSet())
    }

    @Test
    fun boundAccessoryConnectedAfterAScanOfAnotherIsItself() {
        // The scanned accessory's address differs from the bonded one's, so a connect that took
        // the scan result would fail the address check below.
        advertise(StandInAccessory(ESTHER_PRODUCT_NAME, "C0:FF:EE:12:34:56", RazerProducts.ESTHER.pid))
        assertEquals(1, whileAppRuns { wireless.findEstherDevices() }.size)
        shadowOf(bluetooth.adapter).setBondedDevices(setOf(inReach(accessory)))

        assertTrue(whileAppRuns { wireless.connect(accessory.address) } is ConnectionStatus.Connected)
        assertEquals(accessory.address, wireless.connectedDevices.single().address)
    }

    @Test
    fun gainChangedOnTheAccessoryReachesListeners() {
        scanAndConnect()
        val gains = CopyOnWriteArrayList<Byte>()
        wireless.registerConnectionStateListener(object : IWirelessDeviceManager.ConnectionStateCallback {
            override fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) { gains += hapticGain.gain }
        })

        // The accessory changes its gain by itself and notifies, with no request from the app.
        accessory.changeGain(17)

        whileAppRuns { withTimeout(5000) { while (gains.isEmpty()) delay(20) } }
        // Exactly one callback and exactly the new value: 17.
        assertEquals(listOf(17.toByte()), gains)
        assertEquals(17.toByte(), whileAppRuns { wireless.connectedDevices.single().getInterhapticsHapticsGain() }.getOrNull()!!.gain)
    }

    @Test
    fun accessoryOutOfReachIsRemovedAndListenersAreTold() {
        scanAndConnect()
        val lost = CopyOnWriteArrayList<String>()
        wireless.registerConnectionStateListener(object : IWirelessDeviceManager.ConnectionStateCallback {
            override fun onDeviceDisconnected(device: EstherT2Device) { lost += device.address }
        })

        // The disconnect is reported as coming from the link (status GATT_CONN_TIMEOUT), with no
        // call from the app.
        shadowOf(bluetooth.adapter.getRemoteDevice(accessory.address)).simulateGattConnectionChange(GATT_CONN_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED)

        whileAppRuns { withTimeout(5000) { while (wireless.connectedDevices.isNotEmpty()) delay(20) } }
        assertEquals(listOf(accessory.address), lost)
        assertFalse(wireless.hasAnyDeviceConnected())
    }

    @Test
    fun scanSkipsOtherDevicesAndBondedOnesOfOtherNames() {
        // Both the name and the PID differ from Esther's, and the device is also bonded, so both
        // filters are exercised.
        val other = StandInAccessory("Stand-in Speaker", "C0:FF:EE:00:00:02", 0x0001)
        advertise(other)
        shadowOf(bluetooth.adapter).setBondedDevices(setOf(inReach(other)))

        assertTrue(whileAppRuns { wireless.findEstherDevices() }.isEmpty())
        assertTrue(wireless.boundEstherDevices.isEmpty())
    }
}

private const val GATT_CONN_TIMEOUT = 8
