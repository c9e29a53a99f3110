/*
 * Runs a firmware update through the device SDK's DfuFirmwareUpdater command, then opens the
 * device again and reads its version. The image is 1000 counting bytes followed by four version
 * bytes; the test thread polls events for up to five seconds until a DfuFirmwareUpdater reply has
 * CommandComplete and checks that reply's data. After the update the device re-enumerates, so the
 * test waits for an UsbAttached status, opens it again and expects GetFirmwareVersion to return
 * those last four bytes. events is shared between the SDK callback and the polling loop, and both
 * touch it only under its lock.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.Command
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.start.StandInDevice
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.enums.UsbCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.UsbState
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import com.zensatec.razer_iot_sdk.tools.Convert
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A firmware update through the device SDK (Razer_USB_SDK "DfuFirmwareUpdater"), on the stand-in controller. */
@RunWith(RobolectricTestRunner::class)
class UsbControllerFirmwareTest {
    private val app = RuntimeEnvironment.getApplication()
    private val product = RazerProducts.DENISE_TIER1_HID
    private val events = mutableListOf<Pair<Int, JSONObject>>()
    private val callback = object : ISdkIotCallBack {
        override fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String) {
            synchronized(events) { events += cmdType to JSONObject(arg) }
        }
    }

    @Before
    fun openController() {
        StandInDevice.joinAppWithoutItsListener(app) // this test drives the SDK alone, under its update
        StandInDevice.attach(app, product)
        ShadowLooper.idleMainLooper() // the attach reaches the listeners before this test's callback
        Razer_USB_SDK.AddSdkIotCallBack(7, callback)
        assertEquals(1, Razer_USB_SDK.OpenUSBDevice(app, product.pid, product.vid))
    }

    @After
    fun close() {
        Razer_USB_SDK.RemoveSdkIotCallBack(7)
        Razer_USB_SDK.StopListenUSBAction()
        // the app's own USB listener (joined above) may have closed the re-enumerated device already
        runCatching { Razer_USB_SDK.CloseUSBDevice() }
    }

    /**
     * Filters under the lock and returns a new list, so the polling loop reads a snapshot that the
     * callback cannot change.
     */
    private fun data(name: String) = synchronized(events) { events.filter { it.first == DATA && it.second.optString("CommandName") == name } }

    @Test
    fun updateProgramsTheNewFirmware() {
        // Bytes 0 to 999 are each index as a byte, so index 200 becomes -56; the four bytes 2, 3,
        // 0, 4 at the end are the version read back at the end of the test.
        val firmware = ByteArray(1000) { it.toByte() } + byteArrayOf(2, 3, 0, 4)
        val update = Command("DfuFirmwareUpdater", firmware)
        // RunCmd returns here while the update is still running; its progress arrives as DATA
        // events.
        assertEquals(1, Razer_USB_SDK.RunCmd(update.key, update.value))
        val until = System.currentTimeMillis() + 5000
        // Polls with Thread.sleep against a 5000 ms limit; on timeout the assertion below reads
        // whatever reply came last, and last() throws if none came at all.
        while (data("DfuFirmwareUpdater").none { it.second.optBoolean("CommandComplete") } && System.currentTimeMillis() < until) Thread.sleep(20)
        assertArrayEquals(byteArrayOf(5, 100), Convert.StringToHex(data("DfuFirmwareUpdater").last().second.getString("CommandData")))

        // Runs 200 ms of main-looper work, so the re-attach reaches the callback as an UsbAttached
        // status.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(synchronized(events) { events.any { it.first == COMM && it.second.getInt("Status") == UsbState.UsbAttached.ordinal } })
        // The device is opened again by pid and vid before its version is read.
        assertEquals(1, Razer_USB_SDK.OpenUSBDevice(app, product.pid, product.vid))
        val get = Command("GetFirmwareVersion", ByteArray(4))
        assertTrue(Razer_USB_SDK.RunCmd(get.key, get.value) > 0)
        assertArrayEquals(byteArrayOf(2, 3, 0, 4), Convert.StringToHex(data("GetFirmwareVersion").last().second.getString("CommandData")))
    }

    private companion object {
        val COMM = UsbCmdTypeCode.USB_COMM_TYPE.ordinal
        val DATA = UsbCmdTypeCode.USB_DATA_TYPE.ordinal
    }
}
