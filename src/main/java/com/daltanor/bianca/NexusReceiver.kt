/*
 * Reacts to USB attach, boot completed and USB detach broadcasts by updating the injected
 * controller manager and a foreground service. On attach or boot it reads the UsbDevice extra,
 * records the time and product string in the companion fields, and reports the device to the
 * manager. It then starts ControllerForegroundService when the manager holds a RazerDevice, and
 * shows a toast for product id 55 without gamepad and joystick support. On detach it records the
 * time, stops the service and notifies the manager.
 */
package com.daltanor.bianca

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.hasGamePadAndJoystickSupport
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.util.now
import javax.inject.Inject
import timber.log.Timber

/**
 * Forwards USB attach/detach and boot events to [com.daltanor.bianca.model.IControllerManager].
 */
class NexusReceiver : Hilt_NexusReceiver() {
    @Inject
    lateinit var controllerManager: IControllerManager

    override fun onReceive(
            context: Context,
            intent: Intent,
    ) {
        super.onReceive(context, intent)

        Timber.v("onReceive: $intent")

        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED, Intent.ACTION_BOOT_COMPLETED -> {
                val usbDevice: UsbDevice? =
                        if (isAboveOrEqual(33)) {
                            // From API 33 the typed getParcelableExtra is used; older releases
                            // cast the untyped result, which gives null for a different type.
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) as? UsbDevice
                        }

                // With no UsbDevice extra, the whole branch, including the service start, is
                // skipped.
                usbDevice?.let { usbDeviceNotNull ->
                    lastAttachedAt = now()
                    lastAttachedUsbDevice = usbDevice.toProductString()

                    controllerManager.onUsbDeviceAttached(
                            usbDeviceNotNull.productId,
                            usbDeviceNotNull.vendorId,
                            usbDeviceNotNull.productName ?: "unknown",
                    )

                    // Read after onUsbDeviceAttached, so it reflects the manager's state following
                    // this attach.
                    if (controllerManager.attachedController is ControllerDevice.RazerDevice) {
                        ControllerForegroundService.start(context)
                    }

                    if (usbDeviceNotNull.productId == 55 &&
                                    !usbDeviceNotNull.hasGamePadAndJoystickSupport()
                    ) {
                        toast(getStringExt(R.string.xinput_not_support))
                    }
                }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                lastDetachedAt = now()
                // The service is stopped on every detach, whichever device left.
                ControllerForegroundService.stop(context)
                controllerManager.onUsbDeviceDetached()
            }
        }
    }

    /**
     * Shared by all receiver instances for the life of the process; each stays null until its
     * first event.
     */
    companion object {
        var lastAttachedAt: Long? = null
        var lastDetachedAt: Long? = null
        var lastAttachedUsbDevice: String? = null
    }
}
