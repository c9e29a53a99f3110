/*
 * Holds the state of the connected controller and derives capability checks from its device ID and
 * firmware version. The firmware, update and connection fields are LiveData for observers to
 * watch. The series, product, overlay and screenshot checks all read deviceID, which starts as T2
 * until it is set. The companion matches USB vendor and product IDs to a model and hands out the
 * shared instance.
 */
package com.daltanor.bianca.model

import androidx.lifecycle.MutableLiveData
import com.daltanor.bianca.dfu.model.Product
import java.nio.file.Files
import java.nio.file.Paths
import okhttp3.internal.toHexString

class KishiV2Device {

    val firmwareVersion: MutableLiveData<Int> = MutableLiveData(0)
    val firmwareVersionStr: MutableLiveData<String> = MutableLiveData("")
    val updateAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
    val deviceConnected: MutableLiveData<Boolean> = MutableLiveData(false)
    var deviceID: DeviceID = DeviceID.T2

    /**
     * Builds the system key layout path from the hex IDs, padding only the PID to four digits. For
     * example, T1_XBOX_SPOOFING gives /system/usr/keylayout/Vendor_1532_Product_0037.kl. Returns
     * true only if that path is a regular file.
     */
    fun hasKeyLayoutSupport(): Boolean {
        val klVID: String = deviceID.vid.toHexString()
        val klPID: String = deviceID.pid.toHexString().padStart(
            4, '0'
        )
        val klPath = "/system/usr/keylayout/" + "Vendor_%s_Product_%s.kl".format(klVID, klPID)
        return Files.isRegularFile(Paths.get(klPath))
    }

    /**
     * The when covers every DeviceID constant with no else branch, so a new constant will not
     * compile until it is classified here.
     */
    val isT1Series get() = when (deviceID) {
        DeviceID.T1_HID, DeviceID.T1_X_INPUT, DeviceID.T1_XBOX_SPOOFING -> true
        DeviceID.T2 -> false
    }

    /**
     * A null firmware value counts as 0, so this is false until a version is posted. Each series
     * has its own minimum: 1000504 passes on T2 but fails on any T1 model, which needs 1000605.
     */
    fun supportsVirtualController() = (firmwareVersion.value ?: 0).let {
        if (isT1Series) it  >= T1_SUPPORT_OVERLAY_FW_VERSION
        else it  >= T2_SUPPORT_OVERLAY_FW_VERSION
    }

    fun getProduct(): Product {
        return if (isT1Series) Product.T1 else Product.T2
    }

    /**
     * True only for the spoofing T1 model, and only when the system key layout file for its IDs
     * exists.
     */
    fun isUseAppBasedScreenShot() = deviceID == DeviceID.T1_XBOX_SPOOFING && hasKeyLayoutSupport()

    enum class DeviceID(val pid:Int,val vid:Int){
        T1_X_INPUT(PID_T1_X_INPUT, VID),
        T1_HID(PID_T1_HID, VID),
        T2(PID_T2,VID),
        T1_XBOX_SPOOFING(PID_T1_SPOOFING,VID)
    }

    companion object {
        private const val PID_T1_HID = 0x717
        private const val PID_T1_SPOOFING = 0x37
        private const val PID_T1_X_INPUT = 0x718
        private const val PID_T2 = 0x712
        private const val VID = 0x1532
        private const val T1_SUPPORT_OVERLAY_FW_VERSION = 1000605
        private const val T2_SUPPORT_OVERLAY_FW_VERSION = 1000504
        val instance: KishiV2Device
            get() {
                // Returns the cached object without locking when present. Otherwise it rechecks
                // under the companion's lock, then creates and caches one.
                return cachedInstance ?: synchronized(this) {
                    cachedInstance ?: run {
                        val newInstance = KishiV2Device()
                        cachedInstance = newInstance
                        newInstance
                    }
                }
            }
        private var cachedInstance: KishiV2Device? = null

        /**
         * Null when the vendor ID differs or no constant has this PID. Otherwise it returns the
         * first constant, in declaration order, whose PID matches.
         */
        fun getDeviceId(pid: Int, vid: Int) = if (vid == VID) DeviceID.values().firstOrNull { it.pid == pid } else null

        fun inHouseDevice(pid: Int, vid: Int): Boolean = getDeviceId(pid, vid) != null
    }
}
