/*
 * Models the attached controller as a sealed hierarchy of a generic device, an abstract Razer
 * device and the NoDevice singleton, each keyed by a text hash built from PID, VID and product
 * name. RazerDevice receives USB events through callback and handles them on the main dispatcher.
 * A connect event updates deviceConnected, then in one coroutine reads the firmware version,
 * clears C/Z macro mappings for the Windows class and runs setupControllerWhenConnected, in that
 * order. A disconnect runs onDisconnected and unregisters the device from usbDeviceManager.
 * Firmware number and label are published through LiveData.
 */
package com.daltanor.bianca.model.device

import android.hardware.usb.UsbDevice

import androidx.lifecycle.MutableLiveData

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IDevice
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.RazerProductGroup
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.impl.BasicOperationsImpl
import com.daltanor.bianca.model.device.interfaces.BasicOperationsSupported
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

sealed class ControllerDevice(
        val deviceHash: String? = null
) {
    companion object {
        fun generateDeviceHash(pid: Int, vid: Int, productName: String?): String {
            // The hash is plain readable text, e.g. pid 5, vid 7 and name "X" give
            // "pid=5,vid=7,productName=X"; a null name is written into the text as null.
            return "pid=$pid,vid=$vid,productName=$productName"
        }

        fun generateDeviceHash(usbDevice: UsbDevice): String {
            return generateDeviceHash(usbDevice.productId, usbDevice.vendorId, usbDevice.productName)
        }
    }

    fun getUsbDevice(): UsbDevice? {
        // NoDevice has a null hash, so this returns null for it without calling hashToUsbDevice.
        return deviceHash?.let { it.hashToUsbDevice() }
    }

    open class GenericDevice(deviceHash: String) : ControllerDevice(deviceHash) {

    }

    abstract class RazerDevice(
            deviceHash: String,
            connectSupported: ConnectSupported,
            val usbDeviceManager: BaseDeviceManager,
    ) : ControllerDevice(deviceHash), UsbEventCallback, BasicOperationsSupported by BasicOperationsImpl(usbDeviceManager), ConnectSupported by connectSupported, FirmwareVersionSupported, IDevice {

        /**
         * Holds -1 until handleVersionEvent receives a successful version result.
         */
        val firmwareVersion = MutableLiveData(-1)

        val firmwareVersionStr = MutableLiveData("")


        abstract val editionInformation: DeviceEdition?

        val updateAvailable = MutableLiveData(false)

        val deviceConnected = MutableLiveData(false)

        override fun callback(event: UsbDeviceEvent) {
            // LiveData.value must be set on the main thread, which is why every event is processed
            // on Dispatchers.Main.
            deviceScope.launch(Dispatchers.Main) {
                when (event) {
                    is UsbDeviceEvent.ConnectState -> {
                        event.handle()
                    }
                    is UsbDeviceEvent.FirmwareUpdateProgress -> {
                        // Do nothing
                    }
                    is UsbDeviceEvent.Detached -> {
                        onDetached()
                    }
                    else -> {
                        // No-op
                    }
                }
            }
        }

        fun UsbDeviceEvent.ConnectState.handle() {
            // Set before either branch, so observers see the new state before setup or cleanup
            // runs.
            deviceConnected.value = connected
            if (connected) {
                val device = this@RazerDevice
                if (device is InterhapticsSupported) {
                    // The endpoint flag from the event is copied only onto devices that implement
                    // InterhapticsSupported.
                    device.isSensaEndpointSupported = isSensaEndpointSupported
                }
                // These steps run one after another in a single coroutine, so the firmware version
                // is requested before any mapping change or setup.
                deviceScope.launch {
                    val result = getFirmwareVersion()
                    result.handleVersionEvent()
                    clearUnsupportedButtonMappingForPCMode()
                    setupControllerWhenConnected()
                }
            } else {
                onDisconnected()
                // After this the device gets no further events, so a later connection needs the
                // callback registered again.
                usbDeviceManager.unregisterCallback(this@RazerDevice)
            }
        }

        fun Result<UsbDeviceEvent.FirmwareVersion.VersionInfo>.handleVersionEvent() {
            // A failed result is ignored, leaving the previous version values in place.
            getOrNull()?.let { controllerFwVersionInfo ->
                deviceScope.launch(Dispatchers.Main) {
                    firmwareVersionStr.value = controllerFwVersionInfo.versionLabel
                    firmwareVersion.value = controllerFwVersionInfo.version
                }
            }
        }

        override suspend fun isValidDevicePIDForFirmwareUpdate(): Boolean {
            // A disconnected device returns false without querying the PID.
            if (isConnected()) {
                return hasValidControllerPID()
            }
            return false
        }

        suspend fun hasValidControllerPID(): Boolean {
            // The PID is read from the device itself, while product.pid is the value known from
            // attachment; both are logged for comparison.
            val realPid = getDevicePid().pid
            Timber.v("Controller real PID is $realPid, attached controller PID is ${product.pid}")
            // The lookup combines the device-reported PID with the attached product's VID and
            // name.
            val razorProduct = RazerProducts.findRazerProduct(realPid, product.vid, product.productName)

            if (razorProduct == null) {
                Timber.w("No matching Razer product found for PID: $realPid")
                return false
            }

            // The reported PID must belong to the product group of this device type
            val matchesSeries =
                    (this is DeniseV1T1Device && razorProduct.group == RazerProductGroup.DENISE_TIER1) ||
                    (this is KishiV2T1Device && razorProduct.group == RazerProductGroup.KISHI_V2_TIER1) ||
                    (this is DeniseV2T1Device && razorProduct.group == RazerProductGroup.DENISE_V2_TIER1) ||
                    (this is DeniseV2T1XLDevice && razorProduct.group == RazerProductGroup.DENISE_V2_TIER1_XL) ||
                    (this is DeniseV2T2Device && razorProduct.group == RazerProductGroup.DENISE_V2_TIER2)
            // Each listed subclass accepts only its own product group, so any other RazerDevice
            // subclass always fails here.
            if (!matchesSeries) {
                Timber.w("Current $product PID does not match expected series ($realPid)")
                return false
            }

            return true


        }

        // Unassigns the Windows mappings of MACRO_1 and MACRO_2 when they are set to C or Z
        private suspend fun clearUnsupportedButtonMappingForPCMode() {
            // Does nothing for devices without button mapping support; each macro is read and
            // reset independently.
            if (this is ButtonMappingSupported) {
                val btn1Map: UsbDeviceEvent.SingleButtonAssignment = getButtonMapping(ControllerClasses.WINDOWS, ButtonID.MACRO_1)
                if(btn1Map.value == ButtonID.C || btn1Map.value == ButtonID.Z ) {
                    setButtonMapping(ControllerClasses.WINDOWS, ButtonID.MACRO_1, ButtonID.UNASSIGNED)
                }
                val btn2Map: UsbDeviceEvent.SingleButtonAssignment = getButtonMapping(ControllerClasses.WINDOWS, ButtonID.MACRO_2)
                if(btn2Map.value == ButtonID.C || btn2Map.value == ButtonID.Z ) {
                    setButtonMapping(ControllerClasses.WINDOWS, ButtonID.MACRO_2, ButtonID.UNASSIGNED)
                }
            }
        }

        fun compareVersionNumbers(version1: String, version2: String): Int {
            // Every dot-separated part must parse as an integer, otherwise toInt throws
            // NumberFormatException.
            val v1 = version1.split(".").map(String::toInt)
            val v2 = version2.split(".").map(String::toInt)

            // Missing parts count as zero, so "1.2" versus "1.2.0" returns 0.
            for (i in 0 until maxOf(v1.size, v2.size)) {
                val part1 = v1.getOrElse(i) { 0 }
                val part2 = v2.getOrElse(i) { 0 }

                if (part1 != part2) {
                    // Returns the raw difference, not just its sign: "1.10" versus "1.9" returns
                    // 10 - 9 = 1.
                    return part1 - part2
                }
            }

            return 0
        }

        companion object {
            private const val INVALID = -1
        }
    }

    /**
     * Has no hash, so getUsbDevice always returns null for it.
     */
    object NoDevice : ControllerDevice(null)
}
