/*
 * Builds controller commands with ControllerCommandProvider or InterHapticCommandProvider, runs
 * them with the device SDK's RunCmd, and reads the results from events, which the registered
 * callback fills with each callback's command type and parsed JSON argument. openController joins
 * the app without its USB listener, attaches the product to StandInDevice, registers the callback
 * and opens the device; close removes the callback and closes the device, so every test starts
 * with an open device. Replies arrive as DATA events carrying CommandName and hex CommandData;
 * status changes arrive as COMM events carrying the Status ordinal of UsbState.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.dfu.usb.command.InterHapticCommandProvider
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.start.StandInDevice
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.enums.UsbCmdTypeCode
import com.zensatec.razer_iot_sdk.enums.UsbState
import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack
import com.zensatec.razer_iot_sdk.tools.Convert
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

/** The controller's commands as the app sends them through the device SDK (Razer_USB_SDK), on the stand-in controller. */
@RunWith(RobolectricTestRunner::class)
class UsbControllerCommandTest {
    private val app = RuntimeEnvironment.getApplication()
    private val product = RazerProducts.DENISE_TIER1_HID
    /**
     * Each entry pairs cmdType with the parsed arg; the callback appends under the list's lock.
     */
    private val events = mutableListOf<Pair<Int, JSONObject>>()
    private val callback = object : ISdkIotCallBack {
        override fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String) {
            synchronized(events) { events += cmdType to JSONObject(arg) }
        }
    }
    private val cls = ControllerClasses.ANDROID.value
    /**
     * Together with cls, selects the Android controller class and the left joystick for the
     * trigger-mode commands.
     */
    private val left = ControlIds.JOYSTICK_L.value

    @Before
    fun openController() {
        StandInDevice.joinAppWithoutItsListener(app) // this test drives the SDK alone
        StandInDevice.attach(app, product)
        Razer_USB_SDK.AddSdkIotCallBack(CALLBACK_ID, callback)
        // The callback is registered first, so the connect status sent while opening is already in
        // events for the check below.
        assertEquals(1, Razer_USB_SDK.OpenUSBDevice(app, product.pid, product.vid))
        assertTrue(events.any { it.first == COMM && it.second.getInt("Status") == UsbState.UsbConnect.ordinal })
    }

    @After
    fun close() {
        Razer_USB_SDK.RemoveSdkIotCallBack(CALLBACK_ID)
        Razer_USB_SDK.CloseUSBDevice()
    }

    @Test
    fun getTriggerModeReturnsWhatSetStored() {
        val set = ControllerCommandProvider.provideSetTriggerMode(cls, left, TriggerMode.DIGITAL_TRIGGER.value)
        // RunCmd gives a positive result when the command is sent; for a detached device it gives
        // -1, as the last test checks.
        assertTrue(Razer_USB_SDK.RunCmd(set.key, set.value) > 0)
        val get = ControllerCommandProvider.provideGetTriggerMode(cls, left)
        assertTrue(Razer_USB_SDK.RunCmd(get.key, get.value) > 0)

        // The get ran after the set, so the latest DATA event is the get's reply.
        val reply = events.last { it.first == DATA }.second
        assertEquals("GetTriggerMode", reply.getString("CommandName"))
        // UsbDeviceEvent.TriggerMode reads controller class, control id, mode.
        assertArrayEquals(byteArrayOf(cls, left, TriggerMode.DIGITAL_TRIGGER.value), Convert.StringToHex(reply.getString("CommandData")))
    }

    @Test
    fun leftPalmHapticsGainReadsBackWhatSetStored() {
        val leftPalm = InterHapticCommandProvider.HapticGain.BodyPartID.BP_LEFT_PALM
        // The gain is two bytes; reading it back through GetInterhapticGain must give the same
        // body part and the same bytes.
        val set = InterHapticCommandProvider.provideSetInterhapticsHapticsGainCommand(bodyPartID = leftPalm, gain = byteArrayOf(0, 40))
        assertTrue(Razer_USB_SDK.RunCmd(set.key, set.value) > 0)
        val get = InterHapticCommandProvider.provideGetInterhapticsHapticsGainCommand(bodyPartID = leftPalm)
        assertTrue(Razer_USB_SDK.RunCmd(get.key, get.value) > 0)

        val reply = Convert.StringToHex(events.last { it.first == DATA }.second.getString("CommandData"))
        val gain = UsbDeviceEvent.GetInterhapticGain(reply).info
        assertEquals(leftPalm, gain.bodyPartID)
        assertArrayEquals(byteArrayOf(0, 40), gain.gain)
    }

    @Test
    fun commandToDetachedControllerFails() {
        // Detached after opening, so the SDK still holds the device but the command cannot reach
        // it.
        StandInDevice.detach(app)
        val get = ControllerCommandProvider.provideGetControllerInputMode()
        assertEquals(-1, Razer_USB_SDK.RunCmd(get.key, get.value))

        // The failure arrives as the latest event: a COMM status of UsbCommandSendFail naming the
        // command.
        val status = events.last().second
        assertEquals(COMM, events.last().first)
        assertEquals(UsbState.UsbCommandSendFail.ordinal, status.getInt("Status"))
        assertEquals("GetControlInputMode", status.getString("CommandName"))
    }

    private companion object {
        /**
         * The same id is used to add and to remove, so close unregisters only this test's
         * callback.
         */
        const val CALLBACK_ID = 7
        val COMM = UsbCmdTypeCode.USB_COMM_TYPE.ordinal
        val DATA = UsbCmdTypeCode.USB_DATA_TYPE.ordinal
    }
}
