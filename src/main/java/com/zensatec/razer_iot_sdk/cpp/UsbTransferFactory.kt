package com.zensatec.razer_iot_sdk.cpp

import com.zensatec.comm.transfer.UsbTransfer

/** Creates the USB transfer instance used lazily by Razer_USB_SDK. */
internal object UsbTransferFactory : () -> UsbTransfer {
    /**
     * Each call goes to UsbTransfer.getNewInstance; nothing is cached here.
     */
    override fun invoke(): UsbTransfer = UsbTransfer.getNewInstance()
}
