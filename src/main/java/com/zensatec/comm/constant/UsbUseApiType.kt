package com.zensatec.comm.constant

/* usb transfer type use android-sys-api or libUsb-api */
enum class UsbUseApiType{
    /**
     * LibUsbDeviceConnection stores this ordinal as an Int, so reordering entries changes its
     * meaning.
     */
    USB_USE_ANDROID_SYS_API,
    USB_USE_LIB_USB_API
}
