/*
 * Connection contract for a product: starting a connection, attach and connect checks, and detach
 * and disconnect hooks that do nothing by default. The default helpers combine the product's
 * attached USB device, the app context's input manager and the system key layout directory.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getInputManger
import com.daltanor.bianca.common.extension.hasGenericController
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.model.device.getAttachedUsbDevice
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope

interface ConnectSupported: RazerProductSupported, FirmwareVersionSupported {
    fun startConnect(requestPermission: Boolean = false): Result<Unit>

    fun isAttached(): Boolean
    fun isConnected(): Boolean

    fun onDetached() {
        // optional hook by device
    }

    fun onDisconnected() {
        // optional hook by device
    }

    fun getHasPermission(): Boolean? {

        // Null when no attached USB device matches the product; otherwise whether the app holds
        // USB permission for it.
        val device = product.getAttachedUsbDevice()

        return device?.hasPermission(BiancaApplication.appContext)
    }

    fun isConnectedWithNoInputController(): Boolean {

        if (!isConnected()) {
            return false
        }

        // Get the input manager.
        val inputManager = BiancaApplication.appContext.getInputManger()

        // check if already has controller
        if (inputManager.hasGenericController()) {
            return false
        }

        return true
    }

    fun hasKeyLayoutSupport(): Boolean {
        // For vid 0x1ab and pid 0x7a this builds Vendor_1ab_Product_007a.kl: only the pid is
        // zero-padded to four hex digits.
        val keyLayoutPath = "/system/usr/keylayout/" + String.format(
            "Vendor_%s_Product_%s.kl",
            Integer.toHexString(product.vid),
            Integer.toHexString(product.pid).padStart(4, '0')
        )
        return Files.isRegularFile(Paths.get(keyLayoutPath))
    }

    val deviceScope: CoroutineScope
}
