/*
 * Stores per-product and per-USB-device settings as JSON strings, each under a key made from the
 * product name plus a fixed suffix, in the preferences file that the implementing object supplies
 * through Krate. Reads fall back to a freshly constructed default object when nothing is stored or
 * parsing fails. Writes go through an update function that receives the current or default value
 * and returns the value to store.
 */
package com.daltanor.bianca.model.pref

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.model.ProductProp
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.UsbDeviceProp
import com.daltanor.bianca.util.convertToLegalFilename
import com.daltanor.bianca.util.defaultJson
import hu.valnerio.krate.Krate

interface DevicePref : Krate {
    companion object {
        private const val KEY_PRODUCT_PROP_SUFFIX = "key_product_prop"
        private const val KEY_USB_DEVICE_PROP_SUFFIX = "key_usb_device_prop"
    }


    /**
     * A device without a productName maps to the key "_key_usb_device_prop", so all such devices
     * share one entry; devices with the same product name also share one entry.
     */
    private fun getPropKey(usbDevice: UsbDevice) = "${usbDevice.productName?.convertToLegalFilename() ?: ""}${"_"}${KEY_USB_DEVICE_PROP_SUFFIX}"


    private fun getPropKey(razerProduct: RazerProducts) = "${razerProduct.productName.convertToLegalFilename()}${"_"}${KEY_PRODUCT_PROP_SUFFIX}"

    /**
     * A parse exception and a null parse result both end in a new default ProductProp rather than
     * an error, so unreadable data is replaced on the next write.
     */
    fun getProductProp(razerProduct: RazerProducts): ProductProp {
        val propKey = getPropKey(razerProduct)
        val rawJsonString = sharedPreferences.getString(propKey, null)
        if (rawJsonString != null) {
            val propInstance = kotlin.runCatching {
                defaultJson.fromJson(rawJsonString, ProductProp::class.java)
            }.getOrNull()
            if (propInstance != null) return propInstance
        }
        return ProductProp()
    }

    fun getUsbDeviceProp(usbDevice: UsbDevice): UsbDeviceProp {
        val propKey = getPropKey(usbDevice)
        val rawJsonString = sharedPreferences.getString(propKey, null)
        if (rawJsonString != null) {
            val propInstance = kotlin.runCatching {
                defaultJson.fromJson(rawJsonString, UsbDeviceProp::class.java)
            }.getOrNull()
            if (propInstance != null) return propInstance
        }
        return UsbDeviceProp()
    }

    /**
     * Reads the current value with getProductProp, not through the open editor, passes it to
     * updateFunction and writes the result back as JSON with apply; when nothing valid is stored,
     * the update starts from defaults.
     */
    fun setProductProp(razerProduct: RazerProducts, updateFunction: (ProductProp) -> ProductProp) {
        val propKey = getPropKey(razerProduct)
        with(sharedPreferences.edit()) {
            val rawProp = getProductProp(razerProduct)
            val newProp = updateFunction.invoke(rawProp)
            putString(propKey, defaultJson.toJson(newProp))
            apply()
        }
    }

    /**
     * Follows the same read, update and write order as setProductProp, keyed by the USB device's
     * product name.
     */
    fun setUsbDeviceProp(usbDevice: UsbDevice, updateFunction: (UsbDeviceProp) -> UsbDeviceProp) {
        val propKey = getPropKey(usbDevice)
        with(sharedPreferences.edit()) {
            val rawProp = getUsbDeviceProp(usbDevice)
            val newProp = updateFunction.invoke(rawProp)
            putString(propKey, defaultJson.toJson(newProp))
            apply()
        }
    }
}
